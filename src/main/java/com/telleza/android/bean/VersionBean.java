/*
 * Carries the server's description of the newest app build: its number, name, release notes and
 * download address. Every field is a String, so a caller comparing versions must parse
 * versionNumber itself; versionName can be set but has no getter here.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * The latest app version offered by the server.
 */
public class VersionBean implements Serializable {

	private String versionNumber;
	private String versionName;
	private String description;
	private String url;

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
