/*
 * Handles taps on the favorites swipe list: a tap on a row's revealed back view closes the open
 * rows, and a tap on the front view opens that product's detail screen.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.bean.LoveBean;
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class FavoritesSwipeListener extends BaseSwipeListViewListener {
    final UserFavoritesActivity activity;

    FavoritesSwipeListener(UserFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickBackView(int position) {
        this.activity.listView.closeOpenedItems();
    }

    @Override
    public void onClickFrontView(int position) {
        LoveBean love = activity.mAdapter.getItem(position);
        // Product type 3 opens the day tour screen directly with the id as _pid; every other type
        // goes through ActivityNavigator.openLongTripDetail.
        if (love.getPtype() == 3) {
            Intent intent = new Intent();
            intent.putExtra("_pid", love.getPid());
            intent.setClass(activity.mActivity, DaytourDetailActivity.class);
            activity.mActivity.startActivityWithAnim(intent);
        } else {
            ActivityNavigator.openLongTripDetail(activity.mActivity, love.getPid());
        }
    }
}
