/*
 * Long-trip list screen. It sets up the titled action bar, then calls onResume on the injected
 * LongTripListView once, after injection has filled that field.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.LongTripListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 长线旅行列表
 */
@InjectLayout(layout = R.layout.ac_longtrip_list_layout)
public class LongTripListActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.review_list)
	LongTripListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("长线旅行");
		// This is called from onCreate, not from the activity's own onResume, so it runs only when
		// the screen is created.
		listview.onResume();
	}
}
