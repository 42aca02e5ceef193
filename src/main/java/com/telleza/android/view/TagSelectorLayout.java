/*
 * Lays out every review tag from ReviewTagUtil as clickable TagTextViews, wrapping them into
 * horizontal rows by measured width, and reports which tags the user toggled on. init runs from
 * both constructors and builds every row once; getSelectedTags reads each view's selection flag.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.util.ReviewTagUtil;
import com.telleza.android.util.TextMeasure;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.PixelUtil;

/**
 * 点评标签选择
 */
public class TagSelectorLayout extends BaseLinearlayout {

	private List<ReviewTagBean> tags = ReviewTagUtil.getTags();// 标签
	private List<TagTextView> tagView = new ArrayList<TagTextView>();

	public TagSelectorLayout(Context context) {
		super(context);
		init(context);
	}

	public TagSelectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private int getTextWidth(String str) {
		return TextMeasure.measureWidth(str, getContext().getResources().getDimensionPixelSize(R.dimen.tx_size_12));
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.master_bg_color));
		// Row width budget in pixels: screen width minus 20 dp.
		int mPixel = AppConfig.screenWidth - PixelUtil.dp2px(20);
		int padding = PixelUtil.dp2px(10);
		int tempPixel = mPixel;
		LinearLayout layoutView = null;
		for (int i = 0; i < tags.size(); i++) {
			ReviewTagBean bean = tags.get(i);
			int xPixel = getTextWidth(bean.getTagName());
			// A tag's footprint is its text width plus 20 dp plus the 10 dp right margin, e.g. 60
			// px text at density 2 gives 60 + 40 + 20 = 120 px.
			xPixel = xPixel + PixelUtil.dp2px(20) + padding;
			// A new row starts for the first tag or when the remaining budget is smaller than this
			// tag, so a tag wider than a full row sits alone on its own row.
			if (layoutView == null || tempPixel < xPixel) {
				layoutView = new LinearLayout(mContext);
				layoutView.setOrientation(LinearLayout.HORIZONTAL);
				layoutView.setPadding(0, 0, 0, PixelUtil.dp2px(15));
				addView(layoutView);
				tempPixel = mPixel;
			}
			TagTextView tView = (TagTextView) mInflater.inflate(R.layout.item_tag_view_layout, null);
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					PixelUtil.dp2px(30));
			params.rightMargin = padding;
			layoutView.addView(tView, params);
			// true makes the tag toggle its selection on click.
			tView.setTagBean(bean, true);
			tagView.add(tView);
			tempPixel = tempPixel - xPixel;
		}
	}

	/**
	 * Returns a new list in layout order, empty when nothing is toggled.
	 */
	public List<ReviewTagBean> getSelectedTags() {
		List<ReviewTagBean> tags = new ArrayList<ReviewTagBean>();
		for (TagTextView value : tagView) {
			if (value.isSelected()) {
				tags.add(value.getTagBean());
			}
		}
		return tags;
	}

}
