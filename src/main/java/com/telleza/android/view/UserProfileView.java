/*
 * Builds a profile header with a user's avatar, nickname, signature, follow and fan counts and a
 * follow button, above a container that tab buttons switch between three fragments. The
 * constructor injects the views, creates the info, follow and fans fragments and commits the info
 * fragment as the first tab. loadUser stores the user and passes it to all three fragments, and
 * onResume then fills the header from it and resumes them. The follow button calls ApiClient with
 * the handler from getAppHandler, which redraws the follow icon when FOLLOW_CHANGED comes back.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import app.storage.SessionManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.ViewUtil;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 
 * 个人中心
 */
@InjectLayout(layout = R.layout.view_user_info_layout)
public final class UserProfileView extends BaseLinearlayout implements View.OnClickListener {

	/**
	 * Tab titles for UserInfoAdapter, in the same order as TabContents; their count also sets the
	 * adapter's page count.
	 */
	private static final String[] Tabs = { "个人中心", "关注", "粉丝" };
	@InjectView(id = R.id.expand_text_view)
	ExpandableTextView desTxt;
	@InjectView(id = R.id.ac_user_ta_icon_view)
	CirclePhotos iconView;
	@InjectView(id = R.id.view_header_user_name)
	TextView nameTxt;
	@InjectView(id = R.id.view_header_user_level)
	CirclePhotos userLevel;

	@InjectView(id = R.id.ac_user_ta_bnt_follow, onClick = "this")
	ImageButton mBntAddFollow;
	// 个人资料
	@InjectView(id = R.id.view_user_info_bnt_base, onClick = "this")
	Button mBntBase;
	// 关注
	@InjectView(id = R.id.view_user_info_bnt_att, onClick = "this")
	Button mBntAtt;
	// 粉丝
	@InjectView(id = R.id.view_user_info_bnt_fans, onClick = "this")
	Button mBntFans;
	// 子内容
	@InjectView(id = R.id.view_user_info_container)
	FrameLayout mViewPager;
	@InjectView(id = R.id.observe_root)
	ObserveScrollView mRoot;
	@InjectView(id = R.id.view_user_info_container_root)
	LinearLayout contentRoot;
	private UserInfoFragment infoFg;
	private UserAttFragment attFg;
	private UserFansFragment fansFg;
	/** Fragment管理器 */
	private FragmentManager fm;
	/** Fragment集合 */
	private Fragment[] TabContents = new Fragment[3];
	/**
	 * Text colours for the selected tab (colPre) and the other tabs (colDef), read once from
	 * resources in the constructor.
	 */
	private int colPre, colDef, colBg;
	/**
	 * User set by loadUser; while it is null, onResume only shows the default avatar.
	 */
	UserBean mUser;

	public UserProfileView(Context context, AttributeSet set) {
		super(context, set);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.TRANSPARENT);
		// Injection must run before any injected field is touched, since mBntBase, mRoot and the
		// other views are filled in here.
		InjectCore.injectUIProperty(this);
		ViewUtil.initResources(context);
		fm = mActivity.getSupportFragmentManager();
		// 3个文本颜色
		colPre = context.getResources().getColor(R.color.user_info_bnt_txt_pre);
		colDef = context.getResources().getColor(R.color.user_info_bnt_txt_def);
		colBg = context.getResources().getColor(R.color.user_info_bnt_default);

		infoFg = new UserInfoFragment();
		attFg = new UserAttFragment();
		fansFg = new UserFansFragment();

