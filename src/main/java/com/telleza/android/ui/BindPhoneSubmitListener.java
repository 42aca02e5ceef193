/*
 * Submits a phone binding. It checks activity.phone with StringUtils.isPhone and then requires a
 * non-empty trimmed code. Only when both pass does it hide the keyboard and call
 * ApiClient.bindMobile, whose reply reaches the activity's handler.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

import api.ApiClient;

class BindPhoneSubmitListener implements DropdownMenu.DropdownItemListener {

    final BindPhoneActivity activity;

    BindPhoneSubmitListener(final BindPhoneActivity activity) { 
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem mMenuItem) {
        final String code = activity.inputCode.getEditableText().toString().trim();
        // The phone check runs first, so when both inputs are wrong only the phone-format hint
        // appears.
        if (!StringUtils.isPhone(activity.phone)) {
            activity.showHint("手机号码格式错误");
        } else if (StringUtils.isEmpty(code)) {
            activity.showHint("请输入验证码");
        } else { 
            Util.hideVirtualKeyPad(activity.mActivity, activity.inputPhone);
            ApiClient.bindMobile(activity.phone, code, activity.mHandler);
        }
    }

}
