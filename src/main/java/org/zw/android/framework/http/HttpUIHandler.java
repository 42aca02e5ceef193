/*
 * Main-thread handler that HTTP tasks post to through the sendMessage helpers. It overrides
 * AsyncTaskHandler.notifyTaskMessage to route each message by its what code to one abstract hook,
 * so a subclass must implement all five hooks.
 */
package org.zw.android.framework.http;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import org.zw.android.framework.async.AsyncTaskHandler;

/**
 * UI handler of the HTTP requests, on the main thread. Error, normal-filter-failed and
 * parser-filter-failed messages go to their own hooks; every other message that is not start,
 * end or cancel goes to notifyHttpUI.
 */
public abstract class HttpUIHandler extends AsyncTaskHandler {

    /**
     * Callers' own codes must differ from these three, or their messages go to the error and
     * filter-failed hooks instead of notifyHttpUI.
     */
    public static final int MSG_ERROR = 1044486;
    public static final int MSG_NORMAL_FILTER_FAILED = 1044489;
    public static final int MSG_PARSER_FILTER_FAILED = 1044490;

    public HttpUIHandler() {
        super();
    }

    public HttpUIHandler(Context context) {
        // A null context falls back to the process main looper, so messages are handled on the
        // main thread either way.
        super(context != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void sendMessage(int what) {
        // Carries only the code, so msg.obj is null in the hook.
        sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        // obtainMessage takes a pooled Message bound to this handler; sendToTarget queues it.
        obtainMessage(what, obj).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2) {
        obtainMessage(what, arg1, arg2).sendToTarget();
    }

    public void sendErrorMessage(Object obj) {
        sendMessage(MSG_ERROR, obj);
    }

    public void sendNormalFilterFailed(Object obj) {
        sendMessage(MSG_NORMAL_FILTER_FAILED, obj);
    }

    public void sendParserFilterFailed(String message) {
        // The text arrives as msg.obj in notifyParserFilterFailed.
        sendMessage(MSG_PARSER_FILTER_FAILED, message);
    }

    /**
     * Final, so subclasses cannot change the routing; they handle messages only through the
     * abstract hooks.
     */
    @Override
    protected final void notifyTaskMessage(Message msg) {
        switch (msg.what) {
            case MSG_ERROR:
                notifyError(msg);
                break;
            case MSG_NORMAL_FILTER_FAILED:
                notifyNormalFilterFailed(msg);
                break;
            case MSG_PARSER_FILTER_FAILED:
                notifyParserFilterFailed(msg);
                break;
            default:
                notifyHttpUI(msg);
                break;
        }
    }

    protected abstract void notifyHttpUI(Message msg);

    protected abstract void notifyNormalFilterFailed(Message msg);

    protected abstract void notifyParserFilterFailed(Message msg);

    protected abstract void notifyError(Message msg);

    /**
     * Redeclared abstract so every subclass must handle cancellation.
     */
    @Override
    protected abstract void notifyCancel(Message msg);
}
