/*
 * Keeps one process-wide static list of selected image paths, capped at maxCount (default 5) and
 * shared by every caller. selectPhoto, deselectPhoto and syncSelection all work on that same list,
 * and openPreview starts the preview screen with a list of paths.
 */
package org.belrovex.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.belrovex.photo.preview.PhotoPreviewActivity;

public final class PhotoSelection {
	private static ArrayList<String> selectedPaths = new ArrayList<String>();

	private static int maxCount = 5;

	public static void setMaxCount(int count) {
		maxCount = count;
	}

	/**
	 * Returns true when the path is already selected or gets added. When adding it would pass
	 * maxCount, a toast is shown and false is returned. Example: with max 5 and five paths chosen,
	 * a new path is refused, while one of the five still returns true.
	 */
	public static boolean selectPhoto(String path, Context context) {
		boolean canselect = true;
		if (!selectedPaths.contains(path)) {
			if ((selectedPaths.size() + 1) > maxCount) {
				Toast.makeText(context, "最多能选择" + maxCount + "张图片", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			selectedPaths.add(path);
		}
		return canselect;
	}

	/**
	 * Sets each item's checked flag from membership in the shared list, so rows reflect selections
	 * made elsewhere.
	 */
	public static void syncSelection(List<PhotoItem> paths) {
		if (paths != null) {
			for (PhotoItem path : paths) {
				path.setChecked(selectedPaths.contains(path.getPath()));
			}
		}
	}

	public static boolean isSelected(String path) {
		return path != null ? selectedPaths.contains(path) : false;
	}

	public static void deselectPhoto(String path) {
		selectedPaths.remove(path);
	}

	public static void clearSelection() {
		selectedPaths.clear();
	}

	/**
	 * Returns the live list itself, so changes made by the caller change the selection.
	 */
	public static ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}

	public static int getSelectedCount() {
		return selectedPaths.size();
	}

	public static int getMaxCount() {
		return maxCount;
	}

	public static void openPreview(ArrayList<String> paths, int index,
			boolean continueaddPhoto, Activity activity) {
		if (paths != null && !paths.isEmpty()) {
			Intent intent = new Intent();
			intent.setClass(activity, PhotoPreviewActivity.class);
			// Negative indexes and indexes above the list size fall back to 0.
			int i = (index < 0 || index > paths.size()) ? 0 : index;
			intent.putExtra("_pre_photos_index", i);
			intent.putStringArrayListExtra("_pre_photos", paths);
			intent.putExtra("_pre_photos_check", continueaddPhoto);
			// The result comes back to the activity with request code 15.
			activity.startActivityForResult(intent, 15);
		}
	}
}
