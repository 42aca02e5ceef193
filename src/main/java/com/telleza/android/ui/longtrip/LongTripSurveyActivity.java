/*
 * Trip overview for the ProductBean passed under "_obj". It shows the name and duration, then one
 * block per day found by day number 1 to N, each with its description and its first image. The
 * right action-bar item, "行程单", is handled by SurveyItineraryListener. While the blocks are built,
 * every image of each shown day is copied into imgs, in day order, with that day's description as
 * its caption. The image click listener is given this activity.
 */
package com.telleza.android.ui.longtrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.ActionBar.MenuItem;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.TravelNode;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.RecycledImageView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 行程概况
 */
@InjectLayout(layout = R.layout.ac_longtrip_survey_layout)
public class LongTripSurveyActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.ac_subject)
	TextView subject;
	@InjectView(id = R.id.ac_duration_txt)
	TextView durTxt;
	@InjectView(id = R.id.ac_long_trip_layout)
	LinearLayout layout;
	ProductBean mBean;
	int iconWidth;
	List<ImageBean> imgs = new ArrayList<ImageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("行程概况");
		List<MenuItem> items = new ArrayList<MenuItem>();
		MenuItem item = new MenuItem();
		item.id = R.id.action_bnt_comfirm;
		item.text = "行程单";
		item.textColor = Color.parseColor("#292929");
		items.add(item);
		bar.setRightMenu(items, new SurveyItineraryListener(this));

		// (screen width - 2 × 15dp - 2 × 5dp) / 3. For a 1080px screen at 3x density: (1080 - 90 -
		// 30) / 3 = 320px.
		iconWidth = (AppConfig.screenWidth - PixelUtil.dp2px(15) * 2
				- (PixelUtil.dp2px(5) * 2)) / 3;

		mBean = (ProductBean) mBundleUtil.getObject("_obj");
		// Without a bean, the action bar and its menu are still set up, but the day list stays
		// empty.
		if (null == mBean)
			return;
		subject.setText(mBean.getPname());
		durTxt.setText(mBean.getPduarion() + "天");

		// Same lookup as the itinerary: day numbers 1 to the node count, missing numbers skipped,
		// first match wins.
		for (int i = 0; i < mBean.getTravelNodes().size(); i++) {
			TravelNode tmpNode = null;
			for (TravelNode node : mBean.getTravelNodes()) {
				if (node.getDaynumber() == i + 1) {
					tmpNode = node;
					break;
				}
			}
			if (null == tmpNode)
				continue;
			TravelNode node = tmpNode;
			ViewHolder viewHolder = new ViewHolder();
			View view = InjectCore.injectOriginalObject(viewHolder);

			// Only day number 1 gets the first clock icon; every later day gets the second.
			if (i == 0) {
				viewHolder.itemIcon
						.setImageResource(R.drawable.ic_longtrip_clock_1);
			} else {
				viewHolder.itemIcon
						.setImageResource(R.drawable.ic_longtrip_clock_2);
			}
			viewHolder.itemLabel.setText("Day " + (i + 1));
			viewHolder.itemLabelTxt.setText(node.getDay());

			// A null description is shown as empty text.
			viewHolder.itemTxt.setText(Html
					.fromHtml((node.getDescription() != null)
							? node.getDescription()
							: ""));
			// The block shows only the day's first image. With no images the view is set to GONE,
			// so it takes no space.
			if (node.getImgs().size() > 0) {
				viewHolder.itemImg.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(node.getImgs().get(0).getUrl(),
						viewHolder.itemImg, ImageLoaderHelper.loadingOptions);
				viewHolder.itemImg
						.setOnClickListener(new SurveyImageClickListener(this));
				// New beans are made so the caption can be set to the day's description without
				// changing the node's own image beans.
				for (ImageBean imgBean : node.getImgs()) {
					ImageBean ib = new ImageBean();
					ib.setUrl(imgBean.getUrl());
					ib.setDescribe(node.getDescription());
					imgs.add(ib);
				}
			} else {
				viewHolder.itemImg.setVisibility(View.GONE);
			}
			layout.addView(view);
		}
	}

	/**
	 * One day block: clock icon, day label, day text, description and a single image.
	 */
	@InjectLayout(layout = R.layout.item_longtrip_survery_layout)
	class ViewHolder {

		@InjectView(id = R.id.item_icon)
		ImageView itemIcon;

		@InjectView(id = R.id.item_label)
		TextView itemLabel;

		@InjectView(id = R.id.item_label_txt)
		TextView itemLabelTxt;

		@InjectView(id = R.id.item_txt)
		TextView itemTxt;

		@InjectView(id = R.id.item_imgs_layout)
		LinearLayout imgsLayout;

		@InjectView(id = R.id.item_bg)
		RecycledImageView itemImg;

	}

	@InjectLayout(layout = R.layout.item_longtrip_h_img_layout)
	class ImgHolder {

		@InjectView(id = R.id.item_view)
		RecycledImageView icon;
		@InjectView(id = R.id.item_time)
		TextView time;
	}
}
