package org.zw.android.framework.http;

/**
 * Runs on every filtered response; HttpFactory accepts the response at the first FilterNormal
 * whose filter returns true.
 */
public abstract class FilterNormal extends BaseFilter {

    protected FilterNormal() {
    }

    @Override
    public final boolean doFilter(HttpRequest request, ResponseBean bean, HttpUIHandler handler) {
        attachUiHandler(handler);
        attachObject(request, bean);
        return filter(bean);
    }

    public abstract boolean filter(ResponseBean bean);
}
