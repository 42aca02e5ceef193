/*
 * Global search results screen with its own search bar. A keyword in "_keyword" is put into the
 * input and searched at once. Without one, only a hint is shown. GlobalFuzzySearchTextListener
 * handles later searches. The keyboard is hidden on every resume, and analytics uses the page name
 * "SearchActivity".
 */
package com.telleza.android.ui;

import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBarWithSearch;
import com.telleza.android.view.GlobalFuzzySearchListView;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

/**
 * 全局查找列表页
 */
@InjectLayout(layout = R.layout.ac_search_list_layout)
public final class GlobalFuzzySearchListActivity extends AppFlowActivity {

	@InjectView(id = R.id.action_layout_id)
	ActionBarWithSearch actionBar;

	@InjectView(id = R.id.ac_search_listview)
	GlobalFuzzySearchListView listView;

	// 关键字
	String keyword;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		// The search bar's cancel control acts as the back action.
		this.actionBar.setCancelClickListener(this.defBackListener);
		this.keyword = this.mBundleUtil.getString("_keyword");
		this.actionBar.setSearchListener(new GlobalFuzzySearchTextListener(this));
		// The list stays empty until a search is made with a non-empty keyword.
		if (!StringUtils.isEmpty(this.keyword)) {
			this.actionBar.getSearchInput().setText(this.keyword);
			listView.search(this.keyword);
		} else {
			this.actionBar.getSearchInput().setHint("请输入活动,目的地");
		}
	}

	@Override
	protected final void onPause() {
		MobclickAgent.onPageEnd("SearchActivity");
		super.onPause();
	}

	@Override
	protected final void onResume() {
		MobclickAgent.onPageStart("SearchActivity");
		super.onResume();
		// Runs after super.onResume on every resume, so the keyboard is hidden each time the
		// screen returns.
		Util.hideVirtualKeyPad(this, this.actionBar.getSearchInput());
	}

}
