/*
 * Lays out the photos of one album as a list of rows with three cells each. A cell can show a
 * thumbnail and a checkbox, or, for the camera placeholder item, a camera label. Row positions map
 * to item indexes as row times three plus column. Taps and checkbox changes go through small
 * listener classes that call back into the adapter and its SelectionListener. The
 * SelectionListener decides whether a check is accepted. The static columnWidth, set in the
 * constructor, sizes both the cells and the thumbnails that ResizeProcessor produces.
 */
package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.belrovex.photo.PhotoItem;
import org.belrovex.photo.PhotoListAdapter;
import org.belrovex.photo.R;

public class PhotoGridAdapter extends PhotoListAdapter<PhotoItem> {

	public interface SelectionListener {
		boolean onPhotoCheck(boolean checked, String photoPath);

		void onPhotoClick(String photoPath);

		void onCameraClick();
	}

	/**
	 * The listener may be null. handleCheck then refuses every check, and the camera and photo
	 * clicks do nothing.
	 */
	SelectionListener listener;
	private DisplayImageOptions imageOptions;
	/**
	 * The field is static, so the value from the most recently built adapter is the one used by
	 * every adapter and by ResizeProcessor.
	 */
	public static int columnWidth = 160;
	Activity activity;

	/**
	 * Zero means single pick. Any value above zero shows checkboxes and makes a photo tap open the
	 * preview.
	 */
	int selectMode;

	public PhotoGridAdapter(Context context) {
		super(context);
		this.activity = (Activity)context;
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.photo_grid_spacing);
		// The screen width minus a margin on each side, split into three columns. For example, a
		// width of 1080 with a margin of 12 gives (1080 - 24) / 3 = 352.
		columnWidth = (PhotoSelectorActivity.screenWidth - margin * 2) / 3;

