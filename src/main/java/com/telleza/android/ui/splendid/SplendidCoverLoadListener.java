/*
 * When the cover image finishes loading, shows it as the author icon. If the blur processor left a
 * blurred bitmap on the activity, it also becomes the header background and styles the header
 * overlay and top bar.
 */
package com.telleza.android.ui.splendid;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SplendidCoverLoadListener extends SimpleImageLoadingListener {
    final SplendidJourneyDetailActivity activity;

    SplendidCoverLoadListener(SplendidJourneyDetailActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        activity.uicon.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        // This is null when no blurred bitmap was produced, and then only the icon changes.
        if(activity.blurBitmap != null) {
            activity.bg.setImageDrawable(new BitmapDrawable(activity.getResources(), activity.blurBitmap));
            activity.formatHeaderOverlay();
            activity.cropTopbar(activity.blurBitmap);
        }
    }
}
