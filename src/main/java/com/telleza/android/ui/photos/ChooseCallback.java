/*
 * Picks one of three paths for a tapped list entry. The "camera_path" entry makes a temp file and
 * starts the camera with it as output. Any other path is passed to cropImage when needClip is set,
 * or returned at once through setChooseResult.
 */
package com.telleza.android.ui.photos;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.belrovex.photo.MediaStoreHelper;
import org.zw.android.framework.scaner.ImageFile;

/**
 * A tapped picture of ChoosePhotosActivity is returned, or square-cropped first when "_hasClip"
 * was asked; the "camera_path" entry takes a new photo instead.
 */
final class ChooseCallback implements ChooseListener {
	final ChoosePhotosActivity activity;

	ChooseCallback(ChoosePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ImageFile imageFile) {
		String path = imageFile.getFilePath();
		if ("camera_path".equals(path)) {
			// When no temp file can be made, the tap is dropped and no camera starts.
			activity.cameraImagePath = MediaStoreHelper.getTempFile(activity, activity.cameraImageName);
			if (activity.cameraImagePath == null) {
				return;
			}
			// The temp file and its Uri stay on the activity's fields. EXTRA_OUTPUT asks the
			// camera app to write the full-size photo to this file instead of returning a
			// thumbnail.
			activity.cameraImageUri = Uri.fromFile(activity.cameraImagePath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
			activity.startActivityForResult(intent, ChoosePhotosActivity.RESULT_CODE_TAKE_PICTURE);
		} else if (activity.needClip) {
			activity.cropImage(path);
		} else {
			activity.setChooseResult(path);
		}
	}
}
