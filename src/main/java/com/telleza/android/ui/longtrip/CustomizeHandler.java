/*
 * Main-thread handler for the trip customization screen, with three message cases. A loaded
 * journey gets its car count set to 1 and the selected traveller counts copied onto each day tour.
 * The journey is then cached and the car, schedule and visa sections are drawn. A created order
 * opens the order screen and closes this one shortly after. A sent SMS code starts the resend
 * countdown.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomJourney;
import com.telleza.android.bean.CustomOrderBean;
import com.telleza.android.bean.CustomSchedule;

import java.util.Iterator;
import java.util.List;
import app.storage.MemoryCache;

import api.MessageCodes;

class CustomizeHandler extends ProgressHandler {
	final LongTripCustomizeActivity activity;

	CustomizeHandler(LongTripCustomizeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.CUSTOM_JOURNEY_LOADED) {
			this.activity.mJourney = ((CustomJourney) msg.obj);
			// Only a journey that has a car gets the count of 1; otherwise the car is left null.
			if (this.activity.mJourney.getCar() != null)
				this.activity.mJourney.getCar().setCarCount(1);
			List schedules = this.activity.mJourney.getSchedules();
			// The loop has no condition of its own and ends only through the break below. With an
			// empty schedule list, the caching and loading run at once.
			for (int i = 0;; i++) {
				if (i >= schedules.size()) {
					// This runs only after every schedule's day tours hold the traveller counts,
					// so the cached journey and the drawn sections include them.
					MemoryCache
							.put("_cus_journey", this.activity.mJourney);
					this.activity.loadCarInfo();
					this.activity.loadSchedule();
					this.activity.loadVisa();
					this.activity.contactLayout.setVisibility(View.VISIBLE);
					break;
				}
				Iterator iterator = ((CustomSchedule) schedules.get(i))
						.getDaytours().iterator();
				while (iterator.hasNext()) {
					CustomDaytourBean daytour = (CustomDaytourBean) iterator
							.next();
					daytour.setAdultCount(this.activity.adultNum);
					daytour
							.setInfantCount(this.activity.infantNum);
					daytour.setYouthCount(this.activity.youthNum);
				}
			}
		}
		if (msg.what == MessageCodes.CUSTOM_ORDER_CREATED) {
			CustomOrderBean order = (CustomOrderBean) msg.obj;
			Intent intent = new Intent();
			intent.putExtra("_obj", order);
			intent.putExtra("_show", true);
			intent.setClass(this.activity.mActivity,
					LongTripCustomOrderActivity.class);
			this.activity.startActivityWithAnim(intent);
			// FinishActivityTask closes this screen 500 ms after the order screen is started.
			this.activity.mHandler.postDelayed(new FinishActivityTask(this),
					500L);
		} else if (msg.what == MessageCodes.SMS_CODE_SENT) {
			// startTime is recorded before timeRun is posted, because SendCodeCountdownTask
			// measures elapsed time from it.
			this.activity.startTime = System.currentTimeMillis();
			this.activity.mHandler.post(this.activity.timeRun);
			this.activity.showHint("验证码已经发送,请查收");
		}
	}
}
