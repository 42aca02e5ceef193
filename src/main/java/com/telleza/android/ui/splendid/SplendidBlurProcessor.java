/*
 * Image-loader processor that crops and scales the loaded bitmap to the header background size,
 * blurs it and stores the result on the activity for the cover listener to show. The loader still
 * receives the unchanged bitmap.
 */
package com.telleza.android.ui.splendid;

import android.graphics.Bitmap;

import com.telleza.android.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class SplendidBlurProcessor implements BitmapProcessor {
    final SplendidJourneyDetailActivity activity;

    SplendidBlurProcessor(SplendidJourneyDetailActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap tmpBitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, activity.headerBgWidth, activity.headerBgHeight);
        activity.blurBitmap = ImageLoaderHelper.blurBitmap(tmpBitmap, 1.0F, 15);
        // The cropped copy is recycled only when it is neither the blur result nor the loaded
        // bitmap, because both of those are still in use.
        if(activity.blurBitmap != null && activity.blurBitmap != tmpBitmap) {
            if(tmpBitmap != bitmap) {
                ImageLoaderHelper.recycleBitmap(tmpBitmap);
            }
        }
        return bitmap;
    }
}
