/*
 * Shared base for the photo pager adapters: it holds the image list and context, tracks the
 * primary page, and reports real page changes to an optional listener. ViewPager calls
 * setPrimaryItem many times for the same page, so the position check makes the reset and the
 * callback happen once per change. The subclasses call this first and then store the new page's
 * image as the pager's touch image.
 */
package com.telleza.android.preview;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.bean.ImageBean;

import java.util.List;

public class BasePhotoPagerAdapter extends PagerAdapter {


	/**
	 * -1 means no page has been primary yet, so the first setPrimaryItem call always counts as a
	 * change.
	 */
	protected int currentPosition = -1;
	protected final List<ImageBean> photos;
	protected final Context context;

	public BasePhotoPagerAdapter() {
		photos = null;
		context = null;
	}
	
	public BasePhotoPagerAdapter(Context ctx,List<ImageBean> list) {
		this.photos=list;
		this.context=ctx;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (currentPosition != position) {
			// The container must be a GalleryViewPager. Subclasses replace touchImage only after
			// this runs, so the image reset here belongs to the page being left.
			GalleryViewPager pager = (GalleryViewPager) container;
			if (pager.touchImage != null) {
				pager.touchImage.reset();
			}
			currentPosition = position;
			 if (listener != null) {
				 listener.onPageSelected(currentPosition);
			 }
		 }
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// Each page object is the view itself, because the subclasses' instantiateItem returns the
		// view it added.
		return view.equals(arg1);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}

	protected OnPageSelectedListener listener;

	public static interface OnPageSelectedListener {
		public void onPageSelected(int position);
	}

	public void setPageChangeListener(OnPageSelectedListener listener) {
		this.listener = listener;
	}
}
