/*
 * Shows a flat list of ImageFile entries as rows of three cells. Each row holds a HolderView built
 * through InjectCore and reused via the row's tag. bindCell then fills the three cells: cells past
 * the list's end are hidden, and visible ones get their flat index as tag and share the list
 * view's itemClickListener. The "camera_path" entry shows a fixed add-picture drawable, and other
 * files load through ImageCooler.
 */
package com.telleza.android.ui.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telleza.android.R;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.scaner.ImageFile;

/**
 * Rows of three pictures for ChoosePhotosListView. Each cell's tag is its index in the list, which
 * the list view's itemClickListener reads.
 */
final class ChoosePhotosAdapter extends BaseAdapter {
	final ChoosePhotosListView listView;
	final Context mContext;
	List<ImageFile> images = new ArrayList<ImageFile>();

	ChoosePhotosAdapter(ChoosePhotosListView listView, Context context) {
		this.listView = listView;
		this.mContext = context;
	}

	final void loadData(List<ImageFile> images) {
		// The given list is kept as is, not copied, and no notifyDataSetChanged call is made here.
		this.images = images;
	}

	@Override
	public int getCount() {
		// Ceiling division by three: 7 pictures give (7+2)/3 = 3 rows, the last with one cell
		// filled, and 0 pictures give 0 rows.
		return (images.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's first picture, not the whole row.
		return images.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoosePhotosListView.HolderView holder;
		if (convertView == null) {
			holder = listView.new HolderView();
			convertView = InjectCore.injectOriginalObject(mContext, holder);
			convertView.setTag(holder);
		} else {
			holder = (ChoosePhotosListView.HolderView) convertView.getTag();
		}
		// Row 2 binds flat indexes 6, 7 and 8.
		bindCell(holder.layout1, holder.icon1, position * 3);
		bindCell(holder.layout2, holder.icon2, position * 3 + 1);
		bindCell(holder.layout3, holder.icon3, position * 3 + 2);
		return convertView;
	}

	private void bindCell(FrameLayout layout, ImageView icon, int index) {
		if (index >= images.size()) {
			// INVISIBLE keeps the empty cell's space in the row. Its listener is cleared so a
			// recycled cell can't report a stale index.
			layout.setVisibility(View.INVISIBLE);
			layout.setOnClickListener(null);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		// The tag is set again on every bind because recycled rows move to new positions, and the
		// click listener reads the index from it.
		layout.setTag(index);
		layout.setOnClickListener(listView.itemClickListener);
		String path = images.get(index).getFilePath();
		if ("camera_path".equals(path)) {
			icon.setImageResource(R.drawable.ic_create_splendid_add_img);
		} else {
			ImageCooler.request(icon).withDefault(R.drawable.ic_img_loading_bg).withCacheSuffix("_sicon")
					.withUrl(path).fetch();
		}
	}
}
