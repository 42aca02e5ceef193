/*
 * Watches the input field. After each change it shows the clear button only when the trimmed text
 * is non-empty, and it calls updateTextNumber on every change.
 */
package com.telleza.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.zw.android.framework.util.StringUtils;

class InputTextWatcher implements TextWatcher{

	final InputActivity activity;InputTextWatcher(InputActivity activity){this.activity = activity;}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		String content = s.toString().trim();
		// When lineCount is above 1, the clear button's visibility is left as it was, whatever the
		// text.
		if(activity.lineCount<=1){
			activity.bntDel.setVisibility(StringUtils.isEmpty(content)?View.INVISIBLE:View.VISIBLE);
		}
		activity.updateTextNumber();
	}
}
