/*
 * Crops a picture to a frame and saves it. onCreate decodes the intent's data Uri down-sampled,
 * shows it, and places a centred Highlight frame that covers 80% of each side (or a square of the
 * shorter side). Save cuts the frame's rectangle from the decoded bitmap, scales it down to
 * EXTRA_MAX_SIZE if one is set, and writes it as JPEG. The result data is the launching intent
 * itself.
 */
package com.telleza.android.ui.photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telleza.android.AppActivity;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen opened by PhotoCropper: the picture in CropImageView with a movable, resizable
 * frame. Save writes the framed part (scaled to the maximum size, as JPEG) to the output Uri and
 * answers RESULT_OK; cancel, or a picture that can't be read, answers RESULT_CANCELED.
 */
public class CropImageActivity extends AppActivity implements View.OnClickListener {

	static final String EXTRA_OUTPUT = "output", EXTRA_SQUARE = "square", EXTRA_MAX_SIZE = "max_size",
			EXTRA_QUALITY = "quality";

	/** Longest side the picture is decoded to for cropping. */
	static final int DECODE_SIZE = 1280;

	CropImageView imageView;
	Highlight highlight;
	Bitmap bitmap;
	/**
	 * Set when saving starts and never cleared, so repeated save taps run save at most once before
	 * finish.
	 */
	boolean busy;

	/** True while the crop is being saved; CropImageView ignores touches then. */
	public boolean isBusy() {
		return busy;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_crop_image_layout);
		imageView = (CropImageView) findViewById(R.id.crop_image_view);
		imageView.context = this;
		findViewById(R.id.crop_bnt_cancel).setOnClickListener(this);
		findViewById(R.id.crop_bnt_save).setOnClickListener(this);
		// decode gives null for a missing Uri or any read error, which takes the cancel path
		// below.
		bitmap = decode(getIntent().getData());
		if (bitmap == null) {
			showHint("无效图片文件");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		imageView.setImageBitmapResetBase(bitmap);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		boolean square = getIntent().getBooleanExtra(EXTRA_SQUARE, false);
		// Example: a 1000×600 bitmap gives an 800×480 frame spanning (100,60)-(900,540); with
		// square it becomes 480×480, spanning (260,60)-(740,540).
		float cw = w * .8f, ch = h * .8f;
		if (square) {
			cw = ch = Math.min(cw, ch);
		}
		highlight = new Highlight(imageView);
		// The image rect is the whole bitmap in its own pixels, so the crop rect, and later
		// getCropRect, stay in bitmap coordinates.
		highlight.setup(imageView.getDisplayMatrix(), new Rect(0, 0, w, h),
				new RectF((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2), square);
		highlight.setFocus(true);
		imageView.addHighlight(highlight);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_bnt_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.crop_bnt_save && !busy) {
			busy = true;
			setResult(save() ? RESULT_OK : RESULT_CANCELED, getIntent());
			finish();
		}
	}

	private boolean save() {
		Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
		Rect r = highlight.getCropRect();
		// A missing output Uri or an empty frame fails before anything is written.
		if (output == null || r.width() <= 0 || r.height() <= 0) {
			return false;
		}
		// The rect indexes the decoded, possibly down-sampled bitmap, not the original file.
		Bitmap crop = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 0);
		// Example: max 640 and a 1000×500 crop give scale 0.64 and a 640×320 result. A crop
		// already within max, or max 0 when the extra is absent, is kept as is.
		if (max > 0 && Math.max(r.width(), r.height()) > max) {
			float scale = max / (float) Math.max(r.width(), r.height());
			crop = Bitmap.createScaledBitmap(crop, Math.round(r.width() * scale), Math.round(r.height() * scale), true);
		}
		try {
			// file: Uris are opened as plain paths; other schemes go through the ContentResolver.
			OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
					: getContentResolver().openOutputStream(output);
			try {
				// Quality is 100 when EXTRA_QUALITY is absent, and compress's own boolean becomes
				// the save result.
				return crop.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(EXTRA_QUALITY, 100), out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Any exception, from opening, writing or closing, gives false.
			return false;
		}
	}

	private Bitmap decode(Uri source) {
		if (source == null) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			opts.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(source);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			// Doubles the sample size until the longest side fits: a 4000-px side gives 4000/2 =
			// 2000, still above 1280, then 4000/4 = 1000, so 4.
			while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > DECODE_SIZE) {
				opts.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(source);
			// The stream was reopened just above because the bounds pass consumed the first one;
			// this decode can still give null for unreadable data.
			try {
				return BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bitmap is null here when decoding failed in onCreate.
		ImageLoaderHelper.recycleBitmap(bitmap);
	}
}
