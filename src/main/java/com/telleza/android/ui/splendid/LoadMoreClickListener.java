/*
 * On click, requests the next page of comments for one share from the API, passing a
 * LoadMoreReviewsTask that re-renders them into the given layout.
 */
package com.telleza.android.ui.splendid;

import android.view.View;
import android.widget.LinearLayout;

import api.ApiClient;

import com.telleza.android.bean.SplendidBean;

final class LoadMoreClickListener implements View.OnClickListener {
    
    private final SplendidBean splendid;
    private final LinearLayout layout;
    
    final SplendidJourneyDetailActivity activity;

    LoadMoreClickListener(SplendidJourneyDetailActivity activity, SplendidBean splendid, LinearLayout layout) {
        this.activity = activity;
        this.splendid = splendid;
        this.layout = layout;
    }
    
    @Override
    public void onClick(View v) {
        // The requested page is the bean's current review page index plus one, so an index of 2
        // asks for page 3.
        ApiClient.loadShareCommentList(splendid, splendid.getReviewpageindex()+1, new LoadMoreReviewsTask(this, layout,splendid), activity.mHandler);
    }
}
