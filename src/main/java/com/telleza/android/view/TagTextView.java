/*
 * A text tag with two looks: a selectable one that flips background and text colour on each click,
 * and a fixed read-only one. The status flag holds the selection and is what isSelected reports.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telleza.android.R;
import com.telleza.android.bean.ReviewTagBean;

import org.zw.android.framework.util.PixelUtil;

/**
 * 标签文本
 */
public final class TagTextView extends FontTextView {

	boolean status;
	private int colorDef, colorPre;
	/**
	 * Pixel defaults that init overwrites with 10 dp and 5 dp.
	 */
	private int padding = 10, top = 5;
	private ReviewTagBean bean;

	public TagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TagTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		status = false;
		padding = PixelUtil.dp2px(10);
		top = PixelUtil.dp2px(5);
		colorDef = context.getResources().getColor(R.color.color_text_small);
		colorPre = context.getResources().getColor(R.color.color_white);
		updateSelect();
	}

	/**
	 * Padding is set after the background because a background drawable with its own padding can
	 * replace the view's padding.
	 */
	final void updateSelect() {
		setBackgroundResource(status ? R.drawable.ic_review_add_bg_pre
				: R.drawable.ic_review_add_bg_def);
		setTextColor(status ? colorPre : colorDef);
		setPadding(padding, top, padding, top);
	}

	public final ReviewTagBean getTagBean() {
		return bean;
	}

	@Override
	public final boolean isSelected() {
		return status;
	}

	/**
	 * @param bean
	 *            点评标签
	 * @param selector
	 *            是否能被选择
	 */
	public final void setTagBean(ReviewTagBean bean, boolean selector) {
		// A null bean leaves text, listener and look unchanged.
		if (bean != null) {
			this.bean = bean;
			setText(this.bean.getTagName());
			if (selector) {
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						status = !status;
						updateSelect();
					}
				});
			} else {
				// Read-only look: no click listener is set, so status stays false.
				setBackgroundResource(R.drawable.ic_review_item_bg);
				setTextColor(getContext().getResources().getColor(R.color.master_color_blue));
				setPadding(padding, top, padding, top);
			}
		}
	}
}
