/*
 * A larger two-state tag tile for user tag selection. The square image area is sized from the
 * screen width so that three tiles fit across, assuming 120dp of total margins. A click toggles
 * the state only when the OnSelectorListener returns true, as in the sibling selector. Callers can
 * also set the tag and the state directly through setTag and setTagStatus. Unselected shows a
 * tag-specific picture as the background, an unselected mark and the tag name. Selected shows a
 * green background, a selected mark and a tag-specific icon over it.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.anim.ShakeClickRelativeLayout;
import com.telleza.android.bean.ProductClassify;

import org.zw.android.framework.util.PixelUtil;

public class ClassifyTagSelectorView extends ShakeClickRelativeLayout {
	private ImageView icon, status;
	private TextView txt;
	private RelativeLayout bg;
	private int imgWidth;
	int clickStatus, tag;

	public ClassifyTagSelectorView(Context context) {
		super(context);
		init(context, null);
	}

	public ClassifyTagSelectorView(Context context, AttributeSet attrs) {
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

		setMaxScale(1.06f, 1.02f);
		// Subtract 30dp, 30dp and 60dp of spacing, then split the rest in three. For example, a
		// 1080px screen at 3x density gives 1080 - 90 - 90 - 180 = 720, so imgWidth is 240px.
		int width = AppConfig.screenWidth - PixelUtil.dp2px(30f)
				- PixelUtil.dp2px(30f) - PixelUtil.dp2px(60f);
		imgWidth = width / 3;

		LayoutInflater.from(context).inflate(R.layout.view_user_tag_layout,
				this);
		txt = (TextView) findViewById(R.id.item_tag_name);
		icon = (ImageView) findViewById(R.id.item_tag_icon);
		status = (ImageView) findViewById(R.id.item_tag_status);
		bg = (RelativeLayout) findViewById(R.id.item_tag_icon_layout);

		// This cast needs the icon layout's parent in view_user_tag_layout to be a LinearLayout;
		// any other parent type throws ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bg
				.getLayoutParams();
		// Width and height are equal, so the image area is a square.
		params.width = imgWidth;
		params.height = imgWidth;
		bg.setLayoutParams(params);

		clickStatus = 0;
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = false;
				if (listener != null) {
					// The listener is given the state the tile would switch to and may veto it by
					// returning false.
					flag = listener.onChange(tag, clickStatus == 0 ? 1 : 0);
				}
				// 仅在监听器允许时切换选中状态
				if (flag) {
					// Toggle between 0 and 1: 1 + 1 = 2, and 2 % 2 = 0.
					clickStatus = (clickStatus + 1);
					clickStatus %= 2;
				}
				updateClickStatus();
			}
		});
		updateClickStatus();
	}

	/**
	 * This int overload is picked over View.setTag(Object) for int arguments. It does not redraw,
	 * so follow it with setTagStatus or updateClickStatus.
	 */
	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * Sets the state directly, without asking the listener, and redraws at once.
	 */
	public void setTagStatus(boolean isCheck) {
		clickStatus = isCheck ? 1 : 0;
		updateClickStatus();
	}

	/**
	 * Public so callers can repaint after changing the tag through setTag.
	 */
	public void updateClickStatus() {
		if (clickStatus == 0) {
			// In the unselected state the tag chooses the background picture, and a tag value not
			// listed leaves the previous background in place.
			if (tag == 1) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_1_img);
			} else if (tag == 3) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_3_img);
			} else if (tag == 6) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_6_img);
			} else if (tag == 8) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_8_img);
			} else if (tag == 9) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_9_img);
			} else if (tag == 10) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_10_img);
			} else if (tag == 11) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_11_img);
			} else if (tag == 13) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_13_img);
			} else if (tag == 18) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_18_img);
			} else if (tag == 19) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_19_img);
			} else if (tag == 20) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_20_img);
			} else if (tag == 100) {
				bg.setBackgroundResource(R.drawable.ic_user_tag_100_img);
			}
			icon.setVisibility(View.INVISIBLE);
			status.setImageResource(R.drawable.ic_user_tag_unsel);
			// The name is written only in this branch, so the selected state keeps the text from
			// the last unselected render.
			txt.setText(ProductClassify.getTagName(tag));
		} else {
			bg.setBackgroundResource(R.drawable.rect_green_bg_2);
			status.setImageResource(R.drawable.ic_user_tag_sel);
			icon.setVisibility(View.VISIBLE);
			// In the selected state the tag picks the foreground icon, and a tag value not listed
			// leaves the previous image in place.
			if (tag == 1) {
				icon.setImageResource(R.drawable.ic_user_tag_1);
			} else if (tag == 3) {
				icon.setImageResource(R.drawable.ic_user_tag_3);
			} else if (tag == 6) {
				icon.setImageResource(R.drawable.ic_user_tag_6);
			} else if (tag == 8) {
				icon.setImageResource(R.drawable.ic_user_tag_8);
			} else if (tag == 9) {
				icon.setImageResource(R.drawable.ic_user_tag_9);
			} else if (tag == 10) {
				icon.setImageResource(R.drawable.ic_user_tag_10);
			} else if (tag == 11) {
				icon.setImageResource(R.drawable.ic_user_tag_11);
			} else if (tag == 13) {
				icon.setImageResource(R.drawable.ic_user_tag_13);
			} else if (tag == 18) {
				icon.setImageResource(R.drawable.ic_user_tag_18);
			} else if (tag == 19) {
				icon.setImageResource(R.drawable.ic_user_tag_19);
			} else if (tag == 20) {
				icon.setImageResource(R.drawable.ic_user_tag_20);
			} else if (tag == 100) {
				icon.setImageResource(R.drawable.ic_user_tag_100);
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
