package org.zw.android.framework.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on worker threads. For an AsyncTaskRunnable: onStart() on the calling thread (false
 * sends cancel 1044483 and calls onCancel()), start 1044481, onProcessing() on a worker, result
 * 1044482 when not null, onFinish(result), and end 1044485 in every case; an exception calls
 * onException and sends 1044484 with it. executeSingleTask runs its tasks one after another.
 */
public final class AsyncTaskExecutor {

	private static final ThreadFactory FACTORY = new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncTask #" + (++count));
			t.setDaemon(true);
			return t;
		}
	};
	private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
	private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(FACTORY);

	private AsyncTaskExecutor() {
	}

	public static void execute(Runnable runnable) {
		if (runnable != null) {
			POOL.execute(runnable);
		}
	}

	public static void execute(AsyncTaskRunnable task) {
		run(POOL, task);
	}

	public static void executeSingleTask(AsyncTaskRunnable task) {
		run(SINGLE, task);
	}

	private static void run(ExecutorService executor, final AsyncTaskRunnable task) {
		if (task == null) {
			return;
		}
		final AsyncTaskHandler handler = task.getHandler();
		if (!task.onStart()) {
			send(handler, AsyncTaskHandler.MSG_TASK_CANCEL, null);
			task.onCancel();
			return;
		}
		send(handler, AsyncTaskHandler.MSG_TASK_START, null);
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					Object result = task.onProcessing();
					if (result != null) {
						send(handler, AsyncTaskHandler.MSG_TASK_RESULT, result);
					}
					task.onFinish(result);
				} catch (Exception e) {
					e.printStackTrace();
					task.onException(e);
					send(handler, AsyncTaskHandler.MSG_TASK_EXCEPTION, e);
				} finally {
					send(handler, AsyncTaskHandler.MSG_TASK_END, null);
				}
			}
		});
	}

	private static void send(AsyncTaskHandler handler, int what, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
