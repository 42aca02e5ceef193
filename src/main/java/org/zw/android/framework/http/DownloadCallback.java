/*
 * Download filter whose abstract callback reads the response body stream. download attaches the
 * request, response and handler, then passes the callback that stream. Progress reaches the
 * handler only when the handler is an HttpUIHandlerDownload.
 */
package org.zw.android.framework.http;

import java.io.InputStream;

/**
 * Http异步下载文件的非UI线程的回调函数
 *
 */
public abstract class DownloadCallback extends BaseFilter {

    public final String getUrl() {
        return getRequset() != null ? getRequset().getUrl() : null;
    }

    public final long getLength() {
        return getResponseBean() != null ? getResponseBean().getLength() : 0;
    }

    /**
     * 下载文件Filter的过滤函数是空实现函数，不能做出操作。
     */
    @Override
    public final boolean doFilter(HttpRequest request, ResponseBean bean, HttpUIHandler handler) {
        // Returns true without looking at its arguments; the real work happens in download.
        return true;
    }

    protected final Object download(HttpRequest request, ResponseBean bean, HttpUIHandler handler) {
        // The handler and objects are attached before callback runs so that getUrl, getLength and
        // sendDownloadProgress can see them inside it; a null bean gives the callback a null
        // stream.
        attachUiHandler(handler);
        attachObject(request, bean);
        return callback(bean != null ? bean.getInputStream() : null);
    }

    public abstract Object callback(InputStream inputstream);

    public final void sendDownloadProgress(long responseLength, int percent) {
        HttpUIHandler handler = getHandler();
        if (handler instanceof HttpUIHandlerDownload) {
            ((HttpUIHandlerDownload) handler).sendDownloadProgress(getRequset(), responseLength,
                    percent);
        }
    }

    public HttpUIHandlerDownload getDownloadHandler() {
        HttpUIHandler handler = getHandler();
        return handler instanceof HttpUIHandlerDownload ? (HttpUIHandlerDownload) handler : null;
    }

}
