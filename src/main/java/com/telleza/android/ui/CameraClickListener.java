/*
 * Click handler for the image selector's add button; it reaches the review activity through its
 * parent listener and starts the camera.
 */
package com.telleza.android.ui;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final ImageSelectorClickListener parent;

    CameraClickListener(final ImageSelectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.takeCamera();
    }

}
