/*
 * Shows destination search results: an empty page only raises a toast and leaves the old list in
 * place, while a non-empty page replaces the list with current followed by the returned
 * destinations.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;

import api.MessageCodes;

class DestinationSearchResultHandler extends ProgressHandler {

    final DestinationSearchActivity activity;

    DestinationSearchResultHandler(DestinationSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        // search result arrived
        if (msg.what == MessageCodes.DESTINATION_LIST_LOADED) {
            PageInfo pages = (PageInfo) msg.obj;
            if (pages.getDatas().isEmpty()) {
                showToast("没有搜索到相关目的地或者产品");
            } else {
                activity.mAdapter.onClear();
                // current goes in first so it stays at the top, ahead of the search matches.
                activity.mAdapter.loadData(DestinationSearchActivity.current);
                activity.mAdapter.loadData(pages.getDatas());
            }
        }
    }
}
