/*
 * Lists local-play products of one category: the "_classify" extra supplies both the title and the
 * type key passed to DaytourListView.
 */
package com.telleza.android.ui.daytour;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.ui.HomeDragActivity;
import com.telleza.android.view.DaytourListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 当地玩乐列表
 *
 */
@InjectLayout(layout = R.layout.ac_daytour_list_layout)
public class DaytourListActivity extends AppFlowSwipeBackActivity{
	
	@InjectView(id = R.id.daytour_list)
	DaytourListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		
		ActionBar mActionBar = initActionBar();
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		
		// The extra must be present; item is used without a null check.
		HomeDragActivity.ClassifyItem item = (HomeDragActivity.ClassifyItem) mBundleUtil.getSerializable("_classify");
		mActionBar.setTitle(item.getKeyName());
		
		// The type is set before onResume is called on the list view.
		mListView.setDaytourType(item.getKey());
		mListView.onResume();
	}
	

}
