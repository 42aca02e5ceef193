/*
 * Shows search results: reads the "_keywords" and "_region" extras put by ShortTripSearchActivity
 * and hands both to the injected list view.
 */
package com.telleza.android.ui.shortrip;

import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.view.SearchShortTripListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_search_short_trip_list_layout)
public final class ShortTripSearchListActivity extends AppFlowActivity {
    @InjectView(id = R.id.ac_search_listview)
    SearchShortTripListView listView;

    @Override
    protected final void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        InjectCore.injectUIProperty(this);
        ActionBar bar = initSupportActionBar();
        bar.setBackIcon(R.drawable.bnt_action_back_selector);
        bar.setBackClickListener(defBackListener);
        String key = mBundleUtil.getString("_keywords");
        RegionBean cb = (RegionBean) mBundleUtil.getObject("_region");
        // The title is the region name, or "搜索" when no region was passed.
        bar.setTitle(cb != null ? cb.getRname() : "搜索");
        listView.setKeyword(key, cb);
    }

}
