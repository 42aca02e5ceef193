/*
 * Lays out selected local image paths as a grid of thumbnails, rowSize per row, each with a remove
 * button. While the count is below MaxSelectCount, an add button follows the last image. addImages
 * merges new paths without duplicates, and the remove buttons delete one path. Both, like
 * onResume, rebuild the whole view tree through loadViews.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

public class ImageSelectorLayout extends BaseLinearlayout {

	/**
	 * getSelected hands out this same list, so changes made through it appear on the next
	 * loadViews.
	 */
	List<String> mDatas = new ArrayList<String>();
	/**
	 * Static, so setMaxSelector changes the limit for every instance.
	 */
	static int MaxSelectCount = 9;
	int rowSize = 4;
	View.OnClickListener mClick;
	int iconWidth;

	public ImageSelectorLayout(Context context) {
		super(context);
		init();
	}

	public ImageSelectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// 15 and the rowSize interval is 5
		iconWidth = (AppConfig.screenWidth - PixelUtil.dp2px(15) * 2 - PixelUtil
				.dp2px(5) * (rowSize - 1)) / rowSize;
	}

	public void setMaxSelector(int max) {
		MaxSelectCount = max;
	}

	public void setAddClick(View.OnClickListener addClickListener) {
		this.mClick = addClickListener;
	}

	public void addImages(final List<String> schemas) {
		// Null or empty input leaves the grid unchanged and skips the rebuild.
		if (schemas == null || schemas.isEmpty())
			return;
		for (String f : schemas) {
			if (!mDatas.contains(f)) {
				mDatas.add(f);
			}
		}

		loadViews();
	}

	@Override
	public void onResume() {
		loadViews();
	}

	public List<String> getSelected() {
		return mDatas;
	}

	final void loadViews() {
		// Every child is discarded and recreated, so listeners always capture the current paths.
		this.removeAllViews();
		LinearLayout rowView = null;
		for (int i = 0; i < mDatas.size(); i++) {
			final String path = mDatas.get(i);
			// A new row starts at indexes 0, rowSize, 2*rowSize and so on. Only rows after the
			// first get a top margin.
			if (i % rowSize == 0) {
				rowView = new LinearLayout(mContext);
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				rParams.topMargin = i > 0 ? PixelUtil.dp2px(5) : 0;
				addView(rowView, rParams);
			}

			ViewHolder holder = new ViewHolder();
			View convertView = InjectCore.injectOriginalObject(holder);
			LinearLayout.LayoutParams lcParams = new LinearLayout.LayoutParams(
					iconWidth, iconWidth);
			lcParams.leftMargin = i % rowSize > 0 ? PixelUtil.dp2px(5) : 0;

			// Paths are plain file paths, so they are wrapped into file-scheme URIs for the image
			// loader.
			String newUri = Scheme.FILE.wrap(path);
			ImageLoaderHelper.getImageLoader().displayImage(newUri,
					holder.view, ImageLoaderHelper.fadeOptions);

			holder.bntRemove.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removal is by value. Because addImages keeps paths unique, only this
					// thumbnail goes.
					mDatas.remove(path);
					loadViews();
				}
			});

			rowView.addView(convertView, lcParams);
		}

		if (mDatas.size() < MaxSelectCount) {// show add button.
			// Example with rowSize 4: three images leave room, so the button takes the fourth
			// slot; four images fill the row, so the button starts a new one.
			if (rowView == null || rowView.getChildCount() == rowSize) {
				rowView = new LinearLayout(mContext);
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				rParams.topMargin = mDatas.size() > 0 ? PixelUtil.dp2px(5) : 0;
				addView(rowView, rParams);
			}
			ImageButton addBnt = new ImageButton(mContext);
			addBnt.setImageResource(R.drawable.ic_create_splendid_add_img);
			addBnt.setBackgroundColor(Color.parseColor("#e5e5e5"));
			LinearLayout.LayoutParams lbParams = new LinearLayout.LayoutParams(
					iconWidth, iconWidth);
			lbParams.leftMargin = rowView.getChildCount() > 0 ? PixelUtil
					.dp2px(5) : 0;
			rowView.addView(addBnt, lbParams);
			addBnt.setOnClickListener(mClick);
		}
	}

	public int getCanSelectCount() {
		// addImages applies no limit itself, so this is what keeps callers within MaxSelectCount.
		// It goes negative if more were added.
		return MaxSelectCount - mDatas.size();
	}

	@InjectLayout(layout = R.layout.item_create_splendid_img_layout)
	class ViewHolder {
		@InjectView(id = R.id.item_splendid_img)
		RecycledImageView view;
		@InjectView(id = R.id.item_splendid_bnt_remove)
		ImageButton bntRemove;
	}

}
