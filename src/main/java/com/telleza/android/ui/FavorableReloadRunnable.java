/*
 * Posted after a page finishes loading; when run, it sends MSG_TASK_END to the favorable
 * activity's handler through the web view client.
 */
package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskHandler;

class FavorableReloadRunnable implements Runnable {
    final FavorableWebViewClient parent;

    FavorableReloadRunnable(FavorableWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
    }
}
