/*
 * Holds one request's url, parameters, headers, files and timeouts for an HttpExecutor. The
 * getters return the maps themselves, not copies, so entries added through them reach the request.
 * A repeated key replaces its earlier value.
 */
package org.zw.android.framework.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Url, parameters (kept in insertion order), headers, files and timeouts of one request.
 */
public class HttpRequest {

    private final String mUrl;
    private final Map<String, String> mParameter = new LinkedHashMap<String, String>();
    private final Map<String, String> mHeaderParameter = new LinkedHashMap<String, String>();
    private final Map<String, File> mFileParameter = new LinkedHashMap<String, File>();
    /**
     * 20 * 1000 and 30 * 1000 by default; the setters keep any int as given, with no range check.
     */
    private int mConnectTimeout = 20 * 1000;
    private int mReadTimeout = 30 * 1000;

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Re-adding a key overwrites its value but keeps its first position in the order.
     */
    public void addParameter(String key, String value) {
        mParameter.put(key, value);
    }

    public void addHeaderParameter(String key, String value) {
        mHeaderParameter.put(key, value);
    }

    public void addFile(String key, File file) {
        mFileParameter.put(key, file);
    }

    public Map<String, String> getParameter() {
        return mParameter;
    }

    public Map<String, String> getHeaderParameter() {
        return mHeaderParameter;
    }

    public Map<String, File> getFileParameter() {
        return mFileParameter;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        mConnectTimeout = timeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int timeout) {
        mReadTimeout = timeout;
    }

    /**
     * Every asynchronous request goes through the registered FilterNormal list.
     */
    public boolean isFilter() {
        // Fixed at true here; being public and non-final, a subclass may override it.
        return true;
    }
}
