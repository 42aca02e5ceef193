/*
 * Submit action for the input screen. If the trimmed text is empty, it shows a hint. Otherwise it
 * hides the keyboard, returns the trimmed text to the caller as the "_out" extra with RESULT_OK
 * and closes the screen.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

class InputSubmitListener implements DropdownMenu.DropdownItemListener {
	final InputActivity activity;InputSubmitListener(InputActivity activity){this.activity = activity;}
	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		String content = activity.inputTxt.getEditableText().toString().trim();
		if(StringUtils.isEmpty(content)){
			activity.showHint("请输入");
		}else{
			Util.hideVirtualKeyPad(activity.mActivity, activity.inputTxt);
			Intent intent = new Intent();
			intent.putExtra("_out", content);
			// setResult is called before finishWithAnim, so the result is in place when the
			// activity finishes.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finishWithAnim();
		}
	}
}
