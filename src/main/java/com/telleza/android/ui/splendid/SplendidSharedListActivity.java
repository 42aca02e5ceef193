/*
 * Shows the SplendidShareListView list under an action bar that starts fully transparent, and a
 * ScrollChangeListener then drives the bar's background and alpha from the list. Opening the
 * screen sets the unread counter to 0, and destroying it stores the refresh time.
 */
package com.telleza.android.ui.splendid;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.storage.PreferenceStore;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.SplendidShareListView;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout=R.layout.ac_splendid_sharelist_layout)
public class SplendidSharedListActivity extends AppFlowSwipeBackActivity {
	
	@InjectView(id=R.id.list_view)
	SplendidShareListView mListView;
	
	/**
	 * Status-bar height in pixels, measured lazily by ScrollChangeListener; 0 means it has not
	 * been measured yet.
	 */
	int statusBarHeight = 0;
	/**
	 * The last clamped scroll offset whose alpha was applied, used to skip repeat updates.
	 */
	int lastY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		
		
		mActionBar.setBgImageResource(R.drawable.ic_actionbar_linebg);
		mActionBar.setBgAlpha(0.0F);
		
		// The navigation bar is hidden only on API level 15 and above.
		if(Build.VERSION.SDK_INT > 14){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		
		PreferenceStore.getInstance().putInt("_unread_splendid", 0);
		releaseMemory();
		
		mListView.setOnScrollChange(new ScrollChangeListener(this));
		mListView.onResume();
	}
	
	@Override
	protected void onResume() {
		// Umeng page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart(SplendidSharedListActivity.class.getSimpleName());
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(SplendidSharedListActivity.class.getSimpleName());
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListView.onDestory();
		// The refresh time is stored in seconds, since the millisecond clock is divided by 1000.
		mPf.putLong(AppConfig.refreshTimeKey, System.currentTimeMillis() / 1000);
		releaseMemory();
	}
	
}
