/*
 * Text watcher that acts only after each edit, switching the city list between the full list and
 * search results.
 */
package com.telleza.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.zw.android.framework.util.StringUtils;

/**
 * 输入时筛选城市；清空时恢复全部城市。
 */
class CityTextWatcher implements TextWatcher {

	final ChooseCityActivity activity;

	CityTextWatcher(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (StringUtils.isEmpty(s.toString())) {
			// The adapter is emptied first, then refilled from allCity, the full list the activity
			// holds.
			activity.mAdapter.onClear();
			activity.mAdapter.loadData(activity.allCity);
		} else {
			// The whole current text is passed, not just the changed part.
			activity.onSearch(s.toString());
		}
	}
}
