/*
 * Legacy request tag: a fixed factory code plus one Bundle, which getParams returns for callers to
 * fill.
 */
package com.telleza.android.api;

import android.os.Bundle;

/**
 * 旧接口的一次请求：调用方给的 factory（用来区分结果）和附带参数。
 */
public final class AppMessage {

	private final int factory;
	private final Bundle params = new Bundle();

	public AppMessage(int factory) {
		this.factory = factory;
	}

	public int getFactory() {
		return factory;
	}

	public Bundle getParams() {
		return params;
	}
}
