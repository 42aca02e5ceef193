package org.zw.android.framework.http;

/**
 * A response filter registered with HttpFactory.addFilter.
 */
public interface FilterResponse {

    boolean doFilter(HttpRequest request, ResponseBean bean, HttpUIHandler handler);
}
