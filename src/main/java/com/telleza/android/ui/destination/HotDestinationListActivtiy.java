/*
 * Shows the destination list for one destination, taken from the "_des" extra or else the
 * session's default destination. When neither exists, only the action bar is set up. Otherwise the
 * title is set, and the list view loads the destination and starts through onResume.
 */
package com.telleza.android.ui.destination;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Destination;
import com.telleza.android.view.HotDestinationListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

import app.storage.SessionManager;

@InjectLayout(layout = R.layout.ac_short_trip_list_layout)
public class HotDestinationListActivtiy extends AppFlowSwipeBackActivity {
	
	 @InjectView(id=R.id.short_trip_layout)
	 HotDestinationListView desLayout;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setBackIcon(R.drawable.bnt_action_back_2_selector);
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		Destination mBean = (Destination) mBundleUtil.getSerializable("_des");
		if(mBean == null) {
			mBean = SessionManager.getDefaultDestination();
		}
		if(mBean != null){
			// An empty name falls back to a fixed default title.
			mActionBar.setTitle(StringUtils.isEmpty(mBean.getName())?"热门目的地":mBean.getName());
			desLayout.loadDestination(mBean);
			desLayout.onResume();
		}
	}
	

}
