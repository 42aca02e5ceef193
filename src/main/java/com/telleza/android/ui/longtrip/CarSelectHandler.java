package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.CustomCarBean;

import java.util.ArrayList;
import java.util.Iterator;

class CarSelectHandler extends ProgressHandler {
	final LongTripCarSelectActivity activity;

	CarSelectHandler(LongTripCarSelectActivity paramLongTripCarSelectActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramLongTripCarSelectActivity;
	}

	/**
	 * On the car list result, the entry equal to the current car is marked selected and takes over
	 * its count before the list is rebuilt.
	 */
	protected void notify(Message paramMessage) {
		if (paramMessage.what == 1044657) {
			ArrayList localArrayList = (ArrayList) paramMessage.obj;
			Iterator localIterator = localArrayList.iterator();
			while (localIterator.hasNext()) {
				CustomCarBean localCustomCarBean = (CustomCarBean) localIterator
						.next();
				// With no current car, no entry is pre-selected.
				if ((this.activity.mCar == null)
						|| (!this.activity.mCar.equals(localCustomCarBean)))
					continue;
				localCustomCarBean.setSelected(true);
				localCustomCarBean.setCarCount(this.activity.mCar
						.getCarCount());
			}
			// Old entries and their view holders are dropped before the new list is added and
			// loadViews runs.
			this.activity.datas.clear();
			this.activity.viewHolders.clear();
			this.activity.datas.addAll(localArrayList);
			this.activity.loadViews();
		}
	}
}
