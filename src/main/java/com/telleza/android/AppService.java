/*
 * Eagerly created singleton holding the user's address, which starts as an empty string.
 */
package com.telleza.android;

/**
 * 应用级状态: 用户所在地址(未定位时为空)
 */
public final class AppService {

	private static final AppService instance = new AppService();

	private String address = "";

	public static AppService getInstance() {
		return instance;
	}

	public String getAddress() {
		return address;
	}

	private AppService() {
	}
}
