/*
 * Shows a searchable list of attraction products. Fields marked with InjectView are filled by
 * InjectCore from the layout named in InjectLayout. onCreate then wires the action bar and starts
 * loading the list, and onDestroy clears it.
 */
package com.telleza.android.ui.shortrip;

import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBarWithSearch;
import com.telleza.android.view.AttractionProductListView;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_attraction_list_layout)
public class AttractionListActivity extends AppFlowActivity {
	
	@InjectView(id = R.id.action_layout_id)
	ActionBarWithSearch actionBar;

	@InjectView(id = R.id.list_view)
	AttractionProductListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before actionBar or mListView are used, because both stay null until injection
		// fills them.
		InjectCore.injectUIProperty(this);
		actionBar.setCancelClickListener(defBackListener);
		actionBar.setSearchListener(new SearchClickListener(this));
		mListView.onReload();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListView.onClear();
	}
	
	@Override
	protected void onPause() {
		// The page name here must match the one passed in onResume, so that the analytics tool can
		// pair the start with the end.
		MobclickAgent.onPageEnd("AttractionListActivity");
		super.onPause();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("AttractionListActivity");
		super.onResume();
	}
}
