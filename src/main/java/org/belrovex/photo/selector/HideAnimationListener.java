package org.belrovex.photo.selector;

import android.view.View;
import android.view.animation.Animation;

/**
* class for handling the hiding animation of the album panel
*/
class HideAnimationListener extends
       PhotoSelectorActivity.BaseAnimationListener {
    final PhotoSelectorActivity activity;


   /**
    * Hides the album panel when the hiding animation ends
    */
    HideAnimationListener(PhotoSelectorActivity activity) {
        // BaseAnimationListener is an inner class of the activity, so its constructor needs an
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The panel stays VISIBLE until the hide animation finishes. Only this line sets GONE,
        // which reopens the show branch of toggleAlbumPanel.
        activity.albumPanel.setVisibility(View.GONE);
    }
}
