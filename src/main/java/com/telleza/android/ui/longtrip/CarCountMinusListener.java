package com.telleza.android.ui.longtrip;

import android.view.View;
import android.widget.EditText;

import com.telleza.android.bean.CustomCarBean;

import org.zw.android.framework.util.NumberUtils;

class CarCountMinusListener implements View.OnClickListener {
	final LongTripCarSelectActivity activity;
	private final EditText countText;
	private final CustomCarBean car;

	CarCountMinusListener(LongTripCarSelectActivity paramLongTripCarSelectActivity, EditText paramEditText, CustomCarBean paramCustomCarBean) {
		this.activity = paramLongTripCarSelectActivity;
		this.countText = paramEditText;
		this.car = paramCustomCarBean;
	}

	/**
	 * Lowers the car count by one, floored at 0, and writes it to both the bean and the field.
	 * Example: 1 becomes 0, and 0 stays 0.
	 */
	public void onClick(View paramView) {
		int i = NumberUtils.toInt(this.countText.getEditableText()
				.toString().trim()) - 1;
		if (i <= 0)
			i = 0;
		this.car.setCarCount(i);
		this.countText.setText(String.valueOf(i));
	}
}
