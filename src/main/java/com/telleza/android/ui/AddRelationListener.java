/*
 * Handles the answer to the add-relation popup: cancel does nothing, and confirm asks the API
 * client to drop the follow on the activity's current user.
 */
package com.telleza.android.ui;

import com.telleza.android.view.PopupAddRelation;

import api.ApiClient;

class AddRelationListener implements PopupAddRelation.OnCancelRelation {
    final UserInfoV2Activity activity;

    AddRelationListener(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
        ApiClient.cancelFollow(activity.userBean, activity.mHandler);
    }
}
