/*
 * Click handler for a plus button that raises a car's count by one, capped at 99. It reads the
 * number shown in the text field and stores the result in both the car bean and the field.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;
import android.widget.EditText;

import com.telleza.android.bean.CustomCarBean;

import org.zw.android.framework.util.NumberUtils;

class CarCountPlusListener implements View.OnClickListener {
	final LongTripCarSelectActivity activity;
	private final EditText countText;
	private final CustomCarBean car;

	CarCountPlusListener(LongTripCarSelectActivity activity, EditText countText, CustomCarBean car) {
		this.activity = activity;
		this.countText = countText;
		this.car = car;
	}

	public void onClick(View v) {
		// The field text is trimmed and parsed, then one is added. For example, "4" becomes 5, and
		// "99" becomes 100, which the cap below lowers to 99.
		int count = 1 + NumberUtils.toInt(this.countText
				.getEditableText().toString().trim());
		if (count > 99)
			count = 99;
		this.car.setCarCount(count);
		this.countText.setText(String.valueOf(count));
	}
}
