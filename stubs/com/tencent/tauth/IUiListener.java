// Plain stand-in for Tencent Open SDK's IUiListener (QQ login/share callbacks).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
