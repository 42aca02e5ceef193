package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnText;

/**
 * A selectable item: a key and the name shown for it.
 */
public class SelectItemBean implements Serializable {

	@ColumnText
	private String key;
	@ColumnText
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
