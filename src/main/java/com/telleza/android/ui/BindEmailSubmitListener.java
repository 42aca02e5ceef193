/*
 * Handles the submit menu item on the bind-email screen. It trims the typed address and shows a
 * hint if StringUtils.isEmail rejects it. Otherwise it hides the keyboard and calls
 * ApiClient.bindEmail, whose reply goes to the activity's handler.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

import api.ApiClient;

class BindEmailSubmitListener implements DropdownMenu.DropdownItemListener {

    final BindEmailActivity activity;

    BindEmailSubmitListener(final BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem mMenuItem) {
        final String val = activity.inputEmail.getEditableText().toString().trim();
        if (!StringUtils.isEmail(val)) {
            activity.showHint("邮箱格式错误");
        } else {
            // The keyboard is hidden only on valid input, so after a format error the user can
            // keep typing.
            Util.hideVirtualKeyPad(activity.mActivity, activity.inputEmail);
            ApiClient.bindEmail(val, activity.mHandler);
        }
    }

}
