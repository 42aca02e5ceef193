/*
 * Base UI handler for HTTP tasks that shows request errors and failed normal filters as short
 * toasts. A String payload is used as the text, and any other payload gets a generic text. Parser
 * filter failures and cancellations show nothing here.
 */
package com.telleza.android;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import org.zw.android.framework.http.HttpUIHandler;
import org.zw.android.framework.impl.FrameworkFacade;

/**
 * 请求出错时以Toast提示：文字消息原样显示，异常显示通用提示。
 */
public abstract class ToastHttpHandler extends HttpUIHandler {

	static final String ERROR_TEXT = "网络请求失败，请稍后重试";

	protected Context mContext;

	public ToastHttpHandler(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 显示Toast；没有Context时使用应用的Context
	 */
	public void showToast(String text) {
		Context context = mContext != null ? mContext : FrameworkFacade.getFrameworkFacade()
				.getContext();
		// Null or empty text shows no toast, and the call does nothing when no context is
		// available.
		if (context != null && text != null && text.length() > 0) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void notifyError(Message msg) {
		showToast(msg.obj instanceof String ? (String) msg.obj : ERROR_TEXT);
	}

	@Override
	protected void notifyNormalFilterFailed(Message msg) {
		showToast(msg.obj instanceof String ? (String) msg.obj : ERROR_TEXT);
	}

	@Override
	protected void notifyParserFilterFailed(Message msg) {
	}

	@Override
	protected void notifyCancel(Message msg) {
	}
}
