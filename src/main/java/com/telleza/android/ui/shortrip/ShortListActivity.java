/*
 * Shows a searchable list of short-trip products. Injection fills the views, onCreate attaches the
 * back and search listeners and reloads the list, and onDestroy clears it.
 */
package com.telleza.android.ui.shortrip;

import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBarWithSearch;
import com.telleza.android.view.ShortProductListView;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_short_trip_list_layout)
public class ShortListActivity extends AppFlowActivity {

	@InjectView(id = R.id.action_layout_id)
	ActionBarWithSearch actionBar;

	@InjectView(id = R.id.list_view)
	ShortProductListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills actionBar and mListView, so it has to come before the calls that use them.
		InjectCore.injectUIProperty(this);

		actionBar.setCancelClickListener(defBackListener);
		actionBar.setSearchListener(new ShortListActionListener(this));
		mListView.onReload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListView.onClear();
	}

	@Override
	protected void onPause() {
		// Ends the analytics page that onResume opened under the same name.
		MobclickAgent.onPageEnd("ShortListActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ShortListActivity");
		super.onResume();
	}
}
