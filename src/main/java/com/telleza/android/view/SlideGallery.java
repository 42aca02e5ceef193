/*
 * Shows a looping banner of SlideBean slides in a Gallery. Whenever slides exist, the adapter
 * reports Integer.MAX_VALUE positions and maps each one to a slide by modulo. loadAdvertise
 * replaces the slides and refreshes the adapter. Each fling moves exactly one slide through a
 * simulated d-pad key press. Slide images load through ImageCooler and are cropped and scaled to
 * the screen width and a dimension-resource height.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ScreenSize;
import com.telleza.android.bean.SlideBean;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.cache.ImageCallback;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

public final class SlideGallery extends Gallery {
	
	/** 内部通用的适配器 */
	private AdvertiseAdapter mAdapter;
	
	/**
	 * Target crop size: the screen width, and the img_item_540 dimension as the height.
	 */
	int imgWidth,imgHeight;

	/** 广告内容 */
	List<SlideBean> mList;

	public SlideGallery(Context context) {
		this(context, null);
	}

	public SlideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ArrayList<SlideBean>();
		mAdapter = new AdvertiseAdapter(this);
		setAdapter(mAdapter);
		imgWidth = ScreenSize.width;
		imgHeight = context.getResources().getDimensionPixelSize(R.dimen.img_item_540);
	}
	
	/**
	 * True when the finger moved right; for example, a down at x=100 and an up at x=300 gives
	 * true.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Whatever the velocity, each fling becomes one left or right key press, so it moves
		// exactly one slide.
		onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return false;
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	protected final SlideBean getItem(int position) {
		// With 3 slides, position 7 maps to index 1; an empty list makes the modulo throw
		// ArithmeticException.
		return mList.get(position % mList.size());
	}

	protected final boolean isEmpty() {
		return mList.isEmpty();
	}

	protected final int size() {
		return mList.size();
	}

	protected final void loadAdvertise(List<SlideBean> lists) {
		// A null or empty list leaves the current slides in place.
		if (lists != null && !lists.isEmpty()) {
			// The elements are copied into the gallery's own list, so later changes to the
			// caller's list are not seen.
			mList.clear();
			for (SlideBean b : lists) {
				mList.add(b);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	static class AdvertiseAdapter extends BaseAdapter {
		
		final SlideGallery gallery;

		AdvertiseAdapter(SlideGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public int getCount() {
			// The huge count lets the gallery scroll on almost without end; an empty list reports
			// 0, so getItem is never asked for a slide.
			return gallery.mList.size() == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public SlideBean getItem(int position) {
			return gallery.mList.get(position % gallery.mList.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlideBean item = getItem(position);
			HolderView holder;
			// A new row is built by injection from HolderView's layout; the reuse branch expects
			// the recycled view's tag to hold its HolderView.
			if (convertView == null) {
				holder = new HolderView(gallery);
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The loading drawable shows until the download ends; handleBitmap crops and scales
			// each bitmap to imgWidth by imgHeight before it is displayed.
			ImageCooler.request(holder.icon).withDefault(R.drawable.ic_img_loading_bg).withCallback(new ImageCallback() {
				@Override
				public Bitmap handleBitmap(String url, Bitmap bitmap) {
					return ImageLoaderHelper.cropAndScaleBitmap(bitmap, gallery.imgWidth, gallery.imgHeight);
				}
				@Override
				public void downloadFinish(String url, Bitmap bitmap) {}
			}).withUrl(item.getIconUrl()).fetch();
			holder.title.setText(item.getTitle());
			return convertView;
		}
		
	}

	@InjectLayout(layout = R.layout.item_slide_layout)
	static class HolderView {

		@InjectView(id = R.id.promotion_item_icon)
		ImageView icon;

		@InjectView(id = R.id.promotion_item_title)
		TextView title;

		final SlideGallery gallery;

		HolderView(SlideGallery gallery) {
			this.gallery = gallery;
		}

	}

}
