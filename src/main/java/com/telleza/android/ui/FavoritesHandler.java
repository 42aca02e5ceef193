/*
 * Takes the favorites API results and updates the activity's adapter, count text and views: a
 * loaded page replaces the whole list, and a removal drops one item.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.PageInfo;

import api.MessageCodes;

class FavoritesHandler extends ProgressHandler {
    final UserFavoritesActivity activity;

    FavoritesHandler(UserFavoritesActivity activityVar, Context context) {
        super(context);
        activity = activityVar;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.WISH_PAGE_LOADED) {
            PageInfo info = (PageInfo) msg.obj;
            // Clearing before loading makes each page replace the list rather than append to it.
            activity.mAdapter.onClear();
            activity.mAdapter.loadData(info.getDatas());
            activity.totalTxt.setText(new StringBuilder(String.valueOf(activity.who)).append("的愿望清单共有").append(info.getDatas().size()).append("件产品").toString());
            activity.updateViews();
        } else if (msg.what == MessageCodes.WISH_REMOVED) {
            LoveBean love = (LoveBean) msg.obj;
            activity.mAdapter.remove(love);
            // After a page loads, the count is the size of that page; after a removal, it is the
            // adapter's count. So a page of 5 shows 5, and one removal then shows 4.
            activity.totalTxt.setText(new StringBuilder(String.valueOf(activity.who)).append("的愿望清单共有").append(activity.mAdapter.getCount()).append("件产品").toString());
            activity.updateViews();
        }
    }
}
