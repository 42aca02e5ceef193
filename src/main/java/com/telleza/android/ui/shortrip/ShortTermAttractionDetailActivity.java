/*
 * Shows the detail of one attraction. onCreate reads "_pid" and requests the detail with mHandler,
 * which getAppHandler supplies. loadDetail fills the views and sets mAttraction; until then
 * onClick ignores every click. Clicks lead to collecting, the play content, the map, the dialer,
 * the review list or the add-review screen, and a successful add-review result raises the shown
 * review count.
 */
package com.telleza.android.ui.shortrip;

import api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.api.DataRequest;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.util.CollectHelper;
import com.telleza.android.util.TextMeasure;
import com.telleza.android.map.OpenStreetMapActivity;
import com.telleza.android.ui.LoginActivity;
import com.telleza.android.ui.ReviewAddActivity;
import com.telleza.android.ui.daytour.DaytourPlayActivity;
import com.telleza.android.ui.daytour.DaytourReviewsActivity;
import com.telleza.android.view.DynamicPhotowall;
import com.telleza.android.view.HorizontalPopularView;
import com.telleza.android.view.ProductTypeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_short_term_attraction_detail_layout)
public class ShortTermAttractionDetailActivity extends AppFlowActivity implements View.OnClickListener {
	
	AttractionBean mAttraction;
	
	@InjectView(id = R.id.ac_short_term_att_bnt_add_review_layout, onClick = "this")
	LinearLayout addReviewLayout;
	
	@InjectView(id = R.id.ac_short_term_summary_layout, onClick = "this")
	RelativeLayout summaryLayout;
	
	@InjectView(id = R.id.ac_short_term_att_address_layout, onClick = "this")
	RelativeLayout addressLayout;
	
	@InjectView(id = R.id.ac_short_term_att_address_bnt_phone_layout, onClick = "this")
	LinearLayout callPhoneLayout;
	
	@InjectView(id = R.id.ac_short_collect_count_layout, onClick = "this")
	LinearLayout collectLayout;
	
	@InjectView(id = R.id.ac_short_term_detail_ratingbar)
	RatingBar ratingBar;
	
	//类型
	@InjectView(id = R.id.ac_short_term_att_type)
	ProductTypeLayout productType;
	
	@InjectView(id = R.id.ac_short_term_detail_title)
	TextView subjectTv;
	
	//出发地
	@InjectView(id = R.id.ac_short_term_detail_dep)
	TextView startAddress;
	
	//时间
	@InjectView(id = R.id.ac_short_term_att_time)
	TextView time;
	
	@InjectView(id = R.id.ac_short_term_att_address)
	TextView detailAddress;
	
	@InjectView(id = R.id.ac_short_term_att_bnt_add_review)
	TextView bntAddReview;
	
	@InjectView(id = R.id.ac_short_collect_icon)
	TextView collectIcon;
	
	@InjectView(id = R.id.ac_short_collect_value)
	TextView collectValue;
	
	//封面
	@InjectView(id = R.id.ac_short_yerm_bg_layer)
	DynamicPhotowall bgView;
	@InjectView(id = R.id.ac_short_yerm_bg_count)
	TextView bgConutTv;
	@InjectView(id = R.id.ac_short_review_count, onClick = "this")
	Button bntAddView;
	//标签
	@InjectView(id = R.id.ac_short_term_popular_layout)
	HorizontalPopularView popViews;
	
	//简介
	@InjectView(id = R.id.ac_short_term_detail_summary_detail)
	TextView overview;
	
	@InjectView(id = R.id.ac_short_term_att_address_bnt_phone)
	TextView bntCallPhone;
	
	private int pid;
	