		// Thumbnails are not cached on disk. The pre-processor crops and scales each decoded
		// bitmap to columnWidth before it is shown.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_placeholder)
				.showImageForEmptyUri(R.drawable.photo_placeholder).cacheInMemory(true).considerExifParams(true)
				.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.preProcessor(new ResizeProcessor(this)).build();
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		// Rounds up, so a partial last row still counts. For example, 7 items give 7 / 3 + 1 = 3
		// rows, and 6 items give 2.
		return (items.size() % 3 == 0) ? (items.size() / 3) : (items.size() / 3 + 1);
	}

	private PhotoItem getPhotoAt(int position, int offset) {
		PhotoItem p = null;
		// Row 2, column 1 reads index 7. Indexes at or beyond the item count return null, which
		// leaves that cell empty.
		int index = position * 3 + offset;
		if (index < items.size()) {
			p = items.get(index);
		}
		return p;
	}
	
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = inflater
					.inflate(R.layout.item_photo_row, null);
			holder.cell1 = (RelativeLayout) convertView.findViewById(R.id.layout_cell1);
			holder.cameraLabel = (TextView) convertView.findViewById(R.id.tv_camera);
			holder.check1Overlay = (RelativeLayout)convertView.findViewById(R.id.layout_photo1);
			holder.image1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
			holder.check1 = (CheckBox) convertView.findViewById(R.id.cb_photo1);
			// Checkbox visibility follows selectMode at the time the row is inflated. Rebinding a
			// recycled row does not change it.
			holder.check1.setVisibility(selectMode > 0 ? View.VISIBLE : View.INVISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.cell1.getLayoutParams();
			// The cell height is set to columnWidth, the same size ResizeProcessor scales
			// thumbnails to.
			params.height = columnWidth;
			holder.cell1.setLayoutParams(params);

			holder.cell2 = (RelativeLayout) convertView.findViewById(R.id.layout_cell2);
			holder.image2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
			holder.check2 = (CheckBox) convertView.findViewById(R.id.cb_photo2);
			holder.check2.setVisibility(selectMode > 0 ? View.VISIBLE : View.INVISIBLE);
			params = (LinearLayout.LayoutParams) holder.cell2.getLayoutParams();
			params.height = columnWidth;
			holder.cell2.setLayoutParams(params);

			holder.cell3 = (RelativeLayout) convertView.findViewById(R.id.layout_cell3);
			holder.image3 = (ImageView) convertView.findViewById(R.id.iv_photo3);
			holder.check3 = (CheckBox) convertView.findViewById(R.id.cb_photo3);
			holder.check3.setVisibility(selectMode > 0 ? View.VISIBLE : View.INVISIBLE);
			params = (LinearLayout.LayoutParams) holder.cell3.getLayoutParams();
			params.height = columnWidth;
			holder.cell3.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// Only the first column checks for the camera placeholder path, so the placeholder is
		// expected at index 0.
		PhotoItem p1 = getPhotoAt(position, 0);
		if (p1 != null) {
			holder.cell1.setVisibility(View.VISIBLE);
			if (p1.getPath().equals("照相机")) {
				holder.check1Overlay.setVisibility(View.INVISIBLE);
				holder.cameraLabel.setVisibility(View.VISIBLE);
				// A tap on the label reaches SelectionListener.onCameraClick through
				// CameraClickListener.
				holder.cameraLabel.setOnClickListener(new CameraClickListener(this));
			} else {
				holder.check1Overlay.setVisibility(View.VISIBLE);
				holder.cameraLabel.setVisibility(View.INVISIBLE);
				bindImage(holder.image1, holder.check1, p1);
				bindCheckBox(holder.check1, p1, holder.image1);
			}
		} else {
			holder.cell1.setVisibility(View.VISIBLE);
		}

		PhotoItem p2 = getPhotoAt(position, 1);
		if (p2 != null) {
			holder.cell2.setVisibility(View.VISIBLE);
			bindImage(holder.image2, holder.check2, p2);
			bindCheckBox(holder.check2, p2, holder.image2);
		} else {
			// INVISIBLE rather than GONE keeps the empty cells' space, so a short last row keeps
			// its photos in their columns.
			holder.cell2.setVisibility(View.INVISIBLE);
		}

		PhotoItem p3 = getPhotoAt(position, 2);
		if (p3 != null) {
			holder.cell3.setVisibility(View.VISIBLE);
			bindImage(holder.image3, holder.check3, p3);
			bindCheckBox(holder.check3, p3, holder.image3);
		} else {
			holder.cell3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void bindImage(ImageView imageView, CheckBox checkBox,
			PhotoItem photo) {
		String path = photo.getPath();
		ImageLoader.getInstance().displayImage(Scheme.FILE.wrap(path), imageView,
				imageOptions);
		// A new listener is attached on every bind because recycled cells must point at the photo
		// they now show.
		imageView.setOnClickListener(new PhotoClickListener(this, photo, path));
	}

	private void bindCheckBox(CheckBox checkBox, PhotoItem photo,
			ImageView imageView) {
		// The listener is attached after the state is restored, so restoring the state does not
		// run handleCheck or reach the selection listener.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(photo.isChecked());
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, checkBox, photo));
	}

	/**
	 * The listener's answer decides the outcome. If it accepts, the PhotoItem records the new
	 * state. If it refuses, or if there is no listener, the box is unchecked again. That uncheck
	 * fires this method a second time with checked false, and with a listener present the deselect
	 * returns true and clears the item.
	 */
	void handleCheck(boolean checked, CheckBox checkBox, PhotoItem photo) {
		boolean result = false;
		if (listener != null) {
			result = listener.onPhotoCheck(checked, photo.getPath());
		}
		if (result) {
			photo.setChecked(checked);
		} else {
			checkBox.setChecked(false);
		}
	}

	private class PhotoViewHolder {
		RelativeLayout cell1;
		TextView cameraLabel;
		RelativeLayout check1Overlay;
		ImageView image1;
		CheckBox check1;
		RelativeLayout cell2;
		ImageView image2;
		CheckBox check2;
		RelativeLayout cell3;
		ImageView image3;
		CheckBox check3;
	}
}
