package org.zw.android.framework.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the messages of an {@link AsyncTaskRunnable} on the main thread. Start and end go to
 * notifyStartTask/notifyEndTask, cancel to notifyCancel, every other message (result, exception,
 * the app's own codes) to notifyTaskMessage.
 */
public abstract class AsyncTaskHandler extends Handler {

	public static final int MSG_TASK_START = 1044481;
	public static final int MSG_TASK_RESULT = 1044482;
	public static final int MSG_TASK_CANCEL = 1044483;
	public static final int MSG_TASK_EXCEPTION = 1044484;
	public static final int MSG_TASK_END = 1044485;

	public AsyncTaskHandler() {
		super(Looper.getMainLooper());
	}

	public AsyncTaskHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TASK_START:
			notifyStartTask();
			break;
		case MSG_TASK_END:
			notifyEndTask();
			break;
		case MSG_TASK_CANCEL:
			notifyCancel(msg);
			break;
		default:
			notifyTaskMessage(msg);
			break;
		}
	}

	public void notifyStartTask() {
	}

	public void notifyEndTask() {
	}

	protected void notifyCancel(Message msg) {
	}

	protected abstract void notifyTaskMessage(Message msg);
}
