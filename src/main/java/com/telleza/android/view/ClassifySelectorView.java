/*
 * A two-state classification tag tile whose tag value comes from attribute index 0 of the
 * TagSelector styleable, defaulting to 100 when attributes are given but that one is unset, and
 * staying 0 when built from code. Each click asks the registered OnSelectorListener about the
 * opposite state, and the state flips only if the listener returns true. Without a listener the
 * tile never becomes selected. Unselected shows the tag name on a white background; selected hides
 * the name and shows a tag-specific icon on a green background.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.anim.ShakeClickRelativeLayout;
import com.telleza.android.bean.ProductClassify;

public class ClassifySelectorView extends ShakeClickRelativeLayout {
	private ImageView icon;
	private TextView txt;
	int clickStatus, tag;

	public ClassifySelectorView(Context context) {
		super(context);
		init(context, null);
	}

	public ClassifySelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.TagSelector);
			tag = a.getInt(0, 100);
			a.recycle();
		}

		LayoutInflater.from(context).inflate(
				R.layout.view_splendid_tag_layout, this);
		txt = (TextView) findViewById(R.id.item_tag_name);
		icon = (ImageView) findViewById(R.id.item_tag_icon);
		// 0 means unselected and 1 means selected; the click handler keeps the value inside these
		// two.
		clickStatus = 0;
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = false;
				if (listener != null) {
					// The listener sees the proposed new state before it is applied, so it can
					// refuse the change, for example to cap how many tiles are selected.
					flag = listener.onChange(tag, clickStatus == 0 ? 1 : 0);
				}
				// 仅在监听器允许时切换选中状态
				if (flag) {
					// Adding one and taking the remainder by 2 toggles: 0 becomes 1, and 1 becomes
					// 2 and then 0.
					clickStatus = (clickStatus + 1);
					clickStatus %= 2;
				}
				// This redraw runs even when the listener refused, and then it repaints the
				// unchanged state.
				updateClickStatus();
			}
		});
		// The first render must come after the inflate and the findViewById calls, because
		// updateClickStatus dereferences txt and icon.
		updateClickStatus();
	}

	final void updateClickStatus() {
		if (clickStatus == 0) {
			setBackgroundResource(R.drawable.rect_white_bg);
			txt.setVisibility(View.VISIBLE);
			icon.setVisibility(View.INVISIBLE);
			txt.setText(ProductClassify.getTagName(tag));
		} else {
			setBackgroundResource(R.drawable.rect_green_bg);
			txt.setVisibility(View.INVISIBLE);
			icon.setVisibility(View.VISIBLE);
			// A tag value not listed below sets no image, so the icon keeps whatever the layout or
			// an earlier render gave it.
			if (tag == 1) {
				icon.setImageResource(R.drawable.ic_splendid_tag_8);
			} else if (tag == 3) {
				icon.setImageResource(R.drawable.ic_splendid_tag_1);
			} else if (tag == 6) {
				icon.setImageResource(R.drawable.ic_splendid_tag_2);
			} else if (tag == 8) {
				icon.setImageResource(R.drawable.ic_splendid_tag_4);
			} else if (tag == 9) {
				icon.setImageResource(R.drawable.ic_splendid_tag_9);
			} else if (tag == 10) {
				icon.setImageResource(R.drawable.ic_splendid_tag_10);
			} else if (tag == 11) {
				icon.setImageResource(R.drawable.ic_splendid_tag_7);
			} else if (tag == 13) {
				icon.setImageResource(R.drawable.ic_splendid_tag_5);
			} else if (tag == 18) {
				icon.setImageResource(R.drawable.ic_splendid_tag_6);
			} else if (tag == 19) {
				icon.setImageResource(R.drawable.ic_splendid_tag_3);
			} else if (tag == 20) {
				icon.setImageResource(R.drawable.ic_splendid_tag_11);
			} else if (tag == 100) {
				icon.setImageResource(R.drawable.ic_splendid_tag_12);
			}
		}
	}

	OnSelectorListener listener;

	public void setOnSelectorListener(OnSelectorListener listener) {
		this.listener = listener;
	}

	public boolean isCheckStatus() {
		return clickStatus == 1;
	}

	public int getClassifyTag() {
		return tag;
	}

	public static interface OnSelectorListener {
		boolean onChange(int tag, int status);
	}
}
