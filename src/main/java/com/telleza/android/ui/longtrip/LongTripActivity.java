/*
 * Hosts the long-trip list for one region. The list lives in a LongTripLayout, and the order and
 * classify screens report back through onActivityResult. An order result comes back as "_order" in
 * the intent extras, while a classify result comes back through MemoryCache. Each result goes to
 * LongTripItemViews, which reloads the list from page 1. Page start and end are sent to Umeng
 * analytics under this class name.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductClassify;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout=R.layout.ac_long_trip_layout)
public class LongTripActivity extends AppFlowActivity{

	/**
	 * Request code for the order picker. Its result carries a ClassifyFilter under "_order".
	 */
	public static final int REQUEST_CODE_ORDER = 10;
	
	/**
	 * Request code for the classify picker. Its result is read from MemoryCache, not from the
	 * intent.
	 */
	public static final int REQUEST_CODE_CLASSIFY = 11;
	
	@InjectView(id=R.id.long_trip_layout)
	LongTripLayout tripLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = initSupportActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		actionBar.setBackClickListener(defBackListener);
		actionBar.setTitle("新西兰");
		// Clears any "_sel" entry left in MemoryCache by an earlier visit.
		MemoryCache.remove("_sel");
	}
	
	@Override
	protected void onPause() {
		// onPageEnd and onPageStart use the same page name, so each visible period is recorded as
		// one page view.
		MobclickAgent.onPageEnd("LongTripActivity");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("LongTripActivity");
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_ORDER){
			if(resultCode == RESULT_OK){
				IntentExtras bh = IntentExtras.of(data);
				ClassifyFilter order = (ClassifyFilter)bh.get("_order");
				// setOrder ignores a null order, or one with the same key as the current order,
				// once an order is set, so picking the current order again sends no request.
				tripLayout.getItemViews().setOrder(order);
			}
		}else if(requestCode == REQUEST_CODE_CLASSIFY){
			if(resultCode==RESULT_OK){
				// The classify result is read from MemoryCache "_sel_classify", not from the
				// intent. setClassifies ignores a null or empty list.
				List<ProductClassify> classifies = (List<ProductClassify>)MemoryCache.get("_sel_classify");
				tripLayout.getItemViews().setClassifies(classifies);
			}
			
		}
	}
	
}
