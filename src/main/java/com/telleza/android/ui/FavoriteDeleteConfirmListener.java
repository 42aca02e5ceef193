/*
 * Runs when the favorites delete dialog is confirmed: it closes the swiped row and asks the API
 * client to remove the wish, with the result sent to the favorites activity's handler.
 */
package com.telleza.android.ui;

import com.telleza.android.bean.LoveBean;
import com.telleza.android.view.DialogWarring;

import api.ApiClient;

class FavoriteDeleteConfirmListener implements DialogWarring.RemoveListener {
    final FavoriteDeleteClickListener parent;
    private final int position;
    private final LoveBean favorite;

    FavoriteDeleteConfirmListener(FavoriteDeleteClickListener parent, int position, LoveBean favorite) {
        this.parent = parent;
        this.position = position;
        this.favorite = favorite;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The row is closed by position here; the item itself leaves the list later, when the
        // handler gets WISH_REMOVED.
        parent.adapter.activity.listView.closeAnimate(position);
        ApiClient.removeWish(favorite, parent.adapter.activity.mHandler);
    }
}
