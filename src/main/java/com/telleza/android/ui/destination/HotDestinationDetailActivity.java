/*
 * Destination detail screen built around a pull-to-zoom scroll view. onCreate inflates an
 * auto-scrolling image header as the zoom view and a description block as content, then requests
 * details with the "_pid" string extra. DestinationDetailHandler passes the result to loadBaseInfo
 * and then loadDaytour. The action bar starts transparent, and DestinationDetailZoomListener sets
 * its alpha while scrolling.
 */
package com.telleza.android.ui.destination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;
import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ViewUtil;
import com.telleza.android.view.AutoScrollImageView;
import com.telleza.android.view.PullZoomScrollView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 热门目的地介绍
 *
 */
@InjectLayout(layout = R.layout.ac_hot_destination_detail_layout)
public class HotDestinationDetailActivity extends AppFlowSwipeBackActivity {
	/**
	 * Only this view is injected; the other view fields are looked up by hand inside the inflated
	 * description view.
	 */
	@InjectView(id =R.id.scroll_view)
	PullZoomScrollView mScrollView;
	AutoScrollImageView mDp;
	LinearLayout mDaytourLayout;
	RelativeLayout descLayout;
	
	TextView mName;
	TextView mNameEn;
	TextView mDescr;
	TextView mAddr;
	TextView mOpen;
	ImageView mHintView;
	TextView mCountTxt;
	/**
	 * Stays null until loadBaseInfo runs; DestinationDescClickListener checks it before opening
	 * the text.
	 */
	Destination mBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		ActionBar mActionBar = initActionBar();
		mActionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		mActionBar.setBgImageResource(R.drawable.ic_top_actionbar_defbg);
		// Alpha 0 keeps the bar invisible over the header image until the zoom listener changes it
		// on scroll.
		mActionBar.setBgAlpha(0.0f);
		String pid = mBundleUtil.getString("_pid");
		
		mScrollView.setOnScrollListener(new DestinationDetailZoomListener(this));
		LayoutInflater mInflater  = getLayoutInflater();
		
		mDp = (AutoScrollImageView) mInflater.inflate(R.layout.view_header_auto_img_layout, null);
		mScrollView.setZoomView(mDp);
		View descView = mInflater.inflate(R.layout.item_hot_destination_view_layout, null);
		mDaytourLayout = (LinearLayout)descView.findViewById(R.id.item_daytour_layout);
		descLayout = (RelativeLayout)descView.findViewById(R.id.item_des_layout);
		mName = (TextView)descView.findViewById(R.id.item_des_name);
		mNameEn = (TextView)descView.findViewById(R.id.item_des_name_en);
		mDescr = (TextView)descView.findViewById(R.id.item_des_descr);
		mAddr = (TextView)descView.findViewById(R.id.item_des_address);
		mOpen = (TextView)descView.findViewById(R.id.item_des_open);
		mHintView = (ImageView)descView.findViewById(R.id.icon);
		mCountTxt = (TextView)descView.findViewById(R.id.view_header_title);
		mScrollView.setContentView(descView);
		descLayout.setOnClickListener(new DestinationDescClickListener(this));
		// The request is sent last, after every view it will fill has been found.
		ApiClient.loadProductDetail(pid,mHandler);
	}
	
	/**
	 * Stores the destination in mBean and fills the text fields. An empty address shows as an
	 * empty value, and an empty opening time shows the all-day default. Header images load into
	 * the zoom view, and cropBitmap gets the action bar background view, the screen width, the
	 * navigation height and the default bar drawable. Finally the count line and the hint icon are
	 * shown.
	 */
	final void loadBaseInfo(Destination destinationinfo){
		mBean = destinationinfo;
		mName.setText(destinationinfo.getName());
		mNameEn.setText(destinationinfo.getEnName());
		mDescr.setText("简介: " + destinationinfo.getDescription());
		mAddr.setText("地址: " + (StringUtils.isEmpty(destinationinfo.getAddress())?"":destinationinfo.getAddress()));
		mOpen.setText("开放时间: " + (StringUtils.isEmpty(destinationinfo.getOpenTime())?"全天":destinationinfo.getOpenTime()));
		mDp.loadSlideBeans(destinationinfo.getImgs());
		mDp.cropBitmap(mActionBar.getBgView(),AppConfig.screenWidth,getResources().getDimensionPixelSize(R.dimen.navigation_height),R.drawable.ic_top_actionbar_defbg);
		// The empty string prefix turns the int into text; for example, 3 gives "3" followed by
		// the item suffix.
		mCountTxt.setText("" + destinationinfo.getCountDayTour() + "个经典项目");
		mHintView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Rebuilds the day tour list from scratch: old rows are removed first so a repeated load does
	 * not stack duplicates. Each ProductBean gets a new view from ViewUtil.bindDaytourView, with
	 * no view passed for reuse.
	 */
	final void loadDaytour(Destination destinationinfo){
		mDaytourLayout.removeAllViews();
		for(ProductBean bean : destinationinfo.getDayTours()){
			View _view = ViewUtil.bindDaytourView(null,mActivity,bean, true);
			mDaytourLayout.addView(_view);
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new DestinationDetailHandler(this,this);
	}
	
}
