/*
 * Lets the user pick a picture from a thumbnail list or from the camera, optionally crops it to a
 * square, and returns its absolute path to the caller as the "_path" extra with RESULT_OK.
 * onCreate reads the "_hasClip" and "_hasCamera" flags and configures the list, and onResume and
 * onDestroy pass the lifecycle on to it. Results arrive in onActivityResult: a camera result goes
 * either to cropImage or straight to setChooseResult, and a crop result returns the file that
 * cropImage stored in newFile.
 */
package com.telleza.android.ui.photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import java.io.File;

import org.belrovex.photo.MediaStoreHelper;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_choose_photo_layout)
public final class ChoosePhotosActivity extends AppFlowActivity {

	public static int RESULT_CODE_TAKE_PICTURE = 0x00000078;

	final String cameraImageName = "acme-take-picture-from-camera";
	@InjectView(id = R.id.ac_choose_photo_list)
	ChoosePhotosListView listView;
	File cameraImagePath;
	Uri cameraImageUri;
	boolean needClip;
	private File newFile;
	private Uri newUri;

	/**
	 * Writes the crop into a fresh temp file and keeps it in newFile, because onActivityResult
	 * reads that field when the crop screen reports back. If no temp file can be made, the method
	 * returns and the activity stays open with no result set.
	 */
	final void cropImage(String path) {
		newFile = MediaStoreHelper.getTempFile(this, "cut-acme");
		if (newFile == null) {
			return;
		}
		newUri = Uri.fromFile(newFile);
		Uri origin = Uri.fromFile(new File(path));
		PhotoCropper cropper = new PhotoCropper(origin);
		cropper.output(newUri).asSquare().withDefaultSize().start(this);
	}

	final void setChooseResult(String path) {
		Intent data = new Intent();
		data.putExtra("_path", path);
		setResult(RESULT_OK, data);
		finishWithAnim();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CODE_TAKE_PICTURE) {
			if (resultCode == RESULT_OK) {
				// A camera result whose file is unset or absent is ignored, so the screen stays
				// open.
				if (cameraImagePath != null && cameraImagePath.exists()) {
					if (needClip) {
						cropImage(cameraImagePath.getAbsolutePath());
					} else {
						setChooseResult(cameraImagePath.getAbsolutePath());
					}
				}
			}
		// 6709: request code of the crop screen
		} else if (requestCode == PhotoCropper.REQUEST_CROP
				&& resultCode == RESULT_OK) {
			if (newFile != null && newFile.exists()) {
				setChooseResult(newFile.getAbsolutePath());
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills listView, so it must run before listView is used below.
		InjectCore.injectUIProperty(this);
		needClip = mBundleUtil.getBoolean("_hasClip");
		boolean useCamera = mBundleUtil.getBoolean("_hasCamera");
		ActionBar actionBar = initSupportActionBar();
		actionBar.setBackIcon(R.drawable.ic_action_back_def);
		actionBar.setBackClickListener(defBackListener);
		actionBar.setTitle("图片选择");
		listView.setShowCamera(useCamera);
		listView.setChooseListener(new ChooseCallback(this));
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		listView.onDestory();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		listView.onResume();
	}
}
