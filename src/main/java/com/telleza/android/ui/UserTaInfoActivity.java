/*
 * Shows another user's profile: name, avatar, a blurred background, counts and a follow button.
 * onCreate injects the views, reads "_userid" from the extras, and sends a user-info request
 * through mHandler, which comes from getAppHandler. loadInfo then fills the screen from a UserBean
 * and stores it in userInfo. The button and the two count rows pass that bean on to the next
 * screens through MemoryCache.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import app.storage.MemoryCache;
import api.ApiClient;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.BitmapUtil;
import com.telleza.android.view.CirclePhotos;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout=R.layout.ac_user_ta_info_layout)
public class UserTaInfoActivity extends AppFlowActivity implements View.OnClickListener{

	@InjectView(id=R.id.action_bnt_left_back,onClick="this")
	Button bntBack;
	
	@InjectView(id=R.id.ac_user_info_ta_bnt,onClick="this")
	Button bntAtt;
	
	@InjectView(id=R.id.ac_user_info_ta_attention_layout,onClick="this")
	RelativeLayout attentionLayout;
	
	@InjectView(id=R.id.ac_user_info_ta_fans_layout,onClick="this")
	RelativeLayout fansLayout;
	
	//背景
	@InjectView(id=R.id.ac_user_ta_bg_view)
	ImageView userBg;

	//用户头图
	@InjectView(id=R.id.ac_user_ta_icon_view)
	CirclePhotos userIcon;
	
	@InjectView(id=R.id.ac_user_ta_name)
	TextView name;
	
	@InjectView(id=R.id.ac_user_ta_location)
	TextView location;
	
	@InjectView(id=R.id.ac_user_info_ta_fans)
	TextView fansTv;
	
	@InjectView(id=R.id.ac_user_info_ta_attention)
	TextView attentionTv;
	
	@InjectView(id=R.id.ac_user_info_ta_credits)
	TextView creditsTv;
	
	@InjectView(id=R.id.ac_user_info_ta_reviews)
	TextView commentTv;
	
	UserBean userInfo;
	
	String uid;
	
	/**
	 * Holds the current blurred background bitmap. It is recycled before each new blur and again
	 * in onDestroy.
	 */
	Bitmap outBg;
	
	/**
	 * Shows the default background first, so the view is not left drawing a bitmap that is about
	 * to be recycled. The blur is built from the avatar URL, so with no avatar only the default
	 * image stays.
	 */
	private void blurBg(){
		userBg.setImageResource(R.drawable.ic_user_info_bg);
		BitmapUtil.recycle(outBg);
		String cover = userInfo.getAvatar();
		if(!StringUtils.isEmpty(cover)){
			ImageCooler.fetchImage(cover, true, new BlurBackgroundCallback(this));
		}
	}
	
	/**
	 * The counts go through String.valueOf because TextView.setText(int) would treat a number as a
	 * resource id. The follow button is made visible only here, once there is a user to follow.
	 */
	final void loadInfo(UserBean info){
		userInfo = info;
		name.setText(userInfo.getNickName());
		ImageCooler.request(userIcon)
				.withFadeIn(true)
				.withFadeDuration(600)
				.withUrl(userInfo.getAvatar())
				.withDefault(R.drawable.ic_user_def_icon)
				.fetch();
		blurBg();
		fansTv.setText(String.valueOf(userInfo.getFansCount()));
		attentionTv.setText(String.valueOf(userInfo.getAttCount()));
		commentTv.setText(String.valueOf(userInfo.getReviewCount()));
		creditsTv.setText(userInfo.getScore());
		bntAtt.setVisibility(View.VISIBLE);
		udpateAttention();
	}
	
	/**
	 * The null check covers a return from AttentionActivity before any user data has arrived. A
	 * user who is not followed gets the related style, and a followed one gets the att style.
	 */
	private void udpateAttention(){
		if(userInfo == null){
			return ;
		}
		if(!userInfo.isFollowStatus()){
			bntAtt.setBackgroundResource(R.drawable.bnt_ta_related_selector);
		}else{
			bntAtt.setBackgroundResource(R.drawable.bnt_ta_att_selector);
		}
	}
	
	@Override
	protected ProgressHandler getAppHandler() {
		return new TaInfoHandler(this, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int requltCode, Intent data) {
		super.onActivityResult(requestCode, requltCode, data);
		// Request code 12 is the one the follow button uses. The button is only redrawn from
		// userInfo, the same object that was put under "_att_user".
		if(requestCode == 12 && requltCode==RESULT_OK){
			udpateAttention();
		}
	}
	
	@Override
	public void onClick(View paramView) {
		Intent intent = new Intent();
		switch(paramView.getId()){
		case R.id.action_bnt_left_back:
			finishWithAnim();
			break;
		case R.id.ac_user_info_ta_bnt:
			//关注
			MemoryCache.put("_att_user",userInfo);
			intent.setClass(mActivity, AttentionActivity.class);
			startActivityForResult(intent, 12);
			break;
		case R.id.ac_user_info_ta_attention_layout:
			// UserMomentsActivity reads this entry and removes it when it is destroyed. Flag 11
			// opens its following tab and 12 opens its fans tab.
			MemoryCache.put("_user_info", userInfo);
			intent.setClass(mActivity, UserMomentsActivity.class);
			intent.putExtra("_flag", 11);
			startActivityWithAnim(intent);
			break;
		case R.id.ac_user_info_ta_fans_layout:
			MemoryCache.put("_user_info", userInfo);
			intent.setClass(mActivity, UserMomentsActivity.class);
			intent.putExtra("_flag", 12);
			startActivityWithAnim(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		uid = mBundleUtil.getString("_userid");
		// With an empty id no request is made, so the profile stays blank and the follow button
		// keeps its layout visibility.
		if(!StringUtils.isEmpty(uid)){
			UserBean user = new UserBean();
			user.setUserId(uid);
			ApiClient.loadUserInfo(user, mHandler);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapUtil.recycle(outBg);
	}
	
}
