/*
 * Shows a list of images as a vertical grid of rows, each with three square cells, and loads
 * thumbnails through the shared image loader. setPhotos inflates one row holder per three images
 * and binds each image into a cell, storing the image as that cell's tag. onResume rebinds every
 * cell from those tags. A click on a cell puts the whole list in MemoryCache and opens the
 * horizontal pager at the index of that image.
 */
package com.telleza.android.preview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import app.storage.MemoryCache;
import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.BaseLinearlayout;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 图片简单预览
 */
public final class PreviewPhotosView extends BaseLinearlayout implements OnClickListener {

	private List<HolderView> holders = new ArrayList<HolderView>();
	private ArrayList<ImageBean> images;
	private  ImageSize displayOptions;

	public PreviewPhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		displayOptions=new ImageSize(ImageLoaderHelper.gridItemWidth, ImageLoaderHelper.gridItemWidth);
		
	}

	public PreviewPhotosView(Context context) {
		this(context, null);
	}

	public void setPhotos(List<ImageBean> list) {
		if (list != null) {
			// The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws.
			images = (ArrayList<ImageBean>) list;
			// Old rows and holders are dropped, so calling setPhotos again rebuilds the grid
			// instead of adding to it.
			removeAllViews();
			holders.clear();
			HolderView holder = null;
			for (int i = 0; i < list.size(); i++) {
				// mod picks the cell within the current row: images 0, 1 and 2 fill the first row,
				// and image 3 starts a new one.
				int mod = i % 3;
				ImageBean img = list.get(i);
				if (mod == 0) {
					holder = new HolderView();
					View view = InjectCore.injectOriginalObject(holder);
					// Full width (-1 is MATCH_PARENT) and gridItemWidth tall, so each row is as
					// high as one square cell.
					LayoutParams params = new LayoutParams(-1, ImageLoaderHelper.gridItemWidth);
					// A new row shows only its first cell. The other two stay INVISIBLE rather
					// than GONE, so a short last row still keeps their space until bindItem
					// reveals them.
					holder.layout1.setOnClickListener(null);
					holder.layout1.setTag(null);
					holder.layout1.setVisibility(View.VISIBLE);
					holder.layout2.setOnClickListener(null);
					holder.layout2.setTag(null);
					holder.layout2.setVisibility(View.INVISIBLE);
					holder.layout3.setOnClickListener(null);
					holder.layout3.setTag(null);
					holder.layout3.setVisibility(View.INVISIBLE);
					addView(view, params);
					holders.add(holder);
				}
				// holder is never null here, because index 0 always creates a row before any cell
				// is bound.
				if (mod == 0) {
					bindItem(holder, img, 0);
				} else if (mod == 1) {
					bindItem(holder, img, 1);
				} else {
					bindItem(holder, img, 2);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (HolderView view : holders) {
			// Only cells that got an image from setPhotos carry an ImageBean tag, so unused cells
			// are skipped.
			if (view.layout1.getTag() instanceof ImageBean) {
				bindItem(view, (ImageBean) view.layout1.getTag(), 0);
			}
			if (view.layout2.getTag() instanceof ImageBean) {
				bindItem(view, (ImageBean) view.layout2.getTag(), 1);
			}
			if (view.layout3.getTag() instanceof ImageBean) {
				bindItem(view, (ImageBean) view.layout3.getTag(), 2);
			}
		}
	}

	/**
	 * Puts the loading drawable into all three cells of every row, including cells that hold no
	 * image.
	 */
	public void showLoadingPlaceholders() {
		for (HolderView view : holders) {
			view.icon1.setImageResource(R.drawable.ic_img_loading_bg_s);
			view.icon2.setImageResource(R.drawable.ic_img_loading_bg_s);
			view.icon3.setImageResource(R.drawable.ic_img_loading_bg_s);
		}
	}

	/**
	 * pos 0 and 1 select the first and second cell; any other value falls to the third.
	 */
	private void bindItem(HolderView holder, ImageBean img, int pos) {
		if (pos == 0) {
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout1.setTag(img);
			holder.layout1
					.setOnClickListener(PreviewPhotosView.this);
			loadImage(holder.icon1, img.getUrl());
		} else if (pos == 1) {
			holder.layout2.setVisibility(View.VISIBLE);
			holder.layout2.setTag(img);
			holder.layout2
					.setOnClickListener(PreviewPhotosView.this);
			loadImage(holder.icon2, img.getUrl());
		} else {
			holder.layout3.setVisibility(View.VISIBLE);
			holder.layout3.setTag(img);
			holder.layout3
					.setOnClickListener(PreviewPhotosView.this);
			loadImage(holder.icon3, img.getUrl());
		}
	}

	private void loadImage(ImageView view, String path) {
		ImageLoaderHelper.getImageLoader().displayImage(path, view,
				ImageLoaderHelper.loadingOptions);
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj == null || images == null) {
			return;
		}
		// The tag is the same ImageBean object that is held in images, so indexOf finds its
		// position. The list goes to the pager through the MemoryCache key _photos_detail, and the
		// position goes through the _index extra.
		int index = images.indexOf(obj);
		Intent intent = new Intent();
		intent.setClass(mActivity, PreviewHorizontalPhotosActivity.class);
		MemoryCache.put("_photos_detail", images);
		intent.putExtra("_index", index);
		mActivity.startActivityWithAnim(intent);
	}

	/**
	 * 每行三张图片的视图持有者
	 */
	@InjectLayout(layout = R.layout.item_preview_img_layout)
	private class HolderView {
		@InjectView(id = R.id.item_1_imgview)
		ImageView icon1;
		@InjectView(id = R.id.item_2_imgview)
		ImageView icon2;
		@InjectView(id = R.id.item_3_imgview)
		ImageView icon3;
		@InjectView(id = R.id.item_1_layout)
		FrameLayout layout1;
		@InjectView(id = R.id.item_2_layout)
		FrameLayout layout2;
		@InjectView(id = R.id.item_3_layout)
		FrameLayout layout3;
	}
 
}
