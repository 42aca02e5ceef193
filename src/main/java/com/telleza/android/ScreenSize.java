/*
 * Static holder for the screen size in pixels, set by AppContext at startup, and for the SMS
 * verification sender and broadcast action.
 */
package com.telleza.android;

/**
 * 屏幕尺寸与短信验证码设置
 */
public final class ScreenSize {

	public static int width;
	public static int height;

	/** 验证码短信的发送号码 */
	public static final String smsSender = "10690000";
	/** 收到验证码后发出的广播 */
	public static final String smsCodeAction = "com.telleza.android.action.SMS_CODE";

	private ScreenSize() {
	}
}
