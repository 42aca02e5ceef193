/*
 * A Runnable given to the comment-list request. When it runs, it redraws the share's comments into
 * the layout captured at the click, reaching the activity through the LoadMoreClickListener that
 * owns it.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import com.telleza.android.bean.SplendidBean;

final class LoadMoreReviewsTask implements Runnable {
    
    private final LinearLayout layout;
    private final SplendidBean splendid;
    
    final LoadMoreClickListener parent;

    LoadMoreReviewsTask(LoadMoreClickListener loadMoreClickListener, LinearLayout layout, SplendidBean splendid) {
        super();
        this.parent = loadMoreClickListener;
        this.layout = layout;
        this.splendid = splendid;
    }

    @Override
    public void run() {
        parent.activity.loadReviewViews(layout, splendid);
    }
}
