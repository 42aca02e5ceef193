/*
 * Handles a journey row's delete button by showing a warning dialog that touching outside cannot
 * dismiss; confirming hands the row's position and journey to JourneyDeleteConfirmListener.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.Journey;
import com.telleza.android.view.DialogWarring;

class JourneyDeleteClickListener implements View.OnClickListener {
    final UserJourneyActivity.JourneyAdapter adapter;
    private final Journey journey;
    private final int position;

    JourneyDeleteClickListener(UserJourneyActivity.JourneyAdapter adapterVar, int position, Journey journey) {
        adapter = adapterVar;
        this.position = position;
        this.journey = journey;
    }

    @Override
    public void onClick(View view) {
        DialogWarring dialog = new DialogWarring(adapter.mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent("确定删除该行程？");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        // Nothing is removed here, and cancelling leaves the list unchanged.
        dialog.setOnRemoveListener(new JourneyDeleteConfirmListener(this, position, journey));
        dialog.show();
    }
}
