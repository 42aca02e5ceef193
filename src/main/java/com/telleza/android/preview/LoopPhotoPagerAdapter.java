/*
 * Makes the photo pager seem endless by reporting photoCount times loopFactor pages and mapping
 * each page back to a photo by remainder. startPosition sits in the middle of that range, so the
 * user can swipe far in both directions. Each page is a new ViewTouchImagePath with an optional
 * fixed scale type.
 */
package com.telleza.android.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telleza.android.bean.ImageBean;

import java.util.List;

/**
 * 照片循环展示
 */
public class LoopPhotoPagerAdapter extends BasePhotoPagerAdapter {
	private int photoCount = -1;

	private int loopFactor = 1000;

	public  int startPosition = 1;
	private View.OnClickListener clickListener;
	private ImageView.ScaleType scaleType = null;
	public LoopPhotoPagerAdapter(Context ctx, List<ImageBean> list) {
		super(ctx,list);
		photoCount = list.size();
		// With 4 photos, getCount is 4000 and startPosition is 2000. That is a multiple of
		// photoCount, so 2000 % 4 = 0 and the start page shows the first photo.
		startPosition = (photoCount * loopFactor) / 2;
	}

	
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The base logic runs first, so its reset hits the old page. Only then does this page's
		// image become the pager's touch image.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager)container).touchImage=((ViewTouchImagePath)object).getImageView();
	}



	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewTouchImagePath imageView = new ViewTouchImagePath(context);
		// Maps the virtual page to a list index; position 2001 with 4 photos shows photo 1.
		int pos = position % photoCount;
		ImageBean imgBean = photos.get(pos);
		imageView.displayImage(imgBean,clickListener);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if(scaleType!=null){
			imageView.setScaleType(scaleType);
		}
		container.addView(imageView, 0);
		return imageView;
	}
	
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}



	@Override
	public int getCount() {
		return photoCount * loopFactor;
	}
}
