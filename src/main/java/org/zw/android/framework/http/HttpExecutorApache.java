/*
 * Performs HTTP GET, POST, PUT and DELETE with the Apache HttpClient library and packs each reply
 * into a ResponseBean. Each public method builds a request from an HttpRequest's URL, headers,
 * form fields and files, then hands it to doExecute. doExecute creates a fresh client with the
 * request's timeouts and reads the reply. Replies are read as text, except in downloadFile, which
 * leaves the body as an open stream with its length for the caller to consume. A null HttpRequest
 * is never sent; a FAILED bean carrying a message is returned instead.
 */
package org.zw.android.framework.http;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.zw.android.framework.util.StringUtils;

public class HttpExecutorApache implements HttpExecutor {

    @Override
    public ResponseBean downloadFile(HttpRequest request) throws Exception {
        // Uses the GET path in STREAM mode, so the body comes back unread as an input stream plus
        // its content length.
        return doGet(request, ResponseType.STREAM);
    }

    @Override
    public ResponseBean doGet(HttpRequest request) throws IOException, ClientProtocolException, ParseException {
        return doGet(request, ResponseType.TEXT);
    }

    /**
     * Shared by doGet and downloadFile; the type only changes how doExecute reads a 200 reply.
     */
    private final ResponseBean doGet(HttpRequest request, ResponseType type) throws IOException, ClientProtocolException, ParseException {
        if (request != null) {
            // 获取所有参数
            Map<String, String> parameter = request.getParameter();
            // Parameters are joined as key=value pairs with '&', in map iteration order. Keys and
            // values are URL-encoded as UTF-8. Example: {a=1, b=2} gives "a=1&b=2".
            StringBuilder sb = new StringBuilder();
            int count = 0;
            // getParameter's map is iterated directly, so the request must supply a map, which may
            // be empty.
            for (String key : parameter.keySet()) {
                if (count > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(key, HTTP.UTF_8));
                sb.append("=");
                sb.append(URLEncoder.encode(String.valueOf(parameter.get(key)), HTTP.UTF_8));
                count += 1;
            }
            String url = request.getUrl();
            HttpGet get = null;
            // An empty parameter map leaves sb empty, so the URL is used unchanged.
            if (!StringUtils.isEmpty(sb.toString())) {
                if (url.indexOf("?") > 0) {
                    url += "&" + sb.toString();
                } else {
                    url += "?" + sb.toString();
                }
                get = new HttpGet(url);
            } else {
                get = new HttpGet(url);
            }
            // 获取所有header参数
            Map<String, String> headerParameter = request.getHeaderParameter();
            // setHeader replaces any earlier header of the same name, so each key yields one
            // header.
            for (String key : headerParameter.keySet()) {
                get.setHeader(key, headerParameter.get(key));
            }
            return doExecute(get, request.getConnectTimeout(), request.getReadTimeout(), type);
        }
        // For a null request no network call is made; a FAILED bean with the message is returned
        // instead of an exception.
        ResponseBean response = new ResponseBean();
        response.setStatus(ResponseBean.Status.FAILED);
        response.setResponse(HttpFactory.TAG + " >> http request is null");
        return response;
    }

    @Override
    public ResponseBean doPost(HttpRequest request) throws Exception {
        if (request != null) {
            HttpPost post = new HttpPost(request.getUrl());
            // 获取所有header参数
            Map<String, String> headerParameter = request.getHeaderParameter();
            for (String key : headerParameter.keySet()) {
                post.setHeader(key, headerParameter.get(key));
            }
            // The map is raw: keys are cast to String and values become text through
            // String.valueOf, so a null value is sent as "null".
            Map parameter = request.getParameter();
            Map<String, File> fileParameter = request.getFileParameter();
            // Any file switches the body to multipart, carrying both the plain fields and the
            // files. With no files, the fields go as a UTF-8 url-encoded form.
            if (fileParameter != null && !fileParameter.isEmpty()) {
                MultipartEntity requestEntity = new MultipartEntity();
                if (parameter != null) {
                    for (Object key : parameter.keySet()) {
                        // Each field becomes a text part encoded as UTF-8.
                        requestEntity.addPart((String) key,
                                new StringBody(String.valueOf(parameter.get(key)),
                                        Charset.forName(HTTP.UTF_8)));
                    }
                }

                if (fileParameter != null) {
                    for (String key : fileParameter.keySet()) {
                        // Each file becomes a part named by its map key.
                        requestEntity.addPart(key, new FileBody(fileParameter.get(key)));
                    }
                }
                post.setEntity(requestEntity);
            } else {
                // 按NameValuePair创建参数
                if (parameter != null) {
                    List nameValuePairs = new LinkedList();
                    for (Object key : parameter.keySet()) {
                        nameValuePairs.add(new BasicNameValuePair((String) key,
                                String.valueOf(parameter.get(key))));
                    }
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                }
            }
            return doExecute(post, request.getConnectTimeout(), request.getReadTimeout(),
                    ResponseType.TEXT);
        }
        ResponseBean response = new ResponseBean();
        response.setStatus(ResponseBean.Status.FAILED);
        response.setResponse(HttpFactory.TAG + " >> http post request is null");
        return response;
    }

