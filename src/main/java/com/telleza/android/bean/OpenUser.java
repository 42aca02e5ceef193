/*
 * Carries the result of a sign-in through a third-party platform: which platform as an int, the
 * open id and tokens it issued, profile fields, and a sid. Each is a plain settable value.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A user signed in through a third-party platform.
 */
public class OpenUser implements Serializable {

	/**
	 * An int code for the platform; its values are not defined in this bean.
	 */
	private int platform;
	private String openId;
	private String token;
	private String refreshToken;
	private String nickname;
	private String icon;
	private String gender;
	private String address;
	/**
	 * sid is independent of openId and token; each setter replaces one field only, so a caller
	 * refreshing a sign-in must set every field that changed.
	 */
	private String sid;

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
