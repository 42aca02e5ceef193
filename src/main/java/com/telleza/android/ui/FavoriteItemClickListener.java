/*
 * Opens the detail screen for a tapped favorite and passes its product id as the _pid extra.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.LoveBean;
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;

class FavoriteItemClickListener implements View.OnClickListener {
    final UserFavoritesActivity.FavoritesAdapter adapter;
    private final LoveBean favorite;

    FavoriteItemClickListener(UserFavoritesActivity.FavoritesAdapter adapterVar, LoveBean favorite) {
        adapter = adapterVar;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("_pid", favorite.getPid());
        // Only ptype 3 selects the day tour detail screen; any other value, including unknown
        // ones, falls through to the long trip screen. For example, ptype 3 opens
        // DaytourDetailActivity and ptype 1 opens LongTripDetailActivity.
        if (favorite.getPtype() == 3) {
            intent.setClass(adapter.mActivity, DaytourDetailActivity.class);
        } else {
            intent.setClass(adapter.mActivity, LongTripDetailActivity.class);
        }
        adapter.mActivity.startActivityWithAnim(intent);
    }
}
