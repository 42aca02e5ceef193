/*
 * Base for response filters: it holds the request, response bean and UI handler attached to it,
 * and forwards messages to that handler, dropping them while no handler is attached.
 */
package org.zw.android.framework.http;

public abstract class BaseFilter implements FilterResponse {

    private HttpRequest mRequset;
    private ResponseBean mHttpBean;
    private HttpUIHandler mHandler;

    /**
     * Returning true lets processing continue; subclasses may override it to return false.
     */
    public boolean onStart() {
        return true;
    }

    /**
     * Stores the objects that getRequset and getResponseBean return; until this is called both
     * getters return null.
     */
    protected final void attachObject(HttpRequest request, ResponseBean bean) {
        mRequset = request;
        mHttpBean = bean;
    }

    void attachUiHandler(HttpUIHandler handler) {
        mHandler = handler;
    }

    public final HttpRequest getRequset() {
        return mRequset;
    }

    public final ResponseBean getResponseBean() {
        return mHttpBean;
    }

    public HttpUIHandler getHandler() {
        return mHandler;
    }

    public void sendMessage(int what) {
        if (mHandler != null) mHandler.sendMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        if (mHandler != null) mHandler.sendMessage(what, obj);
    }

    public void sendMessage(int what, int arg1, int arg2) {
        if (mHandler != null) mHandler.sendMessage(what, arg1, arg2);
    }

    public void sendErrorMessage(Object obj) {
        if (mHandler != null) mHandler.sendErrorMessage(obj);
    }
}
