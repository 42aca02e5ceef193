/*
 * Handles a journey row's edit button: it closes the swiped row, then opens
 * CreateJourneyIIActivity with a slide-in and passes the journey as the _obj extra.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.Journey;
import com.telleza.android.util.ActivityNavigator;

class JourneyEditClickListener implements View.OnClickListener {
    final UserJourneyActivity.JourneyAdapter adapter;
    private final Journey journey;
    private final int position;

    JourneyEditClickListener(UserJourneyActivity.JourneyAdapter adapterVar, int position, Journey journey) {
        adapter = adapterVar;
        this.position = position;
        this.journey = journey;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.mListview.closeAnimate(position);
        Intent intent = new Intent();
        intent.setClass(adapter.activity, CreateJourneyIIActivity.class);
        // Putting an object in an intent this way requires Journey to be Serializable or
        // Parcelable.
        intent.putExtra("_obj", journey);
        ActivityNavigator.startActivityWithSlideIn(adapter.activity, intent);
    }
}
