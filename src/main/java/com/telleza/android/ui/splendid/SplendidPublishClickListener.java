/*
 * Menu item handler that checks the publish form and sends it. In order, it needs a chosen
 * journey, at least one selected image, a date and at least one tag, and it shows a hint only for
 * the first missing item. When all checks pass it hides the keyboard and sends the publish request
 * with the trimmed description, which may be empty.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import java.util.List;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

import api.ApiClient;

class SplendidPublishClickListener implements
        DropdownMenu.DropdownItemListener {
    final SplendidPublishActivity activity;

    SplendidPublishClickListener(SplendidPublishActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem item) {
        if (activity.journey == null) {
            activity.showHint("请先选择行程");
            return;
        }

        final String des = activity.desInput.getEditableText().toString().trim();
        final String stime = activity.time.getText().toString().trim();
        final List<String> images = activity.imageSelector.getSelected();

        // Each tap shows at most one hint, so fixing one field can reveal the next missing one.
        if (images.isEmpty()) {
            activity.showHint("请选择图片");
        } else if (StringUtils.isEmpty(stime)) {
            activity.showHint("请选择日期");
        } else if (activity.tags.size() == 0) {
            activity.showHint("请精彩瞬间标签");
        } else {
            Util.hideVirtualKeyPad(activity.mActivity, activity.desInput);
            ApiClient.publishJourney(activity.journey.getJid(), des, images, stime, activity.tags, activity.mHandler);
        }
    }

}
