/*
 * Shows one user's following and fans lists as two swipeable tabs. The user is taken from
 * MemoryCache under "_user_info", and the same entry is removed in onDestroy, so each entry is
 * consumed by one screen. The intent extra "_flag" chooses the first tab: 11 opens the following
 * list and any other value opens the fans list. The title depends on whether the user is the
 * signed-in one.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telleza.android.AppContext;
import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import app.storage.SessionManager;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.UserBean;
import com.telleza.android.view.UserAttentionView;
import com.telleza.android.view.UserFansView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class UserMomentsActivity extends AppFlowActivity{

	/**
	 * Tab order matters: index 0 is the following tab, which flag 11 selects, and index 1 is the
	 * fans tab.
	 */
	static final String[] tabTitles = new String[] {"关注","粉丝"};
	
	static int lightTextColor = Color.parseColor("#adadad");
	
	static int darkTextColor = Color.parseColor("#7c7c7c");
	
	UserAttentionView attentionView;
	
	UserFansView fansView;
	
	UserBean userBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_user_moments_layout);
		// The user arrives through MemoryCache under "_user_info", not through the intent. If
		// the entry is missing, only the layout is shown: no title and no tabs.
		userBean = (UserBean)MemoryCache.get("_user_info");
		if(userBean == null){
			return;
		}
		String uid = userBean.getUserId();
		String nickName = userBean.getNickName();
		int flag = mBundleUtil.getInt("_flag");
		ActionBar actionBar = initSupportActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		actionBar.setBackClickListener(defBackListener);
		// The shown user's id is compared with the session uid, so your own page reads 我的朋友 and
		// anyone else's reads nickname plus 的朋友.
		if(!uid.equals(SessionManager.getUid())){
			actionBar.setTitle(nickName+"的朋友");
		}else{
			actionBar.setTitle("我的朋友");
		}
		attentionView = new UserAttentionView();
		fansView = new UserFansView();
		// Both lists get the user id before the adapter is built, so each page loads that user's
		// data.
		attentionView.setUserId(uid);
		fansView.setUserId(uid);
		MomentsPagerAdapter adapter = new MomentsPagerAdapter(this,getSupportFragmentManager());
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		List<TextView> tabViews = indicator.getTabViews();
		// The tab views only exist after setViewPager, so the app typeface can only be applied
		// from here on.
		for(TextView tv : tabViews){
			tv.setTypeface(AppContext.typeface);
		}
        indicator.setOnTabReselectedListener(new TabReselectedListener(this, tabViews));
        // UserTaInfoActivity sends 11 for the following row and 12 for the fans row. For example,
        // 12 falls to the else branch and opens tab 1.
        if(flag == 11){
        	indicator.setCurrentItem(0);
        }else{
        	indicator.setCurrentItem(1);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MemoryCache.remove("_user_info");
	}
	
}
