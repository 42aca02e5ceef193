/*
 * Wraps an Intent's extras so reads never hit a null Bundle: a null intent or an intent without
 * extras gets an empty Bundle.
 */
package com.telleza.android.util;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 读取 Intent 附带的参数, 没有参数时返回默认值
 */
public final class IntentExtras {

	private final Bundle extras;

	private IntentExtras(Bundle extras) {
		this.extras = extras != null ? extras : new Bundle();
	}

	public static IntentExtras of(Intent intent) {
		return new IntentExtras(intent != null ? intent.getExtras() : null);
	}

	public Object get(String key) {
		return extras.get(key);
	}

	public Object getObject(String key) {
		return extras.get(key);
	}

	public String getString(String key) {
		return extras.getString(key);
	}

	public int getInt(String key) {
		// A missing key gives 0 here, false from getBoolean and null from the object and string
		// getters, as Bundle does.
		return extras.getInt(key);
	}

	public boolean getBoolean(String key) {
		return extras.getBoolean(key);
	}

	public Serializable getSerializable(String key) {
		return extras.getSerializable(key);
	}
}
