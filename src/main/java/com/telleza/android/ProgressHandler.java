/*
 * Activity-bound handler that shows one lazily created loading dialog when a task starts and hides
 * it when the task ends. It adds toasts for task failures and lost network, unpacks legacy Parser
 * results for onResponseData, and then passes every message on to notify for subclasses.
 */
package com.telleza.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.telleza.android.api.AppMessage;
import com.telleza.android.api.Parser;

import api.MessageCodes;

/**
 * 界面消息处理：任务开始/结束（1044481/1044485）显示/隐藏进度框，任务异常（1044484）和
 * 无网络（NETWORK_UNAVAILABLE）时提示；其余每条消息交给 notify(Message)。
 */
public class ProgressHandler extends ToastHttpHandler {

	static final int MSG_NO_NETWORK = MessageCodes.NETWORK_UNAVAILABLE;

	private ProgressDialog mDialog;

	public ProgressHandler(Context context) {
		super(context);
	}

	/**
	 * 子类在此处理各自的消息
	 */
	protected void notify(Message msg) {
	}

	/**
	 * 旧接口（com.telleza.android.api.DataRequest）的结果：请求和解析出的数据
	 */
	protected void onResponseData(AppMessage appMsg, Parser parser) {
	}

	@Override
	protected void notifyHttpUI(Message msg) {
		if (msg.what == MSG_TASK_EXCEPTION) {
			showProgressDialog(false);
			showToast(ERROR_TEXT);
		} else if (msg.what == MSG_NO_NETWORK) {
			showProgressDialog(false);
			showToast("网络不可用，请检查网络设置");
		}
		// Runs for every message type, so a Parser result reaches onResponseData before notify
		// sees the same message.
		if (msg.obj instanceof Parser) {
			onResponseData(((Parser) msg.obj).getAppMessage(), (Parser) msg.obj);
		}
		notify(msg);
	}

	@Override
	public void notifyStartTask() {
		showProgressDialog(true);
	}

	@Override
	public void notifyEndTask() {
		showProgressDialog(false);
	}

	@Override
	protected void notifyCancel(Message msg) {
		showProgressDialog(false);
	}

	/**
	 * 显示/隐藏进度框；只在 Context 为未关闭的 Activity 时显示
	 */
	public void showProgressDialog(boolean show) {
		if (show) {
			// A dialog needs a live activity window, so the request is dropped when the context is
			// not an activity or the activity is finishing.
			if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
				return;
			}
			if (mDialog == null) {
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage("加载中...");
				mDialog.setCanceledOnTouchOutside(false);
			}
			// Repeated start notifications reuse the one dialog instead of stacking new ones.
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		} else if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is already gone
			}
		}
	}
}
