package org.zw.android.framework.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Creates relativeDir under the app's external files dir (internal files dir when there is
	 * none) and returns its path ending with a separator; null when it cannot be created.
	 */
	public static String createLocalDevicePath(Context context, String relativeDir) {
		if (context == null) {
			return null;
		}
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, relativeDir == null ? "" : relativeDir);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
