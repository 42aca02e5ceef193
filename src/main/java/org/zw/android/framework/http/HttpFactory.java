/*
 * Static entry point that runs HTTP requests through one shared executor and one shared list of
 * response filters. Request calls that take a wrapper and handler go through doHttp, which runs
 * doProcessing either on the calling thread or inside an AsyncTaskRunnable. doProcessing calls the
 * executor, applies the normal filters when the request asks for them, then turns the reply text
 * into a result with the wrapper. The single-argument methods skip filters, wrapper and handler,
 * and return the raw ResponseBean. downloadFile runs the executor's stream download as a task and
 * hands the stream to a DownloadCallback.
 */
package org.zw.android.framework.http;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.log.Debug;
import org.zw.android.framework.util.StringUtils;

public final class HttpFactory {

    static final String TAG = "HttpService";
    /**
     * Replaced by setHttpExecutor; downloadFile, doSyncProcessing and doProcessing read it when
     * they run, not when they are queued.
     */
    static HttpExecutor mExecutor = new HttpExecutorApache();
    /**
     * Held in insertion order. Normal and exception filters share this list and are told apart by
     * instanceof, and each chain stops at the first filter that returns true.
     */
    private static final List<FilterResponse> mFilters = new ArrayList<FilterResponse>();

    public static void setHttpExecutor(HttpExecutor executor) {
        mExecutor = executor;
    }

    public static void clearFilters() {
        mFilters.clear();
    }

    public static void addFilter(FilterResponse filter) {
        // contains uses equals, so adding an equal filter twice keeps one entry; null is ignored.
        if (filter != null && !mFilters.contains(filter)) {
            mFilters.add(filter);
        }
    }

