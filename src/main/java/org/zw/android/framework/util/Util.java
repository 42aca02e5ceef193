package org.zw.android.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 通用工具：软键盘、JSON列表解析
 */
public final class Util {

	private Util() {
	}

	public static void hideVirtualKeyPad(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Shows the keypad for the focused view of an Activity; otherwise toggles it.
	 */
	public static void showVirtualKeyPad(Context context) {
		if (context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		if (focus != null) {
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Parses a JSON array into beans through their setters; unknown properties are skipped.
	 * null when the text is empty or not such an array.
	 */
	public static <T> List<T> parseJsonStrForList(String json, Class<T> cls) {
		if (StringUtils.isEmpty(json) || cls == null) {
			return null;
		}
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return mapper.readValue(json,
					mapper.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
