/*
 * Checks the change-password form when the action bar item is picked and, only if every check
 * passes, sends the old and new passwords through ApiClient.updateProfile.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

import org.zw.android.framework.util.StringUtils;

import api.ApiClient;

class ModifyPasswordActionBarListener implements DropdownMenu.DropdownItemListener {
    final UserModifyPasswordActivity activity;

    ModifyPasswordActionBarListener(UserModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem item) {
        // Each field is trimmed, and the first failing check shows a hint and returns, so later
        // fields are not read.
        String oldpwd = activity.oldInput.getEditableText().toString().trim();
        if (StringUtils.isEmpty(oldpwd)) {
            activity.showHint("请输入旧密码");
            return;
        }
        String newpwd = activity.newInput.getEditableText().toString().trim();
        if (StringUtils.isEmpty(newpwd)) {
            activity.showHint("请输入新密码");
            return;
        }
        String confirm = activity.newConfirmInput.getEditableText().toString().trim();
        // The confirmation is compared only with the new password; an empty confirmation cannot
        // match, because an empty new password has already returned.
        if (!confirm.equals(newpwd)) {
            activity.showHint("2次输入的密码不一样");
            return;
        }
        ApiClient.updateProfile(null, null, oldpwd, newpwd, activity.mHandler);
    }
}
