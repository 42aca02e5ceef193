/*
 * Handles the loaded list of custom cars for the car-selection screen. If a car equals the
 * activity's current car, it is marked selected and given that car's count. The activity's data
 * and view-holder lists are then replaced and its views rebuilt.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.CustomCarBean;

import java.util.ArrayList;
import java.util.Iterator;

import api.MessageCodes;

class CarSelectHandler extends ProgressHandler {
	final LongTripCarSelectActivity activity;

	CarSelectHandler(LongTripCarSelectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.CUSTOM_CARS_LOADED) {
			ArrayList cars = (ArrayList) msg.obj;
			// When mCar is null, the loop changes nothing and every car arrives unselected with
			// its own count.
			Iterator iterator = cars.iterator();
			while (iterator.hasNext()) {
				CustomCarBean car = (CustomCarBean) iterator
						.next();
				if ((this.activity.mCar == null)
						|| (!this.activity.mCar.equals(car)))
					continue;
				car.setSelected(true);
				car.setCarCount(this.activity.mCar
						.getCarCount());
			}
			// Both lists are cleared before loadViews runs, so the rebuilt views don't sit beside
			// holders left from an earlier load.
			this.activity.datas.clear();
			this.activity.viewHolders.clear();
			this.activity.datas.addAll(cars);
			this.activity.loadViews();
		}
	}
}
