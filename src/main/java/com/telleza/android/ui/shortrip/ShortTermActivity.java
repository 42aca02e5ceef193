/*
 * Hosts two tabs for one region: attractions at index 0 and tours at index 1. The region comes
 * from the "_def_region" extra, and without it no tab content is created. Results from request 10
 * (order) and request 11 (classify) go to whichever tab is current. onDestroy releases both
 * layouts.
 */
package com.telleza.android.ui.shortrip;

import android.content.Intent;
import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.view.SwitchTabViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class ShortTermActivity extends AppFlowActivity {

	ShortTermToursLayout toursLayout;
	ShortTermAttractionLayout attractionLayout;
	SwitchTabViewLayout tabLayout;
	
	ActionBar actionBar;
	RegionBean region;
	List<RegionBean> regions = new ArrayList<RegionBean>();
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 returns an order filter in the "_order" extra. Tab 0 gets it through
		// applyOrder, which reloads only when the order changes; any other tab passes it to the
		// tours layout.
		if(requestCode == 10) {
			if(resultCode == RESULT_OK) {
				IntentExtras bh = IntentExtras.of(data);
				ClassifyFilter filter = (ClassifyFilter)bh.getSerializable("_order");
				if(tabLayout.getCurrentTab() == 0) {
					attractionLayout.applyOrder(filter);
				}else {
					toursLayout.setFilter(filter);
				}
			}
		}else if(requestCode == 11) {
			if(resultCode == RESULT_OK) {
				// Code 11 hands the classify selection over through MemoryCache rather than the
				// intent, and only the tours tab uses it.
				List filters = (List)MemoryCache.get("_sel_classify");
				if(tabLayout.getCurrentTab() == 1) {
					toursLayout.setClassifies(filters);
				}
			}
		}
	}
	

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_short_term_layout);
		
		region = (RegionBean)mBundleUtil.getSerializable("_def_region");
		
		tabLayout = (SwitchTabViewLayout)findViewById(R.id.ac_short_term_tabcontent);
		
		actionBar = initSupportActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		actionBar.setBackClickListener(defBackListener);
		
		List<ActionBar.MenuItem> items = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item = new ActionBar.MenuItem();
		item.iconRes = R.drawable.bnt_action_search_r_selector;
		item.id = R.id.action_bnt_search;
		items.add(item);
		
		actionBar.setRightMenu(items, new ShortTermActionListener(this));
		
		// With no region the title stays unset and both layouts stay null, which is why onDestroy
		// checks them before use.
		if(region != null) {
			actionBar.setTitle(region.getRname());
			toursLayout = new ShortTermToursLayout(this);
			attractionLayout = new ShortTermAttractionLayout(this);
			
			toursLayout.onSelectRegion(region);
			attractionLayout.onSelectRegion(region);
			
			// The first tab slot holds attractions and the second holds tours. onActivityResult
			// relies on this when it tests for indices 0 and 1, and switchTab(0) opens on
			// attractions.
			tabLayout.loadTab1View(attractionLayout);
			tabLayout.loadTab2View(toursLayout);
			tabLayout.switchTab(0);
			// The cached default filter is dropped once the tabs are set up.
			MemoryCache.remove("_def_filter");
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if(toursLayout != null) {
			toursLayout.onDestory();
		}
		if(attractionLayout != null) {
			attractionLayout.onDestory();
		}
	}
	
	@Override
	protected final void onPause() {
		MobclickAgent.onPageEnd("ShortTermActivity");
		super.onPause();
	}
	
	@Override
	protected final void onResume() {
		MobclickAgent.onPageStart("ShortTermActivity");
		super.onResume();
	}
}
