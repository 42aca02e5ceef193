/*
 * One listener serves both buttons of the selector sheet, telling them apart by view id.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telleza.android.R;
import com.telleza.android.util.ActivityNavigator;

/**
 * 确定：以 RESULT_OK 返回当前选择（extra "_order"）；取消：不返回结果。
 */
class FilterConfirmClickListener implements View.OnClickListener {

	final FliterSelectorActivity activity;

	FilterConfirmClickListener(FliterSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A result is set only for confirm with an item chosen; otherwise the sheet closes without
		// one, which Android reports to the caller as RESULT_CANCELED.
		if (v.getId() == R.id.pw_op_bnt_confirm && activity.defItem != null) {
			Intent data = new Intent();
			data.putExtra("_order", activity.defItem);
			activity.setResult(Activity.RESULT_OK, data);
		}
		// Both paths close the sheet.
		ActivityNavigator.finishToBottom(activity);
	}
}
