/*
 * Shows the review list for one product. The id arrives as the "_pid" int extra and is handed to
 * the injected list view, which is then started by calling its onResume. The back key first closes
 * the list's reply popup when it is showing.
 */
package com.telleza.android.ui.daytour;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.ReviewsListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_daytour_review_list_layout)
public class DaytourReviewsActivity extends AppFlowSwipeBackActivity {

	@InjectView(id=R.id.review_list)
	ReviewsListView listview;
	int pid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		mActionBar.setTitle("查看评论");
		pid = mBundleUtil.getInt("_pid");
		listview.setProductId(pid);
		// Called after setProductId so the list starts with this product's id already set.
		listview.onResume();
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // When the popup is dismissed, the key is not passed to the superclass, so the screen
		 // stays open and the method returns false.
		 boolean rtn = false;
			if (listview.getReplayPopup().isShow()) {
		        listview.getReplayPopup().onDissmiss();
		    } else {
		        rtn = super.onKeyDown(keyCode, event);
		    }
			return rtn;
	 }
}
