package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.MultiObject;
import com.telleza.android.view.LongTripDayToureFragment;
import com.telleza.android.view.LongTripHotelFragment;

import java.util.List;

import api.MessageCodes;

/**
 * Takes loaded day tours and hotels from one message and hands each list to its fragment in the
 * activity's pager. The first tab is then selected.
 */
class DaytourHotelHandler extends ProgressHandler {
	final LongTripDaytourAndHotelActivity activity;

	DaytourHotelHandler(LongTripDaytourAndHotelActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.CUSTOM_DAYS_LOADED) {
			// getObjOne holds the day-tour list and getObjTwo the hotel list. They go to pages[0]
			// and pages[1], and the casts require those fragment types at those positions.
			MultiObject daytoursAndHotels = (MultiObject) msg.obj;
			((LongTripDayToureFragment) this.activity.pages[0]).loadDatas(
					(List) daytoursAndHotels.getObjOne());
			((LongTripHotelFragment) this.activity.pages[1]).loadDatas(
					(List) daytoursAndHotels.getObjTwo());
			// After loading, the view returns to tab 0, the day-tour page.
			this.activity.updateTab(0);
		}
	}
}
