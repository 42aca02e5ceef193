/*
 * Abstract unit of background work: subclasses supply onProcessing, may override the empty
 * lifecycle hooks, and can report exceptions through an optional handler.
 */
package org.zw.android.framework.async;

public abstract class AsyncTaskRunnable {
	private AsyncTaskHandler mHandler;
	public AsyncTaskRunnable() {
		this(null);
	}
	public AsyncTaskRunnable(AsyncTaskHandler handler) {
		mHandler = handler;
	}

	public final AsyncTaskHandler getHandler() {
		return mHandler;
	}

	/**
	 * Does nothing when built without a handler; otherwise sends the exception as the message
	 * object.
	 */
	public final void notifyException(Exception e) {
		if (mHandler != null) {
			// message code that reports an exception to the handler
			mHandler.obtainMessage(AsyncTaskHandler.MSG_TASK_EXCEPTION, e).sendToTarget();
		}
	}

	public boolean onStart() {
		return true;
	}
	public abstract Object onProcessing() ;
	public void onFinish(Object result) {
	}
	public void onException(Throwable tr) {
	}
	public void onCancel() {

	}
}
