/*
 * A vertical list of images with a header image. The list comes from `MemoryCache` under "_photos"
 * and the subject from the bundle, and the title reads "subject (count)". On each resume the first
 * image loads into `oneImg`, which the damped scroll view uses for its header effect. The full
 * list then goes to `mPreviews`. The image listener callbacks are all empty.
 */
package com.telleza.android.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.DampScrollView;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import app.storage.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 竖向摞图片展示
 */

@InjectLayout(layout = R.layout.ac_preview_photo_layout)
public class PreviewPhotosActivity extends AppFlowSwipeBackActivity implements
        ImageLoadingListener, ImageLoadingProgressListener {

    @InjectView(id = R.id.ac_preview_views)
    PreviewPhotosView mPreviews;
    @InjectView(id = R.id.ac_preview_subject)
    TextView subjectTv;
    @InjectView(id = R.id.ac_preview_scrollview)
    DampScrollView scrollView;
    @InjectView(id = R.id.ac_preview_one_img)
    ImageView oneImg;

    String furl;
    List<ImageBean> list;
    /**
     * Shows a placeholder while loading or when the URI is empty. It caches in memory and on disk,
     * honours EXIF rotation, and decodes as RGB_565, two bytes per pixel.
     */
    DisplayImageOptions op;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        op = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_img_loading_bg)
                .showImageForEmptyUri(R.drawable.ic_img_loading_bg)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_actionbar_defbg);
        actionBar.setTitle("图片预览");
        // 接受传入参数
        list = (List<ImageBean>) MemoryCache.get("_photos");
        // A missing subject becomes the text "null" in the titled branch, because of
        // `String.valueOf`.
        String subject = mBundleUtil.getString("_subject");
        if (list != null) {
            // For example, subject "Trip" with 4 images shows "Trip (4)".
            subjectTv.setText(new StringBuilder(String.valueOf(subject)).append(" (")
                    .append(list.size()).append(")").toString());
        } else {
            subjectTv.setText(subject);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the header image and the list are set again each time the
        // screen comes back. An empty or missing list leaves both unset.
        if (list != null && !list.isEmpty()) {
            ImageBean bean = list.get(0);
            furl = bean.getUrl();
            // The activity is passed as both the loading and progress listener, and both are
            // no-ops.
            ImageLoaderHelper.getImageLoader().displayImage(furl,
                    oneImg, op, this, this);
            mPreviews.setPhotos(list);
            scrollView.setDampImageView(oneImg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the screen is destroyed, the preview view is reset to show loading placeholders.
        mPreviews.showLoadingPlaceholders();
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
            int total) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