		TabContents[0] = infoFg;
		TabContents[1] = attFg;
		TabContents[2] = fansFg;
		// 监听滚动
		attFg.setObserveScrollView(mRoot);
		fansFg.setObserveScrollView(mRoot);
		// 初始化子模块
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.view_user_info_container, infoFg);
		ft.commit();

		mBntBase.setTextColor(colPre);
		mBntAtt.setTextColor(colDef);
		mBntFans.setTextColor(colDef);
	}

	public void setCallbacks(ObserveScrollView.OnScrollViewListener listener) {
		mRoot.setOnScrollViewListener(listener);
	}

	public void loadUser(UserBean user) {
		mUser = user;
		infoFg.loadUser(user);
		attFg.loadUser(user, mBntAtt);
		fansFg.loadUser(user, mBntFans);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mUser) {
			// The default avatar is set first, so it shows until the image loader puts in the
			// user's avatar.
			iconView.setImageResource(R.drawable.ic_user_def_icon);
			ImageLoaderHelper.getImageLoader().displayImage(mUser.getAvatar(), iconView, ImageLoaderHelper.userIconOptions);
			nameTxt.setText(mUser.getNickName());
			// An empty signature shows a fixed placeholder line instead.
			desTxt.setText(StringUtils.isEmpty(mUser.getSignature()) ? "这个小伙伴很懒,什么都没有留下" : mUser.getSignature());
			mBntAtt.setText("关注 " + mUser.getAttCount());
			mBntFans.setText("粉丝 " + mUser.getFansCount());

			infoFg.onResume();
			attFg.onResume();
			fansFg.onResume();
			// The follow button is shown only on other users' profiles, found by comparing the
			// user id with the session uid, and is hidden on the own profile. A true follow status
			// shows ic_add_follow and false shows ic_add_followed, the same mapping getAppHandler
			// uses.
			if (!mUser.getUserId().equals(SessionManager.getUid())) {
				mBntAddFollow.setVisibility(VISIBLE);
				if (mUser.isFollowStatus()) {
					mBntAddFollow.setImageResource(R.drawable.ic_add_follow);
				} else {
					mBntAddFollow.setImageResource(R.drawable.ic_add_followed);
				}
			} else {
				mBntAddFollow.setVisibility(INVISIBLE);
			}
		} else {
			iconView.setImageResource(R.drawable.ic_user_def_icon);
		}
	}

	public void setOnCircleClick(View.OnClickListener callback) {
		iconView.setOnClickListener(callback);
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun for every click, but it is only committed in the three tab cases.
		FragmentTransaction ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.ac_user_ta_bnt_follow:
			// Without a login, checkLoginOrRedirect returns false and no request is sent. A true
			// follow status leads to addFollow and false to cancelFollow.
			if (ActivityStack.checkLoginOrRedirect(mActivity)) {
				if (mUser.isFollowStatus()) {
					ApiClient.addFollow(mUser, mHandler);
				} else {
					ApiClient.cancelFollow(mUser, mHandler);
				}
			}
			break;
		case R.id.view_user_info_bnt_base:
			// Each tab case swaps its fragment into the container, sets the matching tab
			// background, colours its own button colPre and the others colDef, and calls
			// nofityContentChange(0) on the scroll view.
			ft.replace(R.id.view_user_info_container, infoFg);
			ft.commit();
			contentRoot.setBackgroundResource(R.drawable.ic_userinfo_tab_1);
			mBntBase.setTextColor(colPre);
			mBntAtt.setTextColor(colDef);
			mBntFans.setTextColor(colDef);
			mRoot.nofityContentChange(0);
			break;
		case R.id.view_user_info_bnt_att:
			ft.replace(R.id.view_user_info_container, attFg);
			ft.commit();
			contentRoot.setBackgroundResource(R.drawable.ic_userinfo_tab_2);
			mBntBase.setTextColor(colDef);
			mBntAtt.setTextColor(colPre);
			mBntFans.setTextColor(colDef);
			mRoot.nofityContentChange(0);
			break;
		case R.id.view_user_info_bnt_fans:
			ft.replace(R.id.view_user_info_container, fansFg);
			ft.commit();
			contentRoot.setBackgroundResource(R.drawable.ic_userinfo_tab_3);

			mBntBase.setTextColor(colDef);
			mBntAtt.setTextColor(colDef);
			mBntFans.setTextColor(colPre);
			mRoot.nofityContentChange(0);
			break;
		}

	}

	/**
	 * Each call returns a new handler. Only FOLLOW_CHANGED is acted on, and it reads mUser's
	 * follow status again to pick the icon.
	 */
	@Override
	public ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {
			@Override
			protected void notify(Message msg) {
				// 关注状态变更结果
				if (msg.what == MessageCodes.FOLLOW_CHANGED) {
					if (mUser.isFollowStatus()) {
						mBntAddFollow.setImageResource(R.drawable.ic_add_follow);
					} else {
						mBntAddFollow.setImageResource(R.drawable.ic_add_followed);
					}
				}
			}
		};
	}

	/** Fragment适配器 */
	class UserInfoAdapter extends FragmentPagerAdapter {

		public UserInfoAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Positions 0 to 2 index both TabContents and Tabs, which have the same length.
		 */
		@Override
		public Fragment getItem(int position) {
			return TabContents[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return Tabs[position];
		}

		@Override
		public int getCount() {
			return Tabs.length;
		}
	}
}
