/*
 * Handles a journey row's photo button: it closes the row, stores the journey in the activity's
 * editJourney field and opens the photo selector for a result.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.Journey;
import com.telleza.android.util.ActivityNavigator;

import org.belrovex.photo.selector.PhotoSelectorActivity;

class JourneyPhotoClickListener implements View.OnClickListener {
    final UserJourneyActivity.JourneyAdapter adapter;
    private final Journey journey;
    private final int position;

    JourneyPhotoClickListener(UserJourneyActivity.JourneyAdapter adapterVar, int position, Journey journey) {
        adapter = adapterVar;
        this.position = position;
        this.journey = journey;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.mListview.closeAnimate(position);
        // The selector intent does not carry the journey, so this field is what ties the later
        // result, with request code 2, back to it.
        adapter.activity.editJourney = journey;
        Intent intent = new Intent();
        intent.setClass(adapter.activity, PhotoSelectorActivity.class);
        // The extras request select mode 0, a camera option and no clipping.
        intent.putExtra("_select_mode", 0);
        intent.putExtra("_has_camera", true);
        intent.putExtra("_has_clip", false);
        ActivityNavigator.startActivityForResultWithSlideIn(adapter.activity, intent, 2);
    }
}
