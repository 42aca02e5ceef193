/*
 * Collects the checked tag views on the tag screen and turns each one's classify tag into a
 * string. It saves them with ApiClient.saveUserTags, or shows a hint instead of sending anything
 * when none are checked.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.view.ClassifyTagSelectorView;

import api.ApiClient;

import java.util.ArrayList;

class TagSubmitClickListener implements View.OnClickListener {

    final UserTagSelectorActivity activity;

    TagSubmitClickListener(final UserTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> tags = new ArrayList<String>();
        for (ClassifyTagSelectorView tagView : activity.tags) {
            if (tagView.isCheckStatus()) {
                // Tags are sent as decimal strings; for example, tag 12 becomes "12".
                tags.add(String.valueOf(tagView.getClassifyTag()));
            }
        }
        if (tags.isEmpty()) {
            activity.showHint("请选择兴趣标签");
        } else {
            ApiClient.saveUserTags(tags, activity.mHandler);
        }
    }

}
