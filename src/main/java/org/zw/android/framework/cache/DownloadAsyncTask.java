package org.zw.android.framework.cache;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AsyncTask of the image downloads, run on two worker threads.
 */
public abstract class DownloadAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
