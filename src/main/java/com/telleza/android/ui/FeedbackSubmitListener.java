/*
 * Submit action for the feedback screen. It checks the trimmed feedback text and contact phone and
 * shows a hint for the first empty one. Otherwise it hides the keyboard and sends both to
 * ApiClient.submitFeedback, passing the activity's handler to receive the result.
 */
package com.telleza.android.ui;

import api.ApiClient;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

class FeedbackSubmitListener implements DropdownMenu.DropdownItemListener {
	final FeedbackActivity activity;FeedbackSubmitListener(FeedbackActivity activity){this.activity = activity;}
	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		String content = activity.input.getEditableText().toString().trim();
		String phone = activity.phone.getEditableText().toString().trim();
		// Content is checked before phone, so when both are empty only the content hint appears.
		if(StringUtils.isEmpty(content)){
			activity.showHint("亲,你要体些什么宝贵意见呢？");
		}else{
			if(StringUtils.isEmpty(phone)){
				activity.showHint("亲,请留下你的联系方式吧!");
			}else{
				Util.hideVirtualKeyPad(activity.mActivity, activity.input);
				ApiClient.submitFeedback(content, phone, activity.mHandler);
			}
		}
	}
}
