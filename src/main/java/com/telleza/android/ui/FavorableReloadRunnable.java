package com.telleza.android.ui;

class FavorableReloadRunnable implements Runnable {
    final FavorableWebViewClient parent;

    FavorableReloadRunnable(FavorableWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Runs on the activity handler's thread, 500 ms after a page finishes.
        parent.activity.mHandler.sendEmptyMessage(1044485);
    }
}
