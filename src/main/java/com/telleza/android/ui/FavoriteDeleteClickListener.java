/*
 * Handles a row's delete button in the favorites list by showing a warning dialog; the row's
 * position and item go to FavoriteDeleteConfirmListener, which removes the item only if the user
 * confirms.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.LoveBean;
import com.telleza.android.view.DialogWarring;

class FavoriteDeleteClickListener implements View.OnClickListener {
    final UserFavoritesActivity.FavoritesAdapter adapter;
    private final int position;
    private final LoveBean favorite;

    FavoriteDeleteClickListener(UserFavoritesActivity.FavoritesAdapter adapterVar, int position, LoveBean favorite) {
        adapter = adapterVar;
        this.position = position;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        DialogWarring dialog = new DialogWarring(adapter.mActivity);
        // Touching outside cannot dismiss the dialog, so it closes only through one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent("确定删除愿望清单？");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        dialog.setOnRemoveListener(new FavoriteDeleteConfirmListener(this, position, favorite));
        dialog.show();
    }
}
