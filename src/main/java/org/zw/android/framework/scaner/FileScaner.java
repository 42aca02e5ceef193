/*
 * Queries MediaStore's external images for their file path column only, newest modification first,
 * and wraps each non-empty path in an ImageFile.
 */
package org.zw.android.framework.scaner;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描媒体库中的图片
 */
public final class FileScaner {

	private FileScaner() {
	}

	/**
	 * The device's images from MediaStore, newest first; null when the query fails.
	 */
	public static List<ImageFile> scanImageFiles(Activity activity) {
		if (activity == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// A null cursor gives null, like a thrown exception, so callers can tell failure from
			// an empty library, which gives an empty list.
			if (cursor == null) {
				return null;
			}
			List<ImageFile> result = new ArrayList<ImageFile>();
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && path.length() > 0) {
					ImageFile file = new ImageFile();
					file.setFilePath(path);
					result.add(file);
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes the cursor on every path, including the early return and the catch.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
