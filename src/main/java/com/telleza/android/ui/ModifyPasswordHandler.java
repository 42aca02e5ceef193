/*
 * After a successful profile update, shows a toast, clears the saved session, finishes every
 * activity on the stack and opens the login screen.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityStack;

import app.storage.SessionManager;

import api.MessageCodes;

class ModifyPasswordHandler extends ProgressHandler {
    final UserModifyPasswordActivity activity;

    ModifyPasswordHandler(UserModifyPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.PROFILE_UPDATED) {
            showToast("密码修改成功");
            // The session is cleared before the login screen starts, so the next sign-in uses the
            // new password.
            SessionManager.clearSession();
            ActivityStack.finishAll();
            activity.startActivityWithAnim(LoginActivity.class);
            activity.finishWithAnim();
        }
    }
}