    @Override
    public ResponseBean doPut(HttpRequest request) throws Exception {
        // Uses the same body rules as doPost: multipart when files are present, otherwise a UTF-8
        // url-encoded form, and no body when the parameter map is null.
        if (request != null) {
            Map parameter = request.getParameter();
            Map<String, File> fileParameter = request.getFileParameter();
            HttpPut put = new HttpPut(request.getUrl());
            // 获取所有header参数
            Map<String, String> headerParameter = request.getHeaderParameter();
            for (String key : headerParameter.keySet()) {
                put.setHeader(key, headerParameter.get(key));
            }
            if (fileParameter != null && !fileParameter.isEmpty()) {
                MultipartEntity mpEntity = new MultipartEntity();
                if (parameter != null) {
                    for (Object key : parameter.keySet()) {
                        mpEntity.addPart((String) key,
                                new StringBody(String.valueOf(parameter.get(key)),
                                        Charset.forName(HTTP.UTF_8)));
                    }
                }

                if (fileParameter != null) {
                    for (String key : fileParameter.keySet()) {
                        mpEntity.addPart(key, new FileBody(fileParameter.get(key)));
                    }
                }
                put.setEntity(mpEntity);
            } else {
                if (parameter != null) {
                    // 按NameValuePair创建参数
                    List nameValuePairs = new LinkedList();
                    for (Object key : parameter.keySet()) {
                        nameValuePairs.add(new BasicNameValuePair((String) key,
                                String.valueOf(parameter.get(key))));
                    }
                    put.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                }
            }
            return doExecute(put, request.getConnectTimeout(), request.getReadTimeout(),
                    ResponseType.TEXT);
        }
        ResponseBean response = new ResponseBean();
        response.setStatus(ResponseBean.Status.FAILED);
        response.setResponse(HttpFactory.TAG + " >> http put request is null");
        return response;
    }

    @Override
    public ResponseBean doDelete(HttpRequest request) throws Exception {
        if (request != null) {
            HttpDelete delete = new HttpDelete(request.getUrl());
            // 获取所有header参数
            Map<String, String> headerParameter = request.getHeaderParameter();
            for (String key : headerParameter.keySet()) {
                delete.setHeader(key, headerParameter.get(key));
            }
            Map<String, String> parameter = request.getParameter();
            // Parameters are stored in the request's HttpParams and also sent in the URL query
            // string, URL-encoded as UTF-8.
            HttpParams params = delete.getParams();
            StringBuilder query = new StringBuilder();
            for (String key : parameter.keySet()) {
                // setParameter only records the pair among the request's HttpParams. The query
                // string built alongside it is what carries the pair in the URL.
                params.setParameter(key, parameter.get(key));
                // The query's length does the job of doGet's counter: there is no '&' before the
                // first pair.
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(key, HTTP.UTF_8));
                query.append("=");
                query.append(URLEncoder.encode(String.valueOf(parameter.get(key)), HTTP.UTF_8));
            }
            // With no parameters the URI set by the constructor stays. Otherwise the same '?' or
            // '&' rule as doGet applies, and URI.create throws IllegalArgumentException if the
            // combined string is not a valid URI.
            if (query.length() > 0) {
                String url = request.getUrl();
                delete.setURI(URI.create(url + (url.indexOf("?") > 0 ? "&" : "?") + query));
            }
            return doExecute(delete, request.getConnectTimeout(), request.getReadTimeout(),
                    ResponseType.TEXT);
        }
        ResponseBean response = new ResponseBean();
        response.setStatus(ResponseBean.Status.FAILED);
        response.setResponse(HttpFactory.TAG + " >> http put request is null");
        return response;
    }

    /**
     * A new DefaultHttpClient is built on each call, so connections and cookies are not shared
     * between requests.
     */
    private final ResponseBean doExecute(HttpUriRequest request, int connTimeOut, int soTimeOut,
            ResponseType type) throws IOException, ClientProtocolException, ParseException {
        ResponseBean result = new ResponseBean();
        // 请求超时
        BasicHttpParams param = new BasicHttpParams();
        // Timeouts are in milliseconds; zero or negative values leave the client's defaults in
        // place.
        if (connTimeOut > 0) {
            HttpConnectionParams.setConnectionTimeout(param, connTimeOut);
        }
        if (soTimeOut > 0) {
            HttpConnectionParams.setSoTimeout(param, soTimeOut);
        }
        // 创建HttpClient接口
        HttpClient client = new DefaultHttpClient(param);
        // 发送请求
        BasicHttpContext context = new BasicHttpContext();
        HttpResponse response = client.execute(request, context);
        // Only status 200 counts as success. Any other code, including 201 or 204, is marked
        // FAILED, and its body, if there is one, is read into the response text.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            result.setStatus(ResponseBean.Status.FAILED);
            HttpEntity errorEntity = response.getEntity();
            if (errorEntity != null) {
                result.setHeader(errorEntity.getContentType());
                result.setResponse(EntityUtils.toString(errorEntity));
            }
        } else {
            HttpEntity entity = response.getEntity();
            result.setStatus(ResponseBean.Status.SUCCESS);
            result.setHeader(entity.getContentType());
            // TEXT reads the whole body into a String. STREAM leaves it unread and stores the
            // content length (negative when unknown) and the live stream, which the caller must
            // read.
            if (type == ResponseType.TEXT) {
                result.setResponse(EntityUtils.toString(entity));
            } else {
                result.setLength(entity.getContentLength());
                result.setInputStream(entity.getContent());
            }
        }
        return result;
    }

    /**
     * Chooses how doExecute reads a successful body: as a String, or as an open stream.
     */
    private enum ResponseType {
        TEXT, STREAM
    }
}
