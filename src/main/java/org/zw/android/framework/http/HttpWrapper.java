package org.zw.android.framework.http;

/**
 * Turns the filtered response text into the request's result. HttpFactory attaches the UI
 * handler before onStart, so sendMessage/sendErrorMessage reach it from then on.
 */
public abstract class HttpWrapper extends BaseFilter {

    public HttpWrapper() {
    }

    @Override
    public boolean doFilter(HttpRequest request, ResponseBean bean, HttpUIHandler handler) {
        attachUiHandler(handler);
        attachObject(request, bean);
        return true;
    }

    /**
     * Called with the response text when no FilterNormal accepted it.
     */
    public void onError(String message) {
        sendErrorMessage(message);
    }

    public abstract Object wrapper(String response);
}
