/*
 * Shows a remote image with a progress bar over it while ImageCooler fetches the image. loadImage
 * records the URL in mUrl and starts a request that carries mOp's callback. The callback compares
 * each reported URL with mUrl through checkUrl. Events for a URL this view no longer shows
 * therefore hide the bar instead of driving it.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;

import org.zw.android.framework.cache.ImageCallback;
import org.zw.android.framework.cache.ImageOption;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.util.StringUtils;

public final class ImageProgressView extends FrameLayout {

	private final ImageOption mOp = new ImageOption();
	private RecycledImageView mView;
	ProgressBar mBar;
	private String mUrl;

	public ImageProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.img_progressview_layout,
				this);

		mView = (RecycledImageView) findViewById(R.id.img_view);
		mBar = (ProgressBar) findViewById(R.id.img_progressbar);
		mBar.setProgress(0);

		mOp.setCallback(new ImageCallback() {

			@Override
			public void prepareDisplay(String url) {
				mBar.setVisibility(View.GONE);
			}

			@Override
			public void downloadStart(final String url, int requestCode) {
				// Posted to the view's queue, as downloadCompleted is, while downloadProgress
				// updates the bar directly in the calling thread.
				post(new Runnable() {

					@Override
					public void run() {
						if (checkUrl(url)) {
							mBar.setProgress(0);
							mBar.setVisibility(View.VISIBLE);
						}
					}
				});
			}

			@Override
			public void downloadProgress(String url, int requestCode, int max) {
				if (checkUrl(url)) {
					mBar.setVisibility(View.VISIBLE);
					mBar.setProgress(max);
				} else
					mBar.setVisibility(View.GONE);
			}

			@Override
			public void downloadFinish(String url, Bitmap bitmap) {
			}

			@Override
			public void downloadCompleted(final String url, int requestCode) {

				post(new Runnable() {

					@Override
					public void run() {
						// The bar becomes INVISIBLE for the current URL but GONE for a stale one.
						if (checkUrl(url))
							mBar.setVisibility(View.INVISIBLE);
						else
							mBar.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	final boolean checkUrl(String url) {
		return mUrl != null && mUrl.equals(url);
	}

	private void onStart(boolean fade) {

		// If getBitmap already returns a bitmap, the bar is hidden at once; otherwise it stays
		// visible for the callbacks to update.
		Bitmap bitmap = ImageCooler.getBitmap(mUrl, mOp);
		if (bitmap != null)
			mBar.setVisibility(View.GONE);
		else
			mBar.setVisibility(View.VISIBLE);

		ImageCooler.request(mView).withDefault(R.drawable.ic_img_pro_bg)
				.withFadeIn(fade).withFadeDuration(400)
				.withCallback(mOp.getCallback()).withUrl(mUrl).fetch();
	}

	public final void onStart() {
		onStart(true);
	}

	public final void loadImage(ImageBean b) {
		// With no usable URL, the placeholder is shown with the bar visible, and mUrl is left
		// unchanged.
		if (b == null || StringUtils.isEmpty(b.getUrl())) {
			mBar.setVisibility(View.VISIBLE);
			mView.setImageResource(R.drawable.ic_img_pro_bg);

		} else {
			mUrl = b.getUrl();
			onStart();
		}

	}

	/**
	 * Same as loadImage(ImageBean), but lets the caller turn off the 400 ms fade-in.
	 */
	public final void loadImage(ImageBean b, boolean fadeIn) {
		if (b == null || StringUtils.isEmpty(b.getUrl())) {
			mBar.setVisibility(View.VISIBLE);
			mView.setImageResource(R.drawable.ic_img_pro_bg);

		} else {
			mUrl = b.getUrl();
			onStart(fadeIn);
		}
	}

}
