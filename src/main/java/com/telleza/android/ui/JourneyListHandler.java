/*
 * Applies journey API results to the journey list activity. A loaded list replaces the shared data
 * list and the adapter, an update removes one journey from both the list and the local store, and
 * a cover change only redraws.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;

import java.util.ArrayList;
import java.util.List;

import app.storage.DataRepository;

import api.MessageCodes;

class JourneyListHandler extends ProgressHandler {
    final UserJourneyActivity activity;

    JourneyListHandler(UserJourneyActivity activityVar, Context ctx) {
        super(ctx);
        activity = activityVar;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.JOURNEY_LIST_LOADED) {
            List<Journey> journeys = (ArrayList<Journey>) msg.obj;
            // An empty result still runs the clearing below, so the hint shows over an empty list.
            if (journeys.isEmpty()) {
                activity.showHint("你还没有行程，赶紧创建吧!");
            }
            activity.data.clear();
            activity.data.addAll(journeys);
            activity.mAdapter.onClear();
            activity.mAdapter.loadData(activity.data);
        } else if (msg.what == MessageCodes.JOURNEY_UPDATED) {
            Journey journey = (Journey) msg.obj;
            activity.mAdapter.onClear();
            // remove depends on Journey equality; the adapter is rebuilt from the shared data list
            // rather than edited in place.
            activity.data.remove(journey);
            activity.mAdapter.loadData(activity.data);
            DataRepository.getInstance().deleteJourney(journey.getJid());
        } else if (msg.what == MessageCodes.JOURNEY_COVER_UPDATED) {
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
