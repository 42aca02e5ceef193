/*
 * Builds and sends one multipart POST that submits every review of an order together with its
 * pictures. In onProcessing, each review becomes a JSON object. Each picture is scaled to a
 * bitmap, written to a JPEG file and attached as a numbered file part. The JSON array goes in the
 * orderReviews parameter, and the reply goes to ReviewSubmitCallback, which reports through the
 * same listener.
 */
package api;

import android.graphics.Bitmap;

import com.telleza.android.AppConfig;
import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.util.ImageLoaderHelper;

import java.io.File;
import java.util.List;

import app.storage.SessionManager;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;
import org.zw.android.framework.util.BitmapUtils;

/**
 * 提交订单评论及其图片
 */
class SubmitReviewsTask extends AsyncTaskRunnable {
    private final List reviews;
    private final ProgressHandler listener;

    SubmitReviewsTask(AsyncTaskHandler handler, List reviews, ProgressHandler listener) {
        super(handler);
        this.reviews = reviews;
        this.listener = listener;
    }

    @Override
    public Object onProcessing() {
        HttpRequest form = ApiClient.newRequest("Order", "comment");

        form.addParameter("sid", SessionManager.getSid());		//用户标识
        form.setConnectTimeout(12000);	//连接超时时间
        form.setReadTimeout(90000);		//读取超时时间

        // Counts attached files across all reviews, not per review, so part names stay unique;
        // e.g. two reviews with two pictures each give img1 to img4.
        int fileIndex = 0;
        ReviewBean reviewBean;
        String outPath;
        ObjectNode reviewNode;
        ArrayNode reviewsNode = JsonUtils.newArrayNode();
        for (int i = 0; i < reviews.size(); i++) {
            // The list is raw, so each element must be a ReviewBean or this cast throws.
            reviewBean = (ReviewBean) reviews.get(i);

            reviewNode = JsonUtils.newObjectNode();
            reviewNode.put("og_id", reviewBean.getOgid());
            reviewNode.put("content", reviewBean.getContent());
            // Scores are sent as whole numbers; for a fractional score the cast drops the
            // fraction, e.g. 4.5 becomes 4.
            reviewNode.put("view", (int) reviewBean.getViewScore());
            reviewNode.put("plan", (int) reviewBean.getPlanScore());
            reviewNode.put("active", (int) reviewBean.getActiveScore());
            reviewNode.put("service", (int) reviewBean.getServiceScore());

            ArrayNode imgNode = JsonUtils.newArrayNode();
            for (int j = 0; j < reviewBean.getImgs().size(); j++) {
                String file_name = reviewBean.getImgs().get(j);
                File commentFile = null;
                // The path follows the running file index, so a picture that fails to save leaves
                // its path to be reused by the next one.
                outPath = ImageLoaderHelper.buildIconPath(AppContext.getInstance(), "_out_" + fileIndex + ".jpg");

                Bitmap bmp = BitmapUtils.createBitmap(file_name, AppConfig.designWidth, AppConfig.designWidth);
                commentFile = ImageLoaderHelper.saveBitmapToFile(bmp, 100, outPath);

                // Pictures that could not be saved are skipped silently; only saved files get a
                // JSON entry and a file part.
                if (commentFile != null && commentFile.exists()) {
                    ObjectNode node = JsonUtils.newObjectNode();
                    // The JSON entry maps fileN to imgN, the same name as the file part added
                    // next, numbered from 1.
                    node.put("file" + (fileIndex + 1), "img" + (fileIndex + 1));
                    form.addFile("img" + (fileIndex + 1), commentFile);

                    imgNode.add(node);
                    fileIndex++;
                }

                // Called for every picture, whether saving worked or not.
                ImageLoaderHelper.recycleBitmap(bmp);
            }
            // The image list is stored as a JSON string inside the review, not as a nested array.
            reviewNode.put("images", imgNode.toString());

            reviewsNode.add(reviewNode);
        }
        form.addParameter("orderReviews", reviewsNode.toString());
        // The task itself returns null; the outcome of the post is reported only through
        // ReviewSubmitCallback.
        HttpFactory.doPost(form, new ReviewSubmitCallback(this, listener), listener, true);
        return null;
    }

}
