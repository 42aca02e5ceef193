/*
 * Non-looping pager adapter: one page per image, each a ViewTouchImagePath that loads its image
 * and sends taps to the click listener set before the pages are created.
 */
package com.telleza.android.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.bean.ImageBean;

import java.util.List;

/**
 * 圖片查看適配
 */
public class SimplePhotoPagerAdapter extends BasePhotoPagerAdapter {
	View.OnClickListener  clickListener;
	
	public SimplePhotoPagerAdapter(Context ctx, List<ImageBean> list) {
		super(ctx,list);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager)container).touchImage=((ViewTouchImagePath)object).getImageView();
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewTouchImagePath imageView = new ViewTouchImagePath(context);
		 // The position indexes the list directly, because getCount is the list size.
		 imageView.displayImage(photos.get(position) ,clickListener);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(imageView, 0);
		return imageView;
	}
}
