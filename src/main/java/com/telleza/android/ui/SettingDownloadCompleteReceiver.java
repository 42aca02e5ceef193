/*
 * Waits for the system download-complete broadcast and, when the finished download is the one
 * recorded in AppConfig.downloadId, looks up its local file through DownloadManager and opens it
 * as an APK, which starts the system installer. Broadcasts for other downloads or actions are
 * ignored.
 */
package com.telleza.android.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.telleza.android.AppConfig;

class SettingDownloadCompleteReceiver extends BroadcastReceiver {

	final SettingActivity activity;
	
	SettingDownloadCompleteReceiver(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();
		if (actionString.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// -1 is the fallback when the broadcast carries no id.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (downloadId == AppConfig.downloadId) {
				try {
					DownloadManager dMgr = (DownloadManager) activity
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query();
					// Filtering by id leaves at most the one matching download in the cursor.
					query.setFilterById(downloadId);

					Cursor c = dMgr.query(query);
					try {
					// An empty cursor, such as for a download already removed, means nothing is
					// installed.
					if (c.moveToFirst()) {
						String fileUri = c
								.getString(c
										.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
						// install the downloaded apk
						Intent installíntent = new Intent(
								Intent.ACTION_VIEW);
						// The flag starts the installer in its own task.
						installíntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The APK MIME type routes the file URI to the system package installer.
						installíntent.setDataAndType(Uri.parse(fileUri),
								"application/vnd.android.package-archive");
						activity.startActivity(installíntent);

					}
					} finally {
						// The finally block closes the cursor on every path, including a thrown
						// error.
						c.close();
					}
				} catch (Exception e) {
					// Any failure, such as a missing column or no app able to handle the intent,
					// is printed and dropped, so the broadcast ends quietly.
					e.printStackTrace();
				}
			}
		}
	}

}
