/*
 * Starts photo picking for one review item. It makes the given layout the activity's current image
 * selector and shows it with a limit of 4 images. It then wires the add button to the camera and
 * opens the camera right away.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.view.ImageSelectorLayout;

class ImageSelectorClickListener implements View.OnClickListener {

    final UserOrderEvaluateActivity activity;
    private final ImageSelectorLayout layout;

    ImageSelectorClickListener(final UserOrderEvaluateActivity activity, final ImageSelectorLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // This is assigned before takeCamera runs, so the activity's imageSelector already points
        // at this item's layout when the camera starts.
        activity.imageSelector = layout;
        layout.setMaxSelector(4);
        layout.setVisibility(View.VISIBLE);
        layout.setAddClick(new CameraClickListener(this));
        layout.onResume();
        activity.takeCamera();
    }

}
