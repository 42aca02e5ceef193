/*
 * Results screen for a classification search. It reads the keyword and classification key written
 * by ClassifyProductSearchActivity under "_keyword" and "_classify_type", shows the keyword as the
 * title, and asks ClassifyProductSearchListView to run the search once during onCreate.
 */
package com.telleza.android.ui;

import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.ClassifyProductSearchListView;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_search_product_list_layout)
public final class ClassifyProductSearchListActivity extends AppFlowActivity {

	@InjectView(id = R.id.ac_search_listview)
	ClassifyProductSearchListView listView;

	String keyword;

	@Override
	protected final void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		InjectCore.injectUIProperty(this);
		this.keyword = this.mBundleUtil.getString("_keyword");
		String classifyType = this.mBundleUtil.getString("_classify_type");
		ActionBar bar = this.initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(this.defBackListener);
		bar.setTitle(this.keyword);
		// The search runs only here, so it is not repeated when the screen resumes.
		this.listView.search(classifyType, this.keyword);
	}

	@Override
	protected final void onPause() {
		// Ends the analytics page under the same name that onResume starts it with.
		MobclickAgent.onPageEnd("ClassifyProductSearchListActivity");
		super.onPause();
	}

	@Override
	protected final void onResume() {
		MobclickAgent.onPageStart("ClassifyProductSearchListActivity");
		super.onResume();
	}

}
