/*
 * Field holder for one row of the item_preview_img_layout layout, with three frame and image pairs
 * that InjectCore.injectOriginalObject fills from the injected ids; photosView keeps the owning
 * view.
 */
package com.telleza.android.ui.photos;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.item_preview_img_layout)
class HolderView {
	@InjectView(id = R.id.item_1_layout)
	FrameLayout layout1;
	@InjectView(id = R.id.item_1_imgview)
	ImageView icon1;

	@InjectView(id = R.id.item_2_layout)
	FrameLayout layout2;
	@InjectView(id = R.id.item_2_imgview)
	ImageView icon2;

	@InjectView(id = R.id.item_3_layout)
	FrameLayout layout3;
	@InjectView(id = R.id.item_3_imgview)
	ImageView icon3;

	final PreviewPhotosView photosView;

	/**
	 * PreviewPhotosView passes itself here once for each row it creates.
	 */
	HolderView(PreviewPhotosView r) {
		this.photosView = r;
	}
}
