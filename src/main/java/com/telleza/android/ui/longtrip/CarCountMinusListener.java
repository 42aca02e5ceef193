/*
 * Click handler for a minus button that lowers a car's count by one, never below zero. It reads
 * the current number from the text field, writes the new count into the car bean and then back
 * into the field.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;
import android.widget.EditText;

import com.telleza.android.bean.CustomCarBean;

import org.zw.android.framework.util.NumberUtils;

class CarCountMinusListener implements View.OnClickListener {
	final LongTripCarSelectActivity activity;
	private final EditText countText;
	private final CustomCarBean car;

	CarCountMinusListener(LongTripCarSelectActivity activity, EditText countText, CustomCarBean car) {
		this.activity = activity;
		this.countText = countText;
		this.car = car;
	}

	public void onClick(View v) {
		// The count comes from the field's text, not from the bean. For example, "3" becomes 2,
		// and "0" becomes -1, which the clamp below raises to 0.
		int count = NumberUtils.toInt(this.countText.getEditableText()
				.toString().trim()) - 1;
		if (count <= 0)
			count = 0;
		this.car.setCarCount(count);
		this.countText.setText(String.valueOf(count));
	}
}
