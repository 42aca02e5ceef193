/*
 * When a journey delete is confirmed, closes the swiped row at its position and asks the API
 * client to remove the journey.
 */
package com.telleza.android.ui;

import com.telleza.android.bean.Journey;
import com.telleza.android.view.DialogWarring;

import api.ApiClient;

class JourneyDeleteConfirmListener implements DialogWarring.RemoveListener {
    final JourneyDeleteClickListener parent;
    private final Journey journey;
    private final int position;

    JourneyDeleteConfirmListener(JourneyDeleteClickListener parent, int position, Journey journey) {
        this.parent = parent;
        this.position = position;
        this.journey = journey;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        parent.adapter.activity.mListview.closeAnimate(position);
        // The result goes to the journey activity's handler, which updates the list and the local
        // store when its message arrives.
        ApiClient.removeJourney(journey, parent.adapter.activity.mHandler);
    }
}
