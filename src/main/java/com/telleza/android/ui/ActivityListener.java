package com.telleza.android.ui;

import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import api.ApiClient;

import org.zw.android.framework.util.StringUtils;

/**
 * The submit item of AddFeedbackActivity: sends the content with the e-mail as contact. Nothing is
 * sent without content.
 */
class ActivityListener implements DropdownMenu.DropdownItemListener {
	final AddFeedbackActivity activity;

	ActivityListener(AddFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		if (item.id != R.id.action_bnt_save) {
			return;
		}
		String content = activity.inputContent.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			activity.showHint("请输入您的意见");
		} else {
			ApiClient.submitFeedback(content, activity.inputEmail.getText().toString().trim(), activity.mHandler);
		}
	}
}
