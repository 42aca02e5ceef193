package com.telleza.android.api;

/**
 * 旧接口 AppMessage 的 factory 值。
 */
public final class Message {

	/** 收藏/取消收藏 */
	public static final int ACTION_COLLECT = 1044703;

	private Message() {
	}
}
