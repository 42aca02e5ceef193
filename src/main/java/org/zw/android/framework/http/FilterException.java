package org.zw.android.framework.http;

/**
 * Receives the FAILED response that HttpFactory builds from an exception when no handler is
 * given. Returning true stops the later exception filters.
 */
public abstract class FilterException extends BaseFilter {

    protected FilterException() {
    }

    @Override
    public final boolean doFilter(HttpRequest request, ResponseBean bean, HttpUIHandler handler) {
        attachUiHandler(handler);
        attachObject(request, bean);
        return filter(bean);
    }

    public abstract boolean filter(ResponseBean bean);
}
