package org.belrovex.photo.selector;

import android.view.View;
import android.view.animation.Animation;

/**
* class for handling the animation of the album panel
*/
class ShowAnimationListener extends
       PhotoSelectorActivity.BaseAnimationListener {
    final PhotoSelectorActivity activity;


   /**
    * Keeps the album panel visible when the showing animation ends
    */
    ShowAnimationListener(PhotoSelectorActivity activity) {
        // BaseAnimationListener is an inner class of the activity, so its constructor needs an
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Confirms VISIBLE at the end, since the panel was already made visible before the
        // animation started.
        activity.albumPanel.setVisibility(View.VISIBLE);
    }
}
