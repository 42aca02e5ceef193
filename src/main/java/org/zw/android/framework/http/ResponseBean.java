/*
 * Mutable holder filled by an HttpExecutor and read by filters and wrappers. Fields stay null or 0
 * until set, and nothing here checks values or closes the stream.
 */
package org.zw.android.framework.http;

import java.io.InputStream;

import org.apache.http.Header;

/**
 * One HTTP reply: status, content type header, text body or (for downloads) the open stream and
 * its declared length.
 */
public class ResponseBean {

    public enum Status {
        SUCCESS, FAILED
    }

    private Status mStatus;
    private Header mHeader;
    private String mResponse;
    private long mLength;
    private InputStream mInputStream;

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    /**
     * The header is only stored; no getter here reads it back.
     */
    public void setHeader(Header header) {
        mHeader = header;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        mResponse = response;
    }

    public long getLength() {
        return mLength;
    }

    /**
     * Stored as given; 0 until set.
     */
    public void setLength(long length) {
        mLength = length;
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public void setInputStream(InputStream inputStream) {
        mInputStream = inputStream;
    }
}
