/*
 * When the user's avatar finishes loading, shows it in the icon view, then builds a cropped,
 * blurred copy sized to the header and uses it for the header background and the top bar.
 */
package com.telleza.android.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telleza.android.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class UserIconLoadListener extends SimpleImageLoadingListener {
    final UserInfoV2Activity activity;

    UserIconLoadListener(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap icon) {
        activity.userIcon.setImageDrawable(new BitmapDrawable(activity.getResources(), icon));
        Bitmap cropImg = ImageLoaderHelper.cropAndScaleBitmap(icon, activity.mBgWidth, activity.mBgHeight);
        activity.blurBitmap = ImageLoaderHelper.blurBitmap(cropImg, 2.0f, 16);
        // The crop is recycled only when it is a separate bitmap from both the original and the
        // blurred result, so no bitmap still in use is recycled.
        if (!(activity.blurBitmap == null || activity.blurBitmap == cropImg || cropImg == icon)) {
            ImageLoaderHelper.recycleBitmap(cropImg);
        }
        // A null blur leaves the background and top bar unchanged.
        if (activity.blurBitmap != null) {
            activity.updateUserBg(activity.blurBitmap);
            activity.cropTopbar(activity.blurBitmap);
        }
    }
}