    /**
     * 异步文件下载处理
     */
    public static void downloadFile(String uri, final DownloadCallback callback,
            final HttpUIHandlerDownload download) {
        // An empty uri returns without any callback or message.
        if (!StringUtils.isEmpty(uri)) {
            if (callback == null) {
                Debug.e(TAG, TAG + " >> Download file callback is null");
                return;
            }

            final HttpRequest request = new HttpRequest(uri);
            AsyncTaskExecutor.execute(new AsyncTaskRunnable(download) {

                @Override
                public Object onProcessing() {
                    try {
                        Object result = null;
                        // The returned bean holds the open body stream, which callback.download
                        // passes on to the user callback.
                        ResponseBean response = mExecutor.downloadFile(request);
                        if (response != null) {
                            result = callback.download(request, response, download);
                            // With a download handler, the result goes to sendDownloadFinish, or
                            // an error message is sent when the callback returned null. Without a
                            // handler the callback still runs, but its result is dropped, a
                            // warning is logged and null is returned.
                            if (download != null) {
                                if (result != null) {
                                    Debug.d(TAG, TAG + " >> file download finish");
                                    download.sendDownloadFinish(result);
                                } else {
                                    download.sendErrorMessage("Callback return is null");
                                }
                                return result;
                            }
                            Debug.w(TAG, TAG + " >> file download failed");
                        } else {
                            // A null response from the executor is reported as a
                            // NullPointerException naming the URL.
                            notifyException(new NullPointerException(request.getUrl()
                                    + " response is null"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When a download handler exists, the exception goes to notifyException.
                        // Otherwise it is wrapped in a FAILED bean whose text is e.toString() and
                        // given to the exception filters.
                        if (download != null) {
                            notifyException(e);
                        } else {
                            ResponseBean response = new ResponseBean();
                            response.setStatus(ResponseBean.Status.FAILED);
                            response.setResponse(e.toString());
                            doExceptionFilter(request, response, download);
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * These helpers let the sync path in doHttp send lifecycle messages when the handler is null.
     */
    private static void sendMessage(HttpUIHandler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(what, obj);
        }
    }

    private static void sendMessage(HttpUIHandler handler, int what) {
        if (handler != null) {
            handler.sendMessage(what);
        }
    }

    public static void doGet(HttpRequest request, final HttpWrapper wrapper, HttpUIHandler handler) {
        doGet(request, wrapper, handler, false);
    }

    public static void doGet(HttpRequest request, final HttpWrapper wrapper, HttpUIHandler handler,
            boolean sync) {
        doHttp(HttpMethod.GET, request, wrapper, handler, sync);
    }

    /**
     * Blocking call with no filters, wrapper or handler; exceptions from the executor reach the
     * caller.
     */
    public static ResponseBean doGet(HttpRequest request) throws Exception {
        return doSyncProcessing(HttpMethod.GET, request);
    }

    public static void doPost(final HttpRequest request, HttpWrapper wrapper, HttpUIHandler handler) {
        doPost(request, wrapper, handler, false);
    }

    public static void doPost(HttpRequest request, HttpWrapper wrapper, HttpUIHandler handler,
            boolean sync) {
        doHttp(HttpMethod.POST, request, wrapper, handler, sync);
    }

    public static ResponseBean doPost(HttpRequest request) throws Exception {
        return doSyncProcessing(HttpMethod.POST, request);
    }

    public static void doPut(final HttpRequest request, final HttpWrapper wrapper,
            HttpUIHandler handler) {
        doPut(request, wrapper, handler, false);
    }

    public static void doPut(HttpRequest request, HttpWrapper wrapper, HttpUIHandler handler,
            boolean sync) {
        doHttp(HttpMethod.PUT, request, wrapper, handler, sync);
    }

    public static ResponseBean doPut(HttpRequest request) throws Exception {
        return doSyncProcessing(HttpMethod.PUT, request);
    }

    public static void doDelete(HttpRequest request, HttpWrapper wrapper, HttpUIHandler handler) {
        doDelete(request, wrapper, handler, false);
    }

    public static void doDelete(HttpRequest request, HttpWrapper wrapper, HttpUIHandler handler,
            boolean sync) {
        doHttp(HttpMethod.DELETE, request, wrapper, handler, sync);
    }

    public static ResponseBean doDelete(HttpRequest request) throws Exception {
        return doSyncProcessing(HttpMethod.DELETE, request);
    }

    private static void doHttp(final HttpMethod method, final HttpRequest request,
            final HttpWrapper wrapper, final HttpUIHandler handler, boolean sync) {
        // A null request is ignored, and no message goes to the handler.
        if (request != null) {
            if (wrapper != null) {
                // The handler is attached first, so the wrapper already has it during both onStart
                // and processing.
                wrapper.attachUiHandler(handler);
            }
            // Sync mode runs on the calling thread and sends START, then RESULT (only for a
            // non-null result), then END. If the wrapper's onStart returns false, CANCEL is sent
            // instead and no request is made.
            if (sync) {
                if (wrapper == null || wrapper.onStart()) {
                    // begin, result and end messages
                    sendMessage(handler, AsyncTaskHandler.MSG_TASK_START);
                    Object result = doProcessing(method, request, wrapper, handler);
                    if (result != null) {
                        sendMessage(handler, AsyncTaskHandler.MSG_TASK_RESULT, result);
                    }
                    sendMessage(handler, AsyncTaskHandler.MSG_TASK_END);
                } else {
                    // cancel message
                    sendMessage(handler, AsyncTaskHandler.MSG_TASK_CANCEL);
                }
            } else {
                // The same start check and processing are handed to an AsyncTaskRunnable bound to
                // the handler, which AsyncTaskExecutor runs.
                AsyncTaskExecutor.execute(new AsyncTaskRunnable(handler) {

                    @Override
                    public boolean onStart() {
                        return wrapper != null ? wrapper.onStart() : true;
                    }

                    @Override
                    public Object onProcessing() {
                        return doProcessing(method, request, wrapper, handler);
                    }
                });
            }
        }
    }

    public static ResponseBean doSyncProcessing(HttpMethod method, HttpRequest request)
            throws Exception {
        if (method != null && request != null) {
            // GET, POST and DELETE are matched explicitly, and any other method goes to doPut. A
            // null method or request returns null instead of throwing.
            return method == HttpMethod.GET ? mExecutor.doGet(request) : (method == HttpMethod.POST ? mExecutor
                    .doPost(request) : (method == HttpMethod.DELETE ? mExecutor.doDelete(request) : mExecutor
                            .doPut(request)));
        }
        return null;
    }

    /**
     * 执行Http异步请求同步任务，并且执行过滤器
     */
    static Object doProcessing(final HttpMethod method, final HttpRequest request,
            HttpWrapper wrapper, HttpUIHandler handler) {
        try {
            Object result = null;
            // Wall-clock times around the executor call and around the wrapper are logged
            // separately.
            long startTime = System.currentTimeMillis();
            ResponseBean response = null;
            // If the method matches none of the four, response stays null and the steps below
            // treat it as a reply with no text.
            if (method == HttpMethod.GET) {
                response = mExecutor.doGet(request);
            } else if (method == HttpMethod.POST) {
                response = mExecutor.doPost(request);
            } else if (method == HttpMethod.DELETE) {
                response = mExecutor.doDelete(request);
            } else if (method == HttpMethod.PUT) {
                response = mExecutor.doPut(request);
            }
            long endTime = System.currentTimeMillis();
            Debug.d(TAG, TAG + " >> Server Response time = " + (endTime - startTime));
            // The request fails this check unless some FilterNormal returns true, so with no such
            // filter registered a filtering request always fails here. The failure goes to the
            // wrapper's onError if there is a wrapper, otherwise to the handler.
            if (request.isFilter() && !doNormalFilter(request, response, handler)) {
                Debug.w(TAG, TAG + " >> filter process failed");
                if (wrapper != null) {
                    wrapper.onError(response != null ? response.getResponse() : null);
                } else if (handler != null) {
                    handler.sendNormalFilterFailed(response != null ? response.getResponse() : null);
                }
                return null;
            }
            String text = response != null ? response.getResponse() : null;
            // Without a wrapper the raw response text becomes the result, after the handler is
            // told the parser filter is missing.
            if (wrapper == null) {
                Debug.w(TAG, TAG + " >> http request parser filter is null");
                if (handler != null) {
                    handler.sendParserFilterFailed("parser filter is null");
                }
                result = text;
            } else {
                startTime = System.currentTimeMillis();
                result = wrapper.wrapper(text);
                endTime = System.currentTimeMillis();
                Debug.d(TAG, TAG + " >> FilterParser time = " + (endTime - startTime));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendErrorMessage(e);
            } else {
                ResponseBean response = new ResponseBean();
                response.setStatus(ResponseBean.Status.FAILED);
                response.setResponse(e.toString());
                doExceptionFilter(request, response, handler);
            }
        }
        return null;
    }

    /**
     * Returns true at the first FilterNormal that accepts the response and consults no later
     * filters; a list with no such filter gives false.
     */
    private static boolean doNormalFilter(HttpRequest request, ResponseBean response,
            HttpUIHandler handler) {
        boolean invoked = false;
        for (FilterResponse filter : mFilters) {
            if (filter instanceof FilterNormal) {
                if (filter.doFilter(request, response, handler)) {
                    invoked = true;
                    break;
                }
            }
        }
        return invoked;
    }

    /**
     * Exception filters are tried in order until one returns true; no outcome is reported back.
     */
    static void doExceptionFilter(HttpRequest request, ResponseBean response, HttpUIHandler handler) {
        for (FilterResponse filter : mFilters) {
            if (filter instanceof FilterException) {
                if (filter.doFilter(request, response, handler)) {
                    break;
                }
            }
        }
    }

    /**
     * Selects which executor method doProcessing and doSyncProcessing call.
     */
    enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
