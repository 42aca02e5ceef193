/*
 * Shows up to eight review tags as a horizontal row of items, each with the tag name and a
 * PopularView set from the tag level. The constructor inflates the scroll layout into this view
 * and finds the container; loadReviewTag then adds one inflated item per tag.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.bean.ReviewTagBean;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 
 * 标签推介视图
 */
public final class HorizontalPopularView extends BaseLinearlayout {

	/**
	 * One holder per tag item, filled by InjectCore from item_popular_view_layout.
	 */
	@InjectLayout(layout = R.layout.item_popular_view_layout)
	private class HolderView {
		/**
		 * 受欢迎程度
		 */
		@InjectView(id = R.id.ac_short_term_att_pw_1)
		PopularView pop;
		/**
		 * 标签名称
		 */
		@InjectView(id = R.id.ac_short_term_att_pw_name)
		TextView tagName;
	}

	/**
	 * 每一个TAB宽度
	 */
	int width = AppConfig.screenWidth / 4;

	/**
	 * Row that the tag items are added to.
	 */
	LinearLayout container;
	
	public HorizontalPopularView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mInflater.inflate(R.layout.info_horizontal_scroll_popularview, this);
		container = (LinearLayout) findViewById(R.id.container);
		// Screen width minus four 15 dp gaps, split four ways: 1080 px at density 3 gives (1080 -
		// 4*45) / 4 = 225.
		width = (AppConfig.screenWidth - PixelUtil.dp2px(15.0F) * 4) / 4;
	}

	/**
	 * loadReviewTag: 加载标签信息，最多显示8个
	 */
	public void loadReviewTag(List<ReviewTagBean> tags) {
		if (tags != null && !tags.isEmpty()) {
			// Caps the list at eight: 11 tags show the first 8, 3 tags show 3.
			int tagSize = tags.size() > 8 ? 8 : tags.size();
			for (int i = 0; i < tagSize; i++) {
				ReviewTagBean tag = tags.get(i);
				HolderView holder = new HolderView();
				View temp = InjectCore.injectOriginalObject(holder);
				holder.tagName.setText(tag.getTagName());
				holder.pop.setPercent(tag.getTagLevel());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Every item has a 15 dp left margin. Only index 7, the eighth item, also gets a
				// right margin, so with fewer tags the last item has none.
				params.leftMargin = PixelUtil.dp2px(15.0F);
				if(i == 7){
					params.rightMargin = PixelUtil.dp2px(15.0F);
				}
				// The container is not cleared here, so items from earlier calls stay.
				container.addView(temp, params);
			}
		}
	}
}
