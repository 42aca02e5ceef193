package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A selectable item: a key and the name shown for it.
 */
public class SelectItemBean implements Serializable {

	private String key;
	private String keyName;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
}
