/*
 * Pairs a string key with a string value; both start null and neither is checked.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A key and its value.
 */
public class KeyValue implements Serializable {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
