/*
 * Shows the user's review list under a titled action bar, handing the list its empty-state image
 * and then starting it once from onCreate.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.MyReviewListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_user_review_layout)
public class UserReviewActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.ac_user_review_listview)
	MyReviewListView mListView;
	
	@InjectView(id = R.id.ac_user_empty_review)
	ImageView emptyView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("我的留言");
		
		// The empty view is passed in before onResume so the list already holds it when it first
		// loads.
		mListView.loadEmptyView(emptyView);
		mListView.onResume();
	}
}
