/*
 * Listens for DownloadManager completion broadcasts. When the finished download's id matches
 * AppConfig.downloadId, it queries that download's local URI and starts an install intent for it
 * as an Android package. Downloads with other ids are ignored. Any exception thrown during the
 * query or the launch is caught and its stack trace printed.
 */
package com.telleza.android.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.telleza.android.AppConfig;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final HomeDragActivity activity;
	DownloadCompleteReceiver(HomeDragActivity activity){this.activity = activity;}
	@Override
	public void onReceive(Context context, Intent intent) {
		//判断是否下载完成的广播
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {  
			//获取下载的文件id  
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1); 
			// The extra defaults to -1 when missing, so such a broadcast only matches if
			// AppConfig.downloadId is also -1.
			if(downloadId==AppConfig.downloadId){
				try {
					//自动安装apk  
					DownloadManager dManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);  
					Intent install = new Intent(Intent.ACTION_VIEW);  
					DownloadManager.Query query = new DownloadManager.Query();  
					//在广播中取出下载任务的id  
					query.setFilterById(downloadId);  
					Cursor c = dManager.query(query);  
					try {
					// Only the first row is read, since the query filters on a single download id.
					if(c.moveToFirst()){                    //获取文件下载路径  
						String filename = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						install.setDataAndType(Uri.parse(filename), "application/vnd.android.package-archive");  
						activity.startActivity(install); 	
					}  
					} finally {
						// Closing in finally releases the cursor even when getColumnIndexOrThrow
						// or startActivity throws.
						c.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}         
	}
}
