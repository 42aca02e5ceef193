/*
 * Shows a user's profile: a header with name, signature, avatar and follow and fan counts sits
 * over a zoomable background in PullZoomScrollView, with tabs below. The user comes from the
 * "_user" bundle entry, or from the session when "_uid" is the current user. If there is only a
 * uid, a UserBean holding just that id is sent to ApiClient.loadUserInfo; if there is neither, the
 * screen shows a hint and closes. loadTabLayout fills the views once userBean is known and decides
 * isMine, which controls avatar editing, the settings menu, the journey fragment and the follow
 * bar. Result code 2 uploads a new avatar, and every other OK result goes to fgJourney.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.FgUserFavorites;
import com.telleza.android.view.FgUserJourney;
import com.telleza.android.view.FgUserOrder;
import com.telleza.android.view.FgUserSplendid;
import com.telleza.android.view.PopupAddRelation;
import com.telleza.android.view.PullZoomScrollView;
import com.telleza.android.view.ViewUserTabLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

import app.storage.SessionManager;

/**
 * 
 * 类说明： 用户信息
 */
@InjectLayout(layout = R.layout.ac_user_info_v2_layout)
public final class UserInfoV2Activity extends AppFlowSwipeBackActivity implements View.OnClickListener{

	@InjectView(id = R.id.user_profile_scrollview)
	PullZoomScrollView mScrollView;

	private ViewUserTabLayout tabLayout;

	private ImageView userBg;

	CirclePhotos userIcon;

	private DisplayImageOptions mOp;

	Bitmap blurBitmap;

	/**
	 * This field is static, so it is decoded once and shared by later instances; onDestroy
	 * recycles only blurBitmap and topBarBg, never this one.
	 */
	public static Bitmap defBg;

	TextView userName;

	TextView userSignature;

	TextView attTxt;

	TextView fansTxt;

	@InjectView(id = R.id.bottom)
	RelativeLayout bottomLayout;
	
	@InjectView(id=R.id.user_profile_relation)
	TextView relationTxt;

	UserBean userBean;
	
	FragmentManager fm;

	FgUserJourney fgJourney;

	FgUserSplendid fgSplendid;

	FgUserOrder fgOrder;
	
	FgUserFavorites fgFavority;
	
	String userId;

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		this.initActionBar();
		mActionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		mActionBar.setRootBackgroundColor(Color.TRANSPARENT);
		// The action bar starts fully transparent over the zoom background.
		mActionBar.setBgAlpha(0f);
		
		userId = mBundleUtil.getString("_uid");
		userBean = (UserBean) mBundleUtil.getSerializable("_user");
		
		// When "_uid" names the logged-in user, the session's UserBean replaces any bean passed in
		// "_user".
		if(!StringUtils.isEmpty(userId)&&SessionManager.getCurrentUser()!=null && userId.equals(SessionManager.getCurrentUser().getUserId())) {
			userBean = SessionManager.getCurrentUser();
		}
		
		if(defBg==null) {
			defBg=ImageLoaderHelper.decodeResourceSafely(getResources(),R.drawable.ic_user_info_bg_def);
		}
		
		// Later, loadTabLayout gives userBean to fgSplendid and fgFavority and sets whether
		// fgJourney is enabled.
		fm = mActivity.getSupportFragmentManager();
		fgJourney = new FgUserJourney();
		fgSplendid = new FgUserSplendid();
		fgOrder = new FgUserOrder();
		fgFavority = new FgUserFavorites();
		
		// The popup must exist before loadUserRelation attaches its cancel listener.
		popupRelation = new PopupAddRelation(this);
		
		mScrollView.setZoomEnabled(true);
		mScrollView.setParallax(false);
		
		View headerView = getLayoutInflater().inflate(R.layout.view_user_header_2_layout, null);
		
		userName = (TextView) headerView.findViewById(R.id.view_header_user_name);
		userSignature = (TextView) headerView.findViewById(R.id.user_info_signature);
		userIcon = (CirclePhotos) headerView.findViewById(R.id.user_info_icon_view);
		
