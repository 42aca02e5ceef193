/*
 * Links the photo grid to the global PhotoSelection and to the activity. Checks and unchecks
 * update the selection and the selected-count label. A camera tap starts the capture activity,
 * writing to a temporary file, and a single-mode photo tap ends in onPhotoPicked.
 */
package org.belrovex.photo.selector;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.belrovex.photo.MediaStoreHelper;
import org.belrovex.photo.PhotoSelection;

class PhotoSelectionCallback implements
		PhotoGridAdapter.SelectionListener {
	final PhotoSelectorActivity activity;

	PhotoSelectionCallback(PhotoSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPhotoCheck(boolean checked, String photoPath) {
		// Unchecking is always accepted. When checking, the result of PhotoSelection.selectPhoto
		// is returned, and a false result makes the adapter uncheck the box.
		boolean result = true;
		if (checked) {
			result = PhotoSelection.selectPhoto(photoPath, activity.getApplicationContext());
		} else {
			PhotoSelection.deselectPhoto(photoPath);
		}
		activity.selectedCountText.setText(String.valueOf(PhotoSelection
				.getSelectedCount()));
		return result;
	}
	
	@Override
	public void onCameraClick() {
		// The file and URI are stored on the activity because onActivityResult reads cameraFile to
		// find the captured image. If no temp file can be made, the camera is not launched.
		activity.cameraFile = MediaStoreHelper.getTempFile(activity, "feline-take-picture-from-camera");
		if (activity.cameraFile == null) {
			return;
		}
		activity.cameraUri = Uri.fromFile(activity.cameraFile);
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
		activity.startActivityForResult(cameraIntent,
				PhotoSelectorActivity.cameraRequestCode);
	}

	@Override
	public void onPhotoClick(String photoPath) {
		activity.onPhotoPicked(photoPath);
	};
}