	/**
	 * Stores the bean first, which enables onClick, then copies its fields into the views.
	 */
	final void loadDetail(AttractionBean bean) {
		mAttraction = bean;
		
		subjectTv.setText(bean.getSubject());
		startAddress.setText(bean.getCity());
		detailAddress.setText(bean.getDetailAddress());
		bntAddView.setText(String.valueOf(bean.getReviews().getReviewCount()));
		time.setText(bean.getTime());
		
		// The cast drops the fraction, so a review level of 4.5 sets progress 4.
		ratingBar.setProgress((int)bean.getReviews().getReviewLevel());
		CollectHelper.bind(bean, collectIcon, collectValue);
		
		// The summary gets room for three lines of the view's measured width. If the view has not
		// been measured yet the width is 0, and the loop below never cuts the text.
		int providerWidth = overview.getMeasuredWidth();//简介控件的长度
		providerWidth = providerWidth * 3;//3行
		String text = null;
		// With no playings the bean's own description is used; otherwise the first playing's
		// description is used.
		if(bean.getPlayings().isEmpty()) {
			text = bean.getDescribe();
		}else {
			text = bean.getPlayings().get(0).getDescription();
		}
		if(text != null) {
			//xml简介设置的值
			int sumTextSize = getResources().getDimensionPixelSize(R.dimen.tx_size_14);
			boolean beyond = false;//超过限制长度
			int strWidth = 0;//字条长度
			StringBuffer txBuffer = new StringBuffer();//符合长度的文本
			// Each character is measured at the 14 text size and appended until the running width
			// reaches the limit. For a limit of 900 and characters 20 wide, 45 characters reach
			// 900 and the 46th pass stops the loop.
			for(int i = 0; i < text.length(); i++) {
				int charWidth = TextMeasure.measureWidth(String.valueOf(text.charAt(i)), sumTextSize);
				if(providerWidth > 0 && strWidth >= providerWidth) {
					beyond = true;
					break;
				}
				strWidth += charWidth;
				txBuffer.append(text.charAt(i));
			}
			if(beyond) {
				// In that example the last three of the 45 kept characters make way for "...",
				// leaving 42 characters plus the ellipsis.
				text = txBuffer.toString().substring(0, txBuffer.length() - 3) + "...";
				overview.setText(text);
			}else {
				text = txBuffer.toString();
				overview.setText(text);
			}
		}
		
		popViews.loadReviewTag(bean.getReviews().getReviewTags());
		
		// The count label shows the photo count even when it is zero, but the click listener is
		// attached only when at least one photo exists.
		int photoCount = bean.getPhotos().size();
		bgConutTv.setText(String.valueOf(photoCount));
		bgView.addImage(bean.getPhotos());
		
		bgView.onStart();
		
		if(photoCount > 0) {
			bgView.setOnClickListener(new DetailPhotoClickListener(this));
		}
		
		productType.loadType(bean.getClassifys());
	}
	@Override
	protected ProgressHandler getAppHandler() {
		return new AttractionDetailAppHandler(this, this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 is the add-review screen. On success the count is raised by one locally
		// instead of reloading the detail.
		if(requestCode == 99) {
			if(resultCode == RESULT_OK) {
				mAttraction.getReviews().setReviewCount(mAttraction.getReviews().getReviewCount() + 1);
				bntAddView.setText(String.valueOf(mAttraction.getReviews().getReviewCount()));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// mAttraction is null until loadDetail has run, so clicks before the detail arrives do
		// nothing.
		if(mAttraction == null) {
			return;
		}
		// One intent is prepared up front and filled only by the branches that start an activity.
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.ac_short_collect_count_layout:
			// Collecting needs a logged-in user. Otherwise the login screen opens and nothing is
			// collected.
			if(ApiClient.isLoggedIn()) {
				DataRequest.collect(mAttraction, mHandler);
			}else {
				startActivityWithAnim(LoginActivity.class);
			}
			break;
		case R.id.ac_short_term_summary_layout:
			// The playings reach PlayingActivity through MemoryCache, not as intent extras.
			MemoryCache.put("_play_content", mAttraction.getPlayings());
			intent.putExtra("_obj", mAttraction);
			intent.setClass(mActivity, DaytourPlayActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.ac_short_term_att_address_layout:
			intent.putExtra("_obj", mAttraction.getMapPoint());
			intent.setClass(mActivity, OpenStreetMapActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.ac_short_term_att_address_bnt_phone_layout: {
			Context context = mActivity;
			String phone = mAttraction.getPhone();
			// The dial action opens the dialer with the number filled in but does not place the
			// call. An empty phone skips it.
			if(!StringUtils.isEmpty(phone)) {
				Intent callIntent = new Intent();
				callIntent.setAction("android.intent.action.DIAL");
				callIntent.setData(Uri.parse("tel:" + phone));
				context.startActivity(callIntent);
			}
			break;
		}
		case R.id.ac_short_review_count:
			intent.setClass(mActivity, DaytourReviewsActivity.class);
			intent.putExtra("_pid", mAttraction.getPid());
			startActivityWithAnim(intent);
			break;
		case R.id.ac_short_term_att_bnt_add_review_layout:
			intent.putExtra("_obj", mAttraction);
			intent.setClass(mActivity, ReviewAddActivity.class);
			// Started with request code 99 so that onActivityResult can count the new review.
			startActivityWithAnim(intent, 99);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = initSupportActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		actionBar.setBackClickListener(defBackListener);
		actionBar.setTitle("\u4eae\u70b9\u8be6\u60c5");
		
		List<ActionBar.MenuItem> items = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item = new ActionBar.MenuItem();
		item.iconRes = R.drawable.bnt_action_share_selector;
		item.id = R.id.action_bnt_shared;
		items.add(item);
		actionBar.setRightMenu(items, new ShortTermShareListener(this));
		
		pid = mBundleUtil.getInt("_pid");
		// The detail does not come back here. It reaches mHandler, and until then the views stay
		// empty and mAttraction stays null.
		DataRequest.requestAttractionDetail(pid, 10, mHandler);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the photo wall's bitmaps when the screen is destroyed.
		bgView.recycleBitmaps();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ShortTermAttractionDetailActivity");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ShortTermAttractionDetailActivity");
		super.onResume();
		// The photo wall resumes only after the analytics call and the superclass have run.
		bgView.onResume();
	}
}
