/*
 * UI handler for file downloads: it posts finish and progress events as messages and delivers them
 * to two abstract hooks. The error, cancel and filter-failure hooks from HttpUIHandler are
 * overridden to do nothing.
 */
package org.zw.android.framework.http;

import android.content.Context;
import android.os.Message;

/**
 * 下载文件HttpUIHandler
 *
 */
public abstract class HttpUIHandlerDownload extends HttpUIHandler {
    public HttpUIHandlerDownload() {
        super(null);
    }

    public HttpUIHandlerDownload(Context context) {
        super(context);
    }

    public static final int MSG_DOWNLOAD_FILE_CALLBACK = 1044487;
    public static final int MSG_DOWNLOAD_PROCESSING = 1044488;

    @Override
    protected final void notifyHttpUI(Message msg) {
        // Only the two download codes are handled; any other message reaching this method is
        // ignored.
        if (msg.what == MSG_DOWNLOAD_FILE_CALLBACK) {
            notifyDownloadFinish(msg);
        }
        if (msg.what == MSG_DOWNLOAD_PROCESSING) {
            notifyDownloadProgress(msg.obj, msg.arg1, msg.arg2);
        }
    }

    public void sendDownloadFinish(Object obj) {
        obtainMessage(MSG_DOWNLOAD_FILE_CALLBACK, obj).sendToTarget();
    }

    public void sendDownloadProgress(Object obj, long responseLength, int percent) {
        // arg1 holds the length cast to int and arg2 the percent; obj carries the object passed
        // in, which DownloadCallback sets to the request.
        obtainMessage(MSG_DOWNLOAD_PROCESSING, (int) responseLength, percent, obj).sendToTarget();
    }

    @Override
    protected void notifyNormalFilterFailed(Message msg) {
    }

    @Override
    protected void notifyParserFilterFailed(Message msg) {
    }

    @Override
    protected void notifyError(Message msg) {
    }

    @Override
    protected void notifyCancel(Message msg) {
    }

    protected abstract void notifyDownloadFinish(Message msg);

    protected abstract void notifyDownloadProgress(Object obj, int responseLength, int percent);
}
