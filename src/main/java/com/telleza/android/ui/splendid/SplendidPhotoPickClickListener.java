/*
 * Opens the photo selector from the publish screen with the camera enabled and clipping disabled.
 * The pick limit is set to the count the image selector reports as still selectable.
 */
package com.telleza.android.ui.splendid;

import android.content.Intent;
import android.view.View;

import com.telleza.android.util.ActivityNavigator;

import org.belrovex.photo.selector.PhotoSelectorActivity;

class SplendidPhotoPickClickListener implements View.OnClickListener {
    final SplendidPublishActivity activity;

    SplendidPhotoPickClickListener(SplendidPublishActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.mActivity, PhotoSelectorActivity.class);
        intent.putExtra("_select_mode", 1);
        intent.putExtra("_has_camera", true);
        intent.putExtra("_has_clip", false);
        // The count is read on each tap, so the limit follows the selector's state at that moment.
        intent.putExtra("_max_select", activity.imageSelector.getCanSelectCount());
        // 13 is the request code for the photo selector result
        ActivityNavigator.startActivityForResultWithSlideIn(activity.mActivity, intent, 13);
    }
}
