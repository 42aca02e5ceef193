/*
 * Collects a keyword and a region and starts the short-trip search. The region comes from the
 * "_defRegion" extra or from ChooseCityActivity, is kept in regionBean, and is shown in the action
 * bar and city label. A non-empty keyword is handed with it to ShortTripSearchListActivity.
 */
package com.telleza.android.ui.shortrip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.ui.ChooseCityActivity;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

@InjectLayout(layout = R.layout.ac_search_short_trip_layout)
public class ShortTripSearchActivity extends AppFlowActivity implements View.OnClickListener {
    @InjectView(id = R.id.ac_search_bnt_cancel, onClick = "this")
    Button bntSearch;
    @InjectView(id = R.id.ac_search_bnt_choose_city, onClick = "this")
    Button bntChooseCity;
    @InjectView(id = R.id.ac_search_city)
    TextView cityName;
    @InjectView(id = R.id.v_search_input_et)
    EditText input;
    private ActionBar bar;
    /**
     * Region sent with the search; it is null when no default was given and none has been chosen.
     */
    RegionBean regionBean;

    /**
     * Finishes after starting the list screen, so going back from the results skips this screen.
     */
    final void search(String keys) {
        Intent it = new Intent();
        it.putExtra("_keywords", keys);
        it.putExtra("_region", regionBean);
        it.setClass(mActivity, ShortTripSearchListActivity.class);
        startActivityWithAnim(it);
        finish();
    }

    /**
     * Stores the region even when it is null, but updates the title and label only for a non-null
     * one. The label appends the English country name after a comma when that name is present.
     */
    private void showCityBean(RegionBean cb) {
        regionBean = cb;
        if (cb != null) {
            bar.setTitle(cb.getRname());
            if (!StringUtils.isEmpty(cb.getCountryNameEn())) {
                cityName.setText(cb.getRname() + ", " + cb.getCountryNameEn());
            } else {
                cityName.setText(cb.getRname());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code used to open ChooseCityActivity. The chosen region comes back
        // through MemoryCache, not through the intent.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            RegionBean cb = (RegionBean) MemoryCache.get("_sel_region");
            showCityBean(cb);
        }
    }

    @Override
    public void onClick(View v) {
        // The button bound to ac_search_bnt_cancel is the one that runs the search.
        // Whitespace-only input counts as empty and only shows a hint.
        if (v.getId() == R.id.ac_search_bnt_cancel) {
            String keywords = input.getEditableText().toString().trim();
            if (StringUtils.isEmpty(keywords)) {
                showHint("请输入关键字");
            } else {
                Util.hideVirtualKeyPad(mActivity, input);
                search(keywords);
            }
        } else if (v.getId() == R.id.ac_search_bnt_choose_city) {
            Intent it = new Intent();
            it.setClass(mActivity, ChooseCityActivity.class);
            // Request code 13 is the one onActivityResult checks.
            startActivityWithAnim(it, 13);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        InjectCore.injectUIProperty(this);
        RegionBean cb = (RegionBean) mBundleUtil.getObject("_defRegion");
        bar = initSupportActionBar();
        bar.setBackIcon(R.drawable.bnt_action_back_selector);
        bar.setBackClickListener(defBackListener);
        showCityBean(cb);
        // The keyboard's search action triggers the same click path as the button, so the
        // empty-input check applies. Returning false leaves the default editor handling in place.
        input.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    bntSearch.performClick();
                }
                return false;
            }

        });
        input.setHint("请输入亮点或活动");
    }


}
