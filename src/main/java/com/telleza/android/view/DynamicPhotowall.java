/*
 * Photo wall that cross-fades through a list of ImageBean URLs using two full-size ImageViews
 * stacked in a FrameLayout. index picks the photo and layer picks which view is in front. onStart
 * shows a photo in view1; when started with more than one photo, it schedules a SlideRunnable that
 * loads the next photo into the other view, fades between the two and reschedules itself every
 * INTERVAL ms. reset cancels the pending slide, and cropBitmap reuses the current photo as a
 * blurred image in another view.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.StringUtils;

/**
 * 动态图片墙控件
 */
public class DynamicPhotowall extends FrameLayout {
	private ImageView view1, view2;
	protected LayoutInflater mInflater;
	int index,layer;
	List<ImageBean> mPhotos = new ArrayList<ImageBean>();
	/**
	 * Delay in ms between slides; addImage(List) replaces it with 3000, and addImage(List, int)
	 * with the given value.
	 */
	int INTERVAL = 4000;
	Handler mHandler = new Handler();
	/**
	 * A single shared instance, so removeCallbacks(run) in reset cancels the slide that
	 * SlideRunnable keeps re-posting.
	 */
	final Runnable run = new SlideRunnable(this);
	public static final int DURATION = 400;
	private Context mContext;

	public DynamicPhotowall(Context context) {
		super(context);
		init(context);
	}

	public DynamicPhotowall(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		
		index = 0;
		layer = 0;
		
		mPhotos.clear();

		// view2 is added first and view1 last, so view1 is drawn on top; slides change only alpha,
		// never the stacking order.
		view2 = new ImageView(context);
		view2.setScaleType(ScaleType.CENTER_CROP);
		view2.setImageResource(R.drawable.ic_img_loading_bg);
		addView(view2);

		view1 = new ImageView(context);
		view1.setScaleType(ScaleType.CENTER_CROP);
		view1.setImageResource(R.drawable.ic_img_loading_bg);
		addView(view1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// Forces both children to the full measured size of this layout; setLayoutParams requests
		// another layout, so the sizes apply on the next pass.
		FrameLayout.LayoutParams params = (LayoutParams) view1.getLayoutParams();
		params.width = maxWidth;
		params.height = maxHeight;
		view1.setLayoutParams(params);
		
		FrameLayout.LayoutParams params2 = (LayoutParams) view2.getLayoutParams();
		params2.width = maxWidth;
		params2.height = maxHeight;
		view2.setLayoutParams(params2);
	}

	public void addImage(ImageBean url) {
		if (url != null)
			mPhotos.add(url);
	}

	public void addImage(List<ImageBean> url) {
		addImage(url, 3000);
	}

	public void addImage(List<ImageBean> url, int time) {
		if (url != null && !url.isEmpty())
			mPhotos.addAll(url);

		INTERVAL = time;
	}

	public void onStart() {
		onStart(true);
	}
	
	public void onResume(){
		ImageView img = currentLayer();
		String url = currentUrl();
		if (StringUtils.isEmpty(url)) {
			img.setImageResource(R.drawable.ic_img_loading_bg);
		} else {
			ImageLoaderHelper.getImageLoader().displayImage(url, img,ImageLoaderHelper.loadingOptions);
		}
	}

	private String currentUrl(){
		// The modulo keeps the lookup in range even if the list changed size after index was set.
		return mPhotos.isEmpty() ? null : mPhotos.get(index % mPhotos.size()).getUrl(); 
	}
	
	public void onStart(boolean started) {
		if (!mPhotos.isEmpty()) {
			// When started, the first photo is random: e.g. 5 photos and Math.random() 0.73 give
			// 3.65, cast to 3. Otherwise the first photo is used.
			index = (started) ? (int) (Math.random() * mPhotos.size()) % mPhotos.size() : 0;
			layer = 0;
			ImageBean localPic = mPhotos.get(index);
			if(localPic != null){
				ImageLoaderHelper.getImageLoader().displayImage(localPic.getUrl(), view1,ImageLoaderHelper.loadingOptions);
				// The slide cycle starts only for a started wall with at least two photos; a
				// single photo stays static.
				if (started && mPhotos.size() > 1) {
					mHandler.postDelayed(run, INTERVAL);
				}
			}
		}
	}
	
	
	/***
	 * 加载近期模糊背景
	 * @param imageView
	 * @param width
	 * @param height
	 */
	public void cropBitmap(final RecycledImageView imageView,final int width,final int height,int defres){
		if (!mPhotos.isEmpty()) {
			String url = mPhotos.get(index % mPhotos.size()).getUrl();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_user_def_icon)
			.showImageOnFail(R.drawable.ic_user_def_icon)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
			.postProcessor(new BitmapProcessor() {
				@Override
				public Bitmap process(Bitmap bitmap) {
					// Crops and scales to width x height, then blurs. The intermediate bitmap is
					// recycled only when the blur returned a different object, so the bitmap
					// handed back is never recycled here.
					Bitmap tBitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, width, height);
					Bitmap result = ImageLoaderHelper.blurBitmap(tBitmap, 1.0f, 12);
					if(result != tBitmap){
						ImageLoaderHelper.recycleBitmap(tBitmap);
					}
					return result;
				}
			}).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ImageLoaderHelper.getImageLoader().displayImage(url,imageView,options);
		}else{
			imageView.setImageResource(defres);
		}
	}
	
	/**
	 * Stops the slide cycle and returns both layers to the placeholder at full opacity, so a later
	 * onStart begins with view1 on top.
	 */
	public void reset(){
		mHandler.removeCallbacks(run);
		int x = 0;
		index = x;
		layer = 0;
		view1.setImageResource(R.drawable.ic_img_loading_bg);
		view2.setImageResource(R.drawable.ic_img_loading_bg);
		ViewHelper.setAlpha(view1, 1.0f);
		ViewHelper.setAlpha(view2, 1.0f);
	}
	
	public void clear(){
		reset();
		mPhotos.clear();
	}
	
	public void recycleBitmaps(){
		reset();
		view1.setImageResource(R.drawable.ic_img_loading_bg);
		view2.setImageResource(R.drawable.ic_img_loading_bg);
		mPhotos.clear();
	}
	
	public boolean isEmpty(){
		return mPhotos.isEmpty();
	}

	final ImageView currentLayer() {
		return layer == 0 ? view1 : view2;
	}
	
	final ImageView nextLayer(){
		return layer == 0 ? view2 : view1;
	}
}
