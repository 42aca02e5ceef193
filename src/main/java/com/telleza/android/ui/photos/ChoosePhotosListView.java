/*
 * Shows the device's scanned images in a list whose rows hold three cells, optionally led by a
 * camera entry, and reports a tapped image to chooseListener. onResume fills the images list once
 * and reuses it afterwards. onDestory frees the thumbnails and empties the list, so the next
 * onResume scans again. The adapter receives this view, and itemClickListener expects each clicked
 * view's tag to be an Integer index into images.
 */
package com.telleza.android.ui.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telleza.android.R;
import com.telleza.android.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.cache.ImageOption;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.scaner.FileScaner;
import org.zw.android.framework.scaner.ImageFile;

public final class ChoosePhotosListView extends BaseListView {

	private boolean showCamera;

	private ChoosePhotosAdapter adapter;
	private List<ImageFile> images;
	ChooseListener chooseListener;
	private final String iconSuffix = "_sicon";

	public ChoosePhotosListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		images = new ArrayList<ImageFile>();
		adapter = new ChoosePhotosAdapter(this, context);
		setAdapter(adapter);
	}

	public final void setChooseListener(ChooseListener chooseListener) {
		this.chooseListener = chooseListener;
	}

	public final void setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
	}

	@Override
	public final void onDestory() {
		super.onDestory();
		ImageOption option = new ImageOption();
		option.setSuffix(iconSuffix);
		for (ImageFile image : images) {
			ImageCooler.recycleBitmap(image.getFilePath(), option);
		}
		if (images != null) {
			images.clear();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Scans only when nothing is loaded; otherwise the existing rows are just invalidated.
		// With a camera entry, the placeholder path "camera_path" sits at index 0, so the first
		// scanned image is at index 1. If the scan returns null, nothing is added and the list
		// stays empty.
		if (images == null || images.isEmpty()) {
			List<ImageFile> files = FileScaner.scanImageFiles(mActivity);
			if (files != null) {
				if (showCamera) {
					ImageFile imageFile = new ImageFile();
					imageFile.setFilePath("camera_path");
					images.add(imageFile);
				}
				images.addAll(files);
				adapter.loadData(images);
				adapter.notifyDataSetChanged();
				// The entries were already added to images, so the scanner's list can be emptied.
				files.clear();
			}
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			if (chooseListener == null) {
				return;
			}
			Object obj = v.getTag();
			if (obj != null) {
				// The tag must be an Integer. When showCamera is set, index 0 is the camera
				// placeholder rather than a real file.
				int index = ((Integer) obj).intValue();
				ImageFile imageFile = images.get(index);
				chooseListener.onClick(imageFile);
			}
		}
	};

	@InjectLayout(layout = R.layout.item_choose_img_layout)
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
	}
}
