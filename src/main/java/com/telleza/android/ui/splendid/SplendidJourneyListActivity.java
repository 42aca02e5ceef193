/*
 * Shows the list of moments for one user: it reads "_uid" from the launch bundle, gives it to
 * SplendidJourneyListView, and then calls the list's onResume under an action bar titled from a
 * fixed string.
 */
package com.telleza.android.ui.splendid;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.SplendidJourneyListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout=R.layout.ac_splendid_list_layout)
public class SplendidJourneyListActivity extends AppFlowSwipeBackActivity {

	@InjectView(id=R.id.list_view)
	SplendidJourneyListView mListView;
	String uid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		
		ActionBar bar=initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("精彩瞬间");
		
		uid=mBundleUtil.getString("_uid");
		
		// The user id has to be set before onResume is called on the list view.
		mListView.setUserid(uid);
		mListView.onResume();
	}
}
