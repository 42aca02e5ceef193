/*
 * Background task that builds a multipart publish request for a journey share and joins the tags
 * into one comma-separated parameter. It compresses and attaches each image, then posts the
 * request with a JourneyPublishCallback bound to the same progress handler.
 */
package api;

import java.io.File;
import java.util.List;

import app.storage.SessionManager;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ImageLoaderHelper;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;

class JourneyPublishTask extends AsyncTaskRunnable {

	private final int journeyId;
	private final String description;
	private final String journeyTime;
	/**
	 * These are raw lists: every element of tags and imagePaths is cast to String in onProcessing,
	 * so a non-String element throws ClassCastException there.
	 */
	private final List tags;
	private final List imagePaths;
	private final ProgressHandler handler;
	
	JourneyPublishTask(AsyncTaskHandler headHandler, int journeyId, String description, String journeyTime, List tags,
			List imagePaths, ProgressHandler handler)
	{
		super(headHandler);
		this.journeyId = journeyId;
		this.description = description;
		this.journeyTime = journeyTime;
		this.tags = tags;
		this.imagePaths = imagePaths;
		this.handler = handler;
	}
	
	@Override
	public Object onProcessing() {
		HttpRequest request = ApiClient.newRequest("Journey", "publicShare");
		request.addParameter("sid", SessionManager.getSid());
		request.addParameter("journey_id", String.valueOf(journeyId));
		request.addParameter("description", description);
		request.addParameter("journey_time", journeyTime);
		// Joins tags with commas and no trailing separator, so ["sea","hike"] gives "sea,hike"; an
		// empty list sends an empty string.
		StringBuilder v = new StringBuilder();
		String tag;
		for (Object obj : tags) {
			tag = (String) obj;
			if (v.length() > 0) {
				v.append(",");
			}
			v.append(tag);
		}
		request.addParameter("tags", v.toString());

		request.setConnectTimeout(-1);
		request.setReadTimeout(-1);
		
		String imagePath;
		File imageFile;
		// fileIndex counts only images that were actually attached, so part names stay
		// consecutive: with three paths where the second yields no file, the parts are file1 and
		// file2.
		for (int i = 0, fileIndex = 0; i < imagePaths.size(); i++) {
			imagePath = ImageLoaderHelper.compressImageFile((String)imagePaths.get(i), fileIndex);
			imageFile = imagePath != null ?
					new File(imagePath) : null;
			if (imageFile != null && imageFile.exists()) {
				request.addFile("file" + (++fileIndex), imageFile);
			}
		}
		// The same handler is passed both as the callback's base handler and as its result
		// handler.
		HttpFactory.doPost(request, new JourneyPublishCallback(this, handler, handler), handler, true);
		return null;
	}
	
}
