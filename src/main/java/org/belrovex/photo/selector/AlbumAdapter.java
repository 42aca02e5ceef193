/*
 * Shows the album list beside the photo grid, with one row per PhotoFolder giving its cover
 * thumbnail, name, photo count and a selection mark. getView reuses row views through a holder
 * kept in the view tag. selectAlbum moves the single mark to the tapped album and redraws the
 * list.
 */
package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.belrovex.photo.PhotoFolder;
import org.belrovex.photo.PhotoListAdapter;
import org.belrovex.photo.R;

public class AlbumAdapter extends PhotoListAdapter<PhotoFolder> {

	/**
	 * Shared by every row: the placeholder shows while a cover loads and when its URI is empty,
	 * decoded covers stay in the memory cache, and each one fades in over 400 ms as an RGB_565
	 * bitmap.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.photo_placeholder)
			.showImageForEmptyUri(R.drawable.photo_placeholder).cacheInMemory(true)
			.considerExifParams(true).displayer(new FadeInBitmapDisplayer(400))
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
			.build();

	public AlbumAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		// A recycled row already holds its views in the tag, so the lookups run only once for each
		// inflated row.
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = inflater
					.inflate(R.layout.item_album, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_album_cover);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.iv_album_selected);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_album_count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		PhotoFolder folder = getItem(position);
		holder.nameText.setText(folder.getName());
		// The count is followed by a fixed unit suffix.
		holder.countText.setHint(folder.getCount() + "张");
		// isRecent is the only thing that marks the selected album, and selectAlbum keeps it true
		// for exactly one item.
		holder.selectedMark.setVisibility(folder.isRecent() ? View.VISIBLE
				: View.GONE);

		// The cover is a local file path, so it is wrapped in the file scheme before ImageLoader
		// loads it.
		ImageLoader.getInstance().displayImage(Scheme.FILE.wrap(folder.getCover()),
				holder.thumbnail, imageOptions);

		return convertView;
	}

	/**
	 * Every folder is rewritten, so the old mark is cleared. For example, with three albums and
	 * position 1, only item 1 ends up with isRecent true. A position outside the list clears all
	 * of them.
	 */
	public void selectAlbum(int position) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setRecent(i == position);
		}
		notifyDataSetChanged();
	}

	private class AlbumViewHolder {
		private ImageView thumbnail;
		private ImageView selectedMark;
		private TextView nameText;
		private TextView countText;
	}
}
