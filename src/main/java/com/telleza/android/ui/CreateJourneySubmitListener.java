/*
 * Submit action for the journey creation screen. It requires a non-empty trimmed name, writes that
 * name into the activity's journey as its subject, and sends the whole journey to
 * ApiClient.saveJourney, which replies to the activity's handler.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;

import api.ApiClient;

class CreateJourneySubmitListener implements DropdownMenu.DropdownItemListener {

    final CreateJourneyIIActivity activity;

    CreateJourneySubmitListener(final CreateJourneyIIActivity activity) { 
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem mMenuItem) {
        final String msg = activity.inputName.getEditableText().toString().trim();
        if (StringUtils.isEmpty(msg)) {
            activity.showHint("请输入行程名称");
        } else {
            // The subject must be set before the save call so the request carries the typed name.
            activity.journey.setSubject(msg);
            ApiClient.saveJourney(activity.journey, activity.mHandler);
        }
    }
}
