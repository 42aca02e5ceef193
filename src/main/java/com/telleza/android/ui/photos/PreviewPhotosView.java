/*
 * Vertical list of rows, each holding three image slots. setImages inflates one HolderView per
 * three images and binds image i to slot i % 3, tagging that slot's frame with its ImageBean.
 * Clicking a tagged slot puts the whole list in MemoryCache under "_photos_detail" and opens
 * PreviewHorizontalPhotosActivity at that image's index. onResume rebinds slots from their tags.
 * recycle resets the icons and releases bitmaps under the BitmapUtil.size suffix that loadImage
 * caches with.
 */
package com.telleza.android.ui.photos;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.common.BitmapUtil;
import com.telleza.android.view.BaseLinearlayout;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.cache.ImageOption;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;

public final class PreviewPhotosView extends BaseLinearlayout implements
		View.OnClickListener {
	public PreviewPhotosView(Context context) {
		this(context, null);
	}

	public PreviewPhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		holders = new ArrayList<HolderView>();
	}

	/**
	 * The cache suffix is BitmapUtil.size as a string; recycle must build the same suffix to
	 * release these entries.
	 */
	private static void loadImage(ImageView mIcon, String url) {
		ImageCooler.request(mIcon).withDefault(R.drawable.ic_img_loading_bg_s)
				.withUrl(url).withFadeIn(true).withFadeDuration(400)
				.withCacheSuffix(String.valueOf(BitmapUtil.size))
				.withCallback(BitmapUtil.callback).fetch();

	}

	/**
	 * Slot 0 and 1 map to the first two frames; any other idx goes to the third.
	 */
	private void bindImage(HolderView holder, ImageBean bean, int idx) {
		if (idx == 0) {
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout1.setTag(bean);
			holder.layout1.setOnClickListener(this);
			loadImage(holder.icon1, bean.getUrl());
		} else if (idx == 1) {
			holder.layout2.setVisibility(View.VISIBLE);
			holder.layout2.setTag(bean);
			holder.layout2.setOnClickListener(this);
			loadImage(holder.icon2, bean.getUrl());
		} else {
			holder.layout3.setVisibility(View.VISIBLE);
			holder.layout3.setTag(bean);
			holder.layout3.setOnClickListener(this);
			loadImage(holder.icon3, bean.getUrl());
		}
	}

	private ArrayList<ImageBean> images;

	private List<HolderView> holders;

	/**
	 * Before setImages, holders is empty and images is null, so nothing happens.
	 */
	public final void recycle() {
		for (HolderView h : holders) {
			h.icon1.setImageResource(R.drawable.ic_img_loading_bg_s);
			h.icon2.setImageResource(R.drawable.ic_img_loading_bg_s);
			h.icon3.setImageResource(R.drawable.ic_img_loading_bg_s);
		}

		if (images != null) {
			ImageOption op = new ImageOption();
			op.setSuffix(String.valueOf(BitmapUtil.size));
			for (ImageBean b : images) {
				ImageCooler.recycleBitmap(b.getUrl(), op);
			}
		}
	}

	public final void setImages(List<ImageBean> ls) {
		if (ls != null) {
			// The list is kept by reference and must be an ArrayList, otherwise this cast throws
			// ClassCastException.
			images = (ArrayList<ImageBean>) ls;
			final int size = ls.size();
			// Clearing views and holders first lets each call, one per resume, rebuild rows
			// instead of appending to them.
			removeAllViews();
			holders.clear();

			HolderView holder = null;
			for (int i = 0; i < size; i++) {
				// Seven images give rows 0–2, 3–5 and 6; the last row binds only its first slot.
				// Its other two stay INVISIBLE, which still reserves their space in the row.
				final int idx = i % 3;
				ImageBean bean = ls.get(i);
				if (idx == 0) {
					holder = new HolderView(this);

					View b = InjectCore.injectOriginalObject(holder);
					LayoutParams ly = new LayoutParams(
							LayoutParams.MATCH_PARENT, BitmapUtil.size);
					holder.layout1.setOnClickListener(null);
					holder.layout1.setTag(null);
					holder.layout1.setVisibility(VISIBLE);

					holder.layout2.setOnClickListener(null);
					holder.layout2.setTag(null);
					holder.layout2.setVisibility(INVISIBLE);

					holder.layout3.setOnClickListener(null);
					holder.layout3.setTag(null);
					holder.layout3.setVisibility(INVISIBLE);

					addView(b, ly);
					holders.add(holder);
				}
				if (idx == 0) {
					bindImage(holder, bean, 0);
				} else if (idx == 1) {
					bindImage(holder, bean, 1);
				} else {
					bindImage(holder, bean, 2);
				}
			}
		}
	}

	@Override
	public final void onClick(View v) {
		Object lag = v.getTag();
		if (lag != null) {
			int idx = 0;
			if (images != null) {
				// indexOf returns the first equal match, so duplicate beans all open at the first
				// one's position.
				idx = images.indexOf(lag);
				Intent it = new Intent();
				it.setClass(mActivity, PreviewHorizontalPhotosActivity.class);
				// The list travels through MemoryCache rather than the Intent; only the index is
				// an extra.
				MemoryCache.put("_photos_detail", images);
				it.putExtra("_index", idx);
				mActivity.startActivityWithAnim(it);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Only slots bound by setImages carry an ImageBean tag; empty slots have a null tag and
		// are skipped.
		for (HolderView hd : holders) {
			if (hd.layout1.getTag() instanceof ImageBean) {
				bindImage(hd, (ImageBean) hd.layout1.getTag(), 0);
			}

			if (hd.layout2.getTag() instanceof ImageBean) {
				bindImage(hd, (ImageBean) hd.layout2.getTag(), 1);
			}

			if (hd.layout3.getTag() instanceof ImageBean) {
				bindImage(hd, (ImageBean) hd.layout3.getTag(), 2);

			}
		}
	}

}
