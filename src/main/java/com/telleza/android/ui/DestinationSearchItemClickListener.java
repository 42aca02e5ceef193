/*
 * Routes a tap on a search result. A caller that asked for a result gets the destination back
 * under "_des"; otherwise the type picks the screen: 1 opens the detail by code, 2 the list, and
 * -1 the list or, lacking a code, a location lookup.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telleza.android.bean.Destination;
import com.telleza.android.ui.destination.HotDestinationDetailActivity;
import com.telleza.android.ui.destination.HotDestinationListActivtiy;

import org.zw.android.framework.util.StringUtils;

class DestinationSearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final DestinationSearchActivity activity;
	
	DestinationSearchItemClickListener(DestinationSearchActivity activity){
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Destination destination = activity.mAdapter.getItem(position);
        Intent intent = new Intent();
        // withResult is checked before the type, so a caller picking a destination never sees the
        // detail or list screens.
        if (activity.withResult) {
            intent.putExtra("_des", destination);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finishWithAnim();
        } else {
            // Any type other than -1, 1 or 2 leaves the tap with no effect.
            if (destination.getDesType() == -1) {
                // no code yet: locate first
                if (StringUtils.isEmpty(destination.getCode())) {
                    // Starting location is the only step taken here; the list opens only on a
                    // later tap once the entry has a code.
                    activity.startLocation();
                } else {
                    intent.setClass(activity.mActivity, HotDestinationListActivtiy.class);
                    intent.putExtra("_des", destination);
                    activity.startActivityWithAnim(intent);
                }
            } else if (destination.getDesType() == 1) {
                intent.setClass(activity.mActivity, HotDestinationDetailActivity.class);
                intent.putExtra("_pid", destination.getCode());
                activity.startActivityWithAnim(intent);
            } else if (destination.getDesType() == 2) {
                intent.setClass(activity.mActivity, HotDestinationListActivtiy.class);
                intent.putExtra("_des", destination);
                activity.startActivityWithAnim(intent);
            }
        }
    }

}
