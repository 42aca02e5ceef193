/*
 * Takes the text from the reply popup and posts it as a comment on one share, passing a
 * ReloadReviewsTask that redraws that share's comments into its layout.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import api.ApiClient;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.view.PopupAddReplay;

/***
 *  添加评论回调
 *
 */
final class ReplyCallbackListener implements PopupAddReplay.ReplayCallback {
    
    private final SplendidBean splendid;
    private final ReviewBean review;
    private final LinearLayout layout;
    
    final ReplyClickListener parent;

    ReplyCallbackListener(ReplyClickListener parent, SplendidBean splendid, ReviewBean review, LinearLayout layout) {
        super();
        this.parent = parent;
        this.splendid = splendid;
        this.review = review;
        this.layout = layout;
    }

    @Override
    public void callback(ReviewBean replayTo, ReviewBean review, String content) {
        // The reply is attached to the rid of the review captured when this listener was built;
        // the replayTo and review arguments are not read here.
        ApiClient.commentShare(splendid, content, this.review.getRid(), new ReloadReviewsTask(this,layout,splendid), parent.activity.mHandler);
    }

    @Override
    public void callback(ReviewBean review, String content) {
        //do nothing
    }
    
   
}
