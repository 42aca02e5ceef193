/*
 * Full-screen pager over a list of file paths, with a top bar holding back, a position label, an
 * optional select box and done. The box reflects and changes the shared PhotoSelection for the
 * page on screen. The caller learns the outcome only through the result code.
 */
package org.belrovex.photo.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import org.belrovex.photo.PhotoSelection;

import java.util.ArrayList;

/**
 * Pages through the photos in "_pre_photos", starting at "_pre_photos_index". With
 * "_pre_photos_check" each photo can be selected or deselected. "完成" answers RESULT_OK, back
 * answers RESULT_CANCELED; the selection itself lives in PhotoSelection.
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {

	/**
	 * The paths are fixed after onCreate. Deselecting a photo does not remove its page.
	 */
	private ArrayList<String> photos;
	private ViewPager pager;
	private TextView indexText;
	private CheckBox checkBox;
	private Button backButton, doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> extra = getIntent().getStringArrayListExtra("_pre_photos");
		// A copy, because the caller may pass the live selection list, which deselecting changes.
		photos = extra != null ? new ArrayList<String>(extra) : new ArrayList<String>();

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// A translucent black bar, so the photo stays visible beneath it.
		bar.setBackgroundColor(0x99000000);
		backButton = new Button(this);
		backButton.setText("返回");
		indexText = new TextView(this);
		indexText.setTextColor(Color.WHITE);
		indexText.setGravity(Gravity.CENTER);
		checkBox = new CheckBox(this);
		checkBox.setTextColor(Color.WHITE);
		checkBox.setText("选择");
		// Without the extra, the box is hidden and the preview is read-only.
		checkBox.setVisibility(getIntent().getBooleanExtra("_pre_photos_check", false) ? View.VISIBLE : View.GONE);
		doneButton = new Button(this);
		doneButton.setText("完成");
		bar.addView(backButton);
		// A zero width with weight 1 lets the label take all the space the buttons leave.
		bar.addView(indexText, new LinearLayout.LayoutParams(0, -2, 1f));
		bar.addView(checkBox);
		bar.addView(doneButton);
		root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
		setContentView(root);

		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		pager.setAdapter(new PreviewAdapter());
		// Keeps the label and box in step as the user swipes.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showState(position);
			}
		});
		int index = getIntent().getIntExtra("_pre_photos_index", 0);
		// An index out of range, or any index when the list is empty, falls back to 0.
		int start = index >= 0 && index < photos.size() ? index : 0;
		pager.setCurrentItem(start);
		// Called directly so the starting page's label and box are set without depending on a
		// page-change event.
		showState(start);
	}

	private void showState(int position) {
		// With no photos there is no page to describe, and the label stays blank.
		if (photos.isEmpty()) {
			return;
		}
		indexText.setText((position + 1) + "/" + photos.size());
		// The box shows the shared selection, not a state kept by this screen.
		checkBox.setChecked(PhotoSelection.isSelected(photos.get(position)));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == doneButton) {
			setResult(RESULT_OK);
			finish();
		} else if (v == checkBox && !photos.isEmpty()) {
			// The path is taken from the pager's current page, which showState keeps the box
			// matched to.
			String path = photos.get(pager.getCurrentItem());
			if (checkBox.isChecked()) {
				// A refusal (limit reached) has already shown its toast; the box goes back off.
				checkBox.setChecked(PhotoSelection.selectPhoto(path, this));
			} else {
				// Unchecking removes the photo from the selection at once, with no undo on back.
				PhotoSelection.deselectPhoto(path);
			}
		}
	}

	private class PreviewAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Every path is one page, including ones deselected while previewing.
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoPreviewActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(image, -1, -1);
			// The raw path is wrapped as a file uri so the image loader reads it from local
			// storage.
			ImageLoader.getInstance().displayImage(Scheme.FILE.wrap(photos.get(position)), image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view once the pager no longer keeps it.
			container.removeView((View) object);
		}
	}
}
