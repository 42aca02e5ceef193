/*
 * Copies an image file into the system gallery through MediaStore, with the file name as title.
 */
package com.telleza.android.util;

import android.provider.MediaStore;

import com.telleza.android.AppActivity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片文件工具
 */
public final class ImageFileUtils {

	/**
	 * 把图片文件加入系统相册, 成功返回 true
	 */
	public static boolean saveImageToGallery(AppActivity activity, String path) {
		try {
			// insertImage returns null when the insert fails and throws FileNotFoundException for
			// a missing file; both cases give false.
			return MediaStore.Images.Media.insertImage(activity.getContentResolver(), path,
					new File(path).getName(), null) != null;
		} catch (FileNotFoundException e) {
			return false;
		}
	}

	private ImageFileUtils() {
	}
}
