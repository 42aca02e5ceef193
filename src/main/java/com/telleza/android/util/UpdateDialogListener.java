/*
 * Handles the two buttons of the version-update dialog built by
 * VersionLevelUtil.checkVersionUpdate. Confirm enqueues the APK download with the system
 * DownloadManager; cancel stores true under the per-version preference key, which
 * checkVersionUpdate reads back when its ignoreTip argument is true.
 */
package com.telleza.android.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.telleza.android.AppConfig;
import com.telleza.android.view.DialogVersionUpdate;
import app.storage.PreferenceStore;

class UpdateDialogListener implements DialogVersionUpdate.UpdateListener {
	private final String filename;
	private final PreferenceStore prefs;
	private final Activity context;
	private final String prefKey;
	private final String url;

	UpdateDialogListener(Activity context, String url,
			String filename, PreferenceStore prefs, String prefKey) {
		this.context = context;
		this.url = url;
		this.filename = filename;
		this.prefs = prefs;
		this.prefKey = prefKey;
	}

	@Override
	public void onConfirm() {
		// 创建下载任务,url就是下载链接
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		final Request request = new Request(Uri.parse(url));
		// The file is saved in the public Downloads directory under the given name, over Wi-Fi
		// only and never while roaming.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		request.setAllowedNetworkTypes(Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		// The id goes into the shared static AppConfig.downloadId, so a later confirm overwrites
		// the previous one.
		AppConfig.downloadId = downloadManager.enqueue(request);
		Toast.makeText(context, "开始后台下载 " + filename, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		prefs.putBoolean(prefKey, true);
	}
}
