/*
 * A Runnable used after a reply is posted. It redraws the share's comments into the captured
 * layout, reaching the detail activity through two parent links: first the callback, then the
 * click listener.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import com.telleza.android.bean.SplendidBean;

final class ReloadReviewsTask implements Runnable {
    
    private final LinearLayout layout;
    private final SplendidBean splendid;
    
    final ReplyCallbackListener parent;
    
    ReloadReviewsTask(ReplyCallbackListener replyCallbackListener, LinearLayout layout, SplendidBean splendid) {
        super();
        this.parent = replyCallbackListener;
        this.layout = layout;
        this.splendid = splendid;
    }

    @Override
    public void run() {
        parent.parent.activity.loadReviewViews(layout, splendid);
    }
}
