package org.zw.android.framework.http;

/**
 * Performs the HTTP calls of HttpFactory; HttpExecutorApache is the default.
 */
public interface HttpExecutor {

    ResponseBean downloadFile(HttpRequest request) throws Exception;

    ResponseBean doGet(HttpRequest request) throws Exception;

    ResponseBean doPost(HttpRequest request) throws Exception;

    ResponseBean doPut(HttpRequest request) throws Exception;

    ResponseBean doDelete(HttpRequest request) throws Exception;
}
