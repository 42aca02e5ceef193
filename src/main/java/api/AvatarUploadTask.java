/*
 * Uploads an avatar. onProcessing posts the session id and the file at avatarPath to
 * User/saveAvatar, hands the reply to an AvatarUploadCallback, and passes the listener to the post
 * call.
 */
package api;

import com.telleza.android.ProgressHandler;

import java.io.File;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;

class AvatarUploadTask extends AsyncTaskRunnable {

	private final String	avatarPath;
	private final String	sid;
	private final ProgressHandler	listener;

	AvatarUploadTask(AsyncTaskHandler handler, String id, String path, ProgressHandler listener) {
		super(handler);
		this.sid = id;
		this.avatarPath = path;
		this.listener = listener;
	}

	@Override
	public Object onProcessing() {
		HttpRequest request = ApiClient.newRequest("User", "saveAvatar");
		request.addParameter("sid", this.sid);
		request.addFile("avatar", new File(this.avatarPath));
		// Timeouts are in milliseconds, so this gives 30 seconds to connect and 90 seconds to
		// read.
		request.setConnectTimeout(30 * 1000);
		request.setReadTimeout(90 * 1000);
		HttpFactory.doPost(request, new AvatarUploadCallback(AvatarUploadTask.this), this.listener, true);
		return null;
	}
}
