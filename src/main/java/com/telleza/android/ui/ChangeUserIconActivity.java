/*
 * Lets the user pick a new avatar from the photo chooser or the camera, shows it in defBg and
 * uploads it with the session id. Every path ends in setChooseResult: the chooser returns a path
 * directly, while a camera shot goes there straight away or, when _change_flag is 1, first through
 * PhotoCropper, whose output file is used instead. The camera and crop files come from
 * MediaStoreHelper.getTempFile and are kept in fields, so onActivityResult can find them when the
 * result comes back.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.ui.photos.ChoosePhotosActivity;
import com.telleza.android.ui.photos.PhotoCropper;
import com.telleza.android.view.RecycledImageView;

import java.io.File;

import api.ApiClient;
import app.storage.SessionManager;

import org.belrovex.photo.MediaStoreHelper;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_change_user_icon_layout)
public class ChangeUserIconActivity extends AppFlowActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.ac_change_user_bnt_cancel, onClick = "this")
	Button bntCancel;
	@InjectView(id = R.id.ac_change_user_bnt_from_photos, onClick = "this")
	Button bntFromPhotos;
	@InjectView(id = R.id.ac_change_user_bnt_camera, onClick = "this")
	Button bntChange;
	@InjectView(id = R.id.ac_change_user_def_v, onClick = "this")
	RecycledImageView defBg;

	/**
	 * Taken from _change_flag; only the value 1 turns on cropping, both for the chooser through
	 * _hasClip and for camera shots.
	 */
	int flag;
	String defPath;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	public static int RESULT_CODE_TAKE_PICTURE = 120;
	/**
	 * Where the camera writes its shot; set just before the capture intent starts and read when
	 * the result arrives.
	 */
	private File cameraImagePath;
	private Uri cameraImageUri;
	private final String cameraImageName = "exampleapp-take-picture-from-camera";
	private Uri newUri;
	/**
	 * Crop output file; set by cropImage and checked for existence when the crop returns.
	 */
	private File newFile;

	@Override
	protected ProgressHandler getAppHandler() {
		return new ChangeIconHandler(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 78: photo picker, 6709: image cropper
		if (requestCode == 78) {
			if (resultCode == Activity.RESULT_OK) {
				IntentExtras helper = IntentExtras.of(data);
				String path = helper.getString("_path");
				setChooseResult(path);
			}
		} else if (requestCode == RESULT_CODE_TAKE_PICTURE) {
			// Success is judged by the file passed in EXTRA_OUTPUT rather than by data, so the
			// shot counts only if that file exists.
			if (resultCode == Activity.RESULT_OK && cameraImagePath != null
					&& cameraImagePath.exists()) {
				if (flag == 1) {
					cropImage(cameraImagePath.getAbsolutePath());
				} else {
					setChooseResult(cameraImagePath.getAbsolutePath());
				}
			}
		} else if (requestCode == PhotoCropper.REQUEST_CROP
				&& resultCode == Activity.RESULT_OK) {
			if (newFile != null && newFile.exists()) {
				setChooseResult(newFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Creates a temp output file, then launches the cropper with a free aspect ratio and
	 * compression; if no temp file can be made, nothing starts and the shot is dropped.
	 */
	private void cropImage(String filePath) {
		newFile = MediaStoreHelper.getTempFile(this, "cut-exampleapp");
		if (newFile == null) {
			return;
		}
		newUri = Uri.fromFile(newFile);
		Uri imageUri = Uri.fromFile(new File(filePath));
		PhotoCropper cropper = new PhotoCropper(imageUri);
		cropper.setOutput(newUri).setAspectFree().setCompressed().start(this);
	}

	@Override
	public void onClick(View v) {
		// This plain intent is used only by the chooser case; the camera case replaces it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ac_change_user_bnt_from_photos: {
			intent.setClass(mActivity, ChoosePhotosActivity.class);
			// _hasClip is true only when flag is 1, and _hasCamera is always false; the chooser's
			// result returns under request code 78.
			intent.putExtra("_hasClip",
					flag == 1);
			intent.putExtra("_hasCamera", false);
			startActivityWithAnim(intent,
					78);
			break;
		}
		case R.id.ac_change_user_bnt_camera: {
			cameraImagePath = MediaStoreHelper.getTempFile(this, cameraImageName);
			// Without a temp file the camera is not started, so the tap has no effect.
			if (cameraImagePath == null) {
				break;
			}
			cameraImageUri = Uri.fromFile(cameraImagePath);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			startActivityForResult(intent, RESULT_CODE_TAKE_PICTURE);
			break;
		}
		case R.id.ac_change_user_def_v:
		case R.id.ac_change_user_bnt_cancel:
			ActivityNavigator.finishToBottom(this);
			break;
		}
	}

	private void setChooseResult(String path) {
		// The image is previewed and uploaded together; an empty path, such as a chooser result
		// without _path, shows an invalid-image hint instead.
		if (!StringUtils.isEmpty(path)) {
			ImageCooler.request(defBg)
					.withDefault(R.drawable.ic_user_info_bg).withUrl(path)
					.fetch();
			ApiClient.uploadAvatar(SessionManager.getSid(), path, mHandler);
		} else {
			showHint("无效图片文件");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		flag = mBundleUtil.getInt("_change_flag");
		defPath = mBundleUtil.getString("_def_path");
		// The current avatar is shown only when _def_path is given; otherwise defBg keeps its
		// layout content.
		if (!StringUtils.isEmpty(defPath)) {
			ImageCooler.request(defBg)
					.withDefault(R.drawable.ic_user_info_bg).withUrl(defPath)
					.fetch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishToBottom(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
