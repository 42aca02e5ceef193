/*
 * Asks for confirmation before deleting a moment. A tap shows a warning dialog with cancel on the
 * left and confirm on the right, which also closes on an outside touch. Its listener sends the
 * delete request for the bound bean.
 */
package com.telleza.android.ui.splendid;

import android.view.View;

import com.telleza.android.bean.SplendidBean;
import com.telleza.android.view.DialogWarring;

class SplendidDeleteClickListener implements View.OnClickListener {
    final SplendidJourneyDetailActivity activity;
    private final SplendidBean bean;

    SplendidDeleteClickListener(SplendidJourneyDetailActivity activityRef, SplendidBean beanRef) {
        activity = activityRef;
        bean = beanRef;
    }

    @Override
    public void onClick(View v) {
        DialogWarring mDialog = new DialogWarring(activity.mActivity);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContent("确定要删除精彩瞬间?");
        mDialog.setLeftButton("取消");
        mDialog.setRightButton("确定");
        mDialog.setOnRemoveListener(new SplendidDeleteListener(this, bean));
        mDialog.show();
    }
}
