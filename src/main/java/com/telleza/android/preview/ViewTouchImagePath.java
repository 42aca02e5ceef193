/*
 * A zoomable gallery page that puts a ViewTouchImage and a progress bar, both from an inflated
 * layout, into one frame. displayImage starts a load with this view as both the loading listener
 * and the progress listener. The callbacks then show the bar, update its percentage, and hide it
 * when the load finishes or fails. On completion the image view's reset is also called.
 */
package com.telleza.android.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ImageLoaderHelper;

public class ViewTouchImagePath extends FrameLayout implements
		ImageLoadingListener, ImageLoadingProgressListener {
	protected ProgressBar progressBar;
	protected ViewTouchImage imageView;
	protected Context context;
	protected LayoutInflater inflater;// 解釋器 解釋xml佈局文件

	public ViewTouchImagePath(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public ViewTouchImagePath(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public ViewTouchImage getImageView() {
		return imageView;
	}

	/**
	 * Both constructors call this. displayImage, setScaleType and the callbacks use the views it
	 * finds, so it must run before them.
	 */
	protected void initViews() {
		inflater.inflate(R.layout.item_gallery_imageview, this);
		imageView = (ViewTouchImage) findViewById(R.id.item_gallery_view);
		progressBar = (ProgressBar) findViewById(R.id.loading);
	}

	/**
	 * 
	 * @param bean
	 * @param listener
	 */
	public void displayImage(ImageBean bean,OnClickListener listener) {
		// A null bean is ignored, and the current click listener and image stay in place.
		if (bean != null) {
			this.imageView.setOnClickListener(listener);
			ImageLoaderHelper.getImageLoader().displayImage(bean.getUrl(), imageView,  ImageLoaderHelper.loadingOptions, this, this);
		}
	}
	

	public void setScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The bar is reused for each new load, so it starts again at zero.
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		imageView.reset();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		progressBar.setVisibility(View.VISIBLE);
		// The float cast avoids integer division: 512 of 2048 gives 0.25 × 100 = 25, while plain
		// int division would give 0 until the load is complete.
		progressBar.setProgress((int) ((float) current / total * 100.0f));
	}

}
