/*
 * Scales the chosen image to the configured design width and height, writes it to a local icon
 * path, and uploads that file as the cover of the given journey. JourneyCoverCallback then applies
 * the result. If the file cannot be written, the listener gets an error and no request is made.
 */
package api;

import android.graphics.Bitmap;

import com.telleza.android.AppConfig;
import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;
import com.telleza.android.util.ImageLoaderHelper;

import java.io.File;

import app.storage.SessionManager;
import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;
import org.zw.android.framework.util.BitmapUtils;

class JourneyCoverUploadTask extends AsyncTaskRunnable {

	private final ProgressHandler	listener;
	private final String				imagePath;
	private final Journey			journey;

	JourneyCoverUploadTask(AsyncTaskHandler handler, String path, ProgressHandler listener, Journey journey) {
		super(handler);
		this.imagePath = path;
		this.listener = listener;
		this.journey = journey;
	}

	@Override
	public Object onProcessing() {
		String localPath = ImageLoaderHelper.buildIconPath(AppContext.getInstance(), "_out_cover.jpg");
		Bitmap bitmap = BitmapUtils.createBitmap(this.imagePath, AppConfig.designWidth, AppConfig.designHeight);
		File avatar = ImageLoaderHelper.saveBitmapToFile(bitmap, 100, localPath);
		// On this path the bitmap is recycled here, because the upload branch, which also recycles
		// it, is not taken.
		if (avatar == null) {
			if (bitmap != null) {
				ImageLoaderHelper.recycleBitmap(bitmap);
			}
			this.listener.sendErrorMessage("打开文件失败");
		} else {
			HttpRequest request = ApiClient.newRequest("User", "setJourneyCover");
			request.addParameter("sid", SessionManager.getSid());
			request.addParameter("journey_id", String.valueOf(journey.getJid()));
			request.addFile("file", avatar);
			// The bitmap is no longer needed once the file exists, so it is recycled before the
			// post call.
			ImageLoaderHelper.recycleBitmap(bitmap);
			HttpFactory.doPost(request, new JourneyCoverCallback(JourneyCoverUploadTask.this, journey,
					JourneyCoverUploadTask.this.listener), this.listener, true);
		}
		return null;
	}
}
