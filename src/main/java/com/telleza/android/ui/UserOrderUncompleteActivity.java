/*
 * Shows the uncompleted-order list under a titled action bar; the list view's onResume is called
 * once from onCreate, after injection has bound mListview, and the activity does not call it
 * again.
 */
package com.telleza.android.ui;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.UncompleteOrderListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_user_order_uncomplete_layout)
public class UserOrderUncompleteActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.order_listview)
	UncompleteOrderListView mListview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("未完成订单");
		
		// The list view is started here because injectUIProperty has just bound it.
		mListview.onResume();
	}

}
