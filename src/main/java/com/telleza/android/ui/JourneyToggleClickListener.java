/*
 * Handles a journey row's arrow button by toggling that row's swipe state in the activity's list.
 */
package com.telleza.android.ui;

import android.view.View;

class JourneyToggleClickListener implements View.OnClickListener {
    final UserJourneyActivity.JourneyAdapter adapter;
    private final int position;

    JourneyToggleClickListener(UserJourneyActivity.JourneyAdapter adapterVar, int position) {
        adapter = adapterVar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.mListview.toggle(position);
    }
}
