/*
 * Click listener made for one city row, keeping that row's RegionBean.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.view.View;

import com.telleza.android.bean.RegionBean;

import app.storage.MemoryCache;

/**
 * 选中一个城市：记入选择记录，放到 MemoryCache "_sel_region" 交给调用方，以 RESULT_OK 关闭。
 */
class CityClickListener implements View.OnClickListener {

	final ChooseCityActivity activity;
	final RegionBean city;

	CityClickListener(ChooseCityActivity activity, RegionBean city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		// Saving first puts this city at the top of the history, since saveSearchRecord drops an
		// older entry with the same rid.
		activity.dao.saveSearchRecord(city);
		MemoryCache.put("_sel_region", city);
		activity.setResult(Activity.RESULT_OK);
		activity.finishWithAnim();
	}
}