		attTxt = (TextView) headerView.findViewById(R.id.user_att_txt);
		fansTxt = (TextView) headerView.findViewById(R.id.user_att_fans);
		
		attTxt.setOnClickListener(this);
		fansTxt.setOnClickListener(this);
		
		// The header is inflated with no parent and handed to the scroll view, which places it.
		mScrollView.setHeaderView(headerView);
		
		userBg = new ImageView(mActivity);
		userBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		userBg.setImageBitmap(defBg);
		mScrollView.setZoomView(userBg);
		
		View tabLayoutView = getLayoutInflater().inflate(R.layout.view_user_info_2_content_layout, null);
		tabLayout = (ViewUserTabLayout) tabLayoutView.findViewById(R.id.tabLayout);
		
		mScrollView.setContentView(tabLayoutView);
		mScrollView.setOnScrollListener(new UserInfoScrollListener(this));
		
		// This receiver stays registered until onDestroy, which unregisters it.
		mReceiver = new JourneyRefreshReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action.refresh.my.journey");
		registerReceiver(mReceiver, mFilter);
		mBgWidth = AppConfig.screenWidth;
		mBgHeight = getResources().getDimensionPixelSize(
				R.dimen.pull_to_zoom_img_height);
		// Until a real background arrives, the action bar strip and the zoom view both show defBg.
		cropTopbar(defBg);
		updateUserBg(defBg);
		mOp = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// With a bean the views fill at once. With only a uid, the bean holds just the id, so
		// filling the views waits for the loadUserInfo response.
		if (userBean != null) {
			loadTabLayout();
		}else if(!StringUtils.isEmpty(userId)) {
			userBean = new UserBean();
			userBean.setUserId(userId);
			ApiClient.loadUserInfo(userBean, mHandler);
		}else {
			showHint("用户信息不存在");
			finishWithAnim();
		}
	}

	final void loadUserRelation() {
		// The follow bar appears only on other users' profiles. When isFollowStatus() is true the
		// bar reads "关注" and a click calls addFollow; when false it reads "已关注" and a click opens
		// popupRelation.
		if(!userBean.getUserId().equals(SessionManager.getUid())){
			bottomLayout.setVisibility(View.VISIBLE);
			if(userBean.isFollowStatus()) {
				relationTxt.setTextColor(Color.parseColor("#18e698"));
				relationTxt.setText("关注");
				relationTxt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_info_bnt_add_att), null, null, null);
			}else {
				relationTxt.setTextColor(Color.parseColor("#5d5d5d"));
				relationTxt.setText("已关注");
				relationTxt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_info_bnt_add_atted), null, null, null);
			}
			bottomLayout.setOnClickListener(this);
		}else {
			bottomLayout.setVisibility(View.GONE);
			bottomLayout.setOnClickListener(null);
		}
		// The cancel listener is set on every call, even when the bar is hidden for one's own
		// profile.
		popupRelation.setOnCancelRelation(new AddRelationListener(this));
	}
	
	private void loadUserSetting() {
		List<ActionBar.MenuItem> menuItems = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem itemSetting = new ActionBar.MenuItem();
		itemSetting.id = R.id.action_bnt_comfirm;
		itemSetting.iconRes = R.drawable.bnt_action_setting_selector;
		menuItems.add(itemSetting);
		mActionBar.setRightMenu(menuItems, new UserInfoActionBarListener(this));
	}
	
	final void loadTabLayout() {
		if(userBean!=null) {
			// userBean must carry a non-null userId here, or equals throws.
			boolean isMine = userBean.getUserId().equals(SessionManager.getUid());
			fgSplendid.loadUserInfo(userBean);
			fgFavority.loadUserInfo(userBean);
			// Passing null clears the listener, so only the owner can open the photo selector from
			// the avatar.
			userIcon.setOnClickListener(isMine? this : null);
			if(isMine) {
				loadUserSetting();
			}
			loadUserRelation();
			userName.setText(userBean.getNickName());
			// An empty signature shows fixed filler text; any other signature gets the "简介 : "
			// prefix.
			userSignature.setText(StringUtils.isEmpty(userBean.getSignature())?"这个小伙伴很懒,什么都没有留下":"简介 : "+userBean.getSignature());
			attTxt.setText("关注 "+userBean.getAttCount());
			fansTxt.setText("粉丝 "+userBean.getFansCount());
			fgJourney.setEnable(isMine);
			loadUserAvatar();
			tabLayout.loadUser(userBean,new UserInfoTabListener(this));
		}
	}

	final void loadUserAvatar() {
		// The default icon is set first, so a missing avatar or a failed load leaves it in place.
		userIcon.setImageResource(R.drawable.ic_user_def_icon);
		if (!StringUtils.isEmpty(userBean.getAvatar())) {
			mImageLoader.loadImage(userBean.getAvatar(), mOp,
					new UserIconLoadListener(this));
		}
	}

	final void updateUserBg(Bitmap bitmap) {
		userBg.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 2) {
				IntentExtras  params = IntentExtras.of(intent);
				String images = params.getString("_out_selector");
				// The upload uses the sid of the userBean shown here; only the owner's avatar is
				// clickable, so only the owner's profile starts this request.
				ApiClient.uploadAvatar(userBean.getSid(), images, mHandler);
			}else {
				fgJourney.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}
	
	
	 int lastScrollY;
	 int mBgHeight;
	 int mBgWidth;

	final void cropTopbar(Bitmap bitmap) {
		// The old strip is recycled and detached from the view before a new one is cut.
		ImageLoaderHelper.recycleBitmap(topBarBg);
		mActionBar.getBgView().setImageBitmap(null);

		// The strip is cut to the screen width and the navigation_height dimension, so it fits the
		// action bar.
		topBarBg = ImageLoaderHelper.cropAndScaleBitmap(bitmap,
				AppConfig.screenWidth,
				getResources().getDimensionPixelSize(R.dimen.navigation_height));
		mActionBar.getBgView().setImageBitmap(topBarBg);
	}

	private Bitmap topBarBg;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// defBg is left alone because other instances share it.
		ImageLoaderHelper.recycleBitmap(blurBitmap);
		ImageLoaderHelper.recycleBitmap(topBarBg);
		unregisterReceiver(mReceiver);
	}
	
	private PopupAddRelation popupRelation;

	@Override
	public void onClick(View v) {
		// Clicks that come before userBean exists are ignored.
		if(userBean==null) return;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bottom:
			// Following needs a login; when checkLoginOrRedirect returns false, nothing else
			// happens here.
			if(ActivityStack.checkLoginOrRedirect(mActivity)) {
				if(userBean.isFollowStatus()) {
					ApiClient.addFollow(userBean, mHandler);
				}else {
					popupRelation.onShow();
				}
			}
			break;
		case R.id.user_info_icon_view:
			intent.setClass(mActivity, PhotoSelectorActivity.class);
			intent.putExtra("_select_mode", 0);
			intent.putExtra("_has_camera", true);
			intent.putExtra("_has_clip", true);
			ActivityNavigator.startActivityForResultWithSlideIn(mActivity, intent, 2);
			break;
		case R.id.user_att_txt:
			// Follows and fans both open UserFansActivity with the same uid; only "_type" (1 or 2)
			// and the title differ.
			intent.putExtra("_uid", userBean.getUserId());
			intent.setClass(mActivity, UserFansActivity.class);
			intent.putExtra("_title", "我的关注");
			intent.putExtra("_type", 1);
			startActivityWithAnim(intent);
			break;
		case R.id.user_att_fans:
			intent.putExtra("_uid", userBean.getUserId());
			intent.setClass(mActivity, UserFansActivity.class);
			intent.putExtra("_title", "我的粉丝");
			intent.putExtra("_type", 2);
			startActivityWithAnim(intent);
			break;
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new UserInfoHandler(this,this);
	}
}
