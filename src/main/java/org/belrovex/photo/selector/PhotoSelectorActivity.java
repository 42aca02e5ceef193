/*
 * Runs the photo picker screen. Its intent extras set the selection limit, the camera entry, crop
 * mode and single or multi selection. Albums and then photos are loaded on worker threads and
 * posted back through handler to fill AlbumAdapter and PhotoGridAdapter. A picked, captured or
 * cropped photo ends in finishWithResult. That method returns either the one path or every
 * selected path, depending on selectMode. Selection state lives in the static PhotoSelection,
 * which is cleared on each start and synced back into the grid on resume.
 */
package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belrovex.photo.MediaStoreHelper;
import org.belrovex.photo.PhotoActivity;
import org.belrovex.photo.PhotoFolder;
import org.belrovex.photo.PhotoItem;
import org.belrovex.photo.PhotoSelection;
import org.belrovex.photo.R;
import org.belrovex.photo.selector.crop.Crop;

public class PhotoSelectorActivity extends PhotoActivity implements
		View.OnClickListener {

	public static final String EXTRA_MAX_SELECT = "_max_select";
	public static final String EXTRA_HAS_CAMERA = "_has_camera";
	public static final String EXTRA_HAS_CLIP = "_has_clip";
	public static final String EXTRA_SELECT_MODE = "_select_mode"; // single or
																	// multiple
	public static final String EXTRA_OUT_SELECTOR = "_out_selector";
	/**
	 * Used for the capture intent that PhotoSelectionCallback starts, and matched again in
	 * onActivityResult.
	 */
	protected static int cameraRequestCode = 120;

	/**
	 * Built while the activity is constructed on the main thread, so runnables that worker threads
	 * post to it update views safely.
	 */
	Handler handler = new Handler();
	private Button doneButton;
	private ImageButton backButton;

	private RelativeLayout photoPanel;
	private Button previewButton;
	TextView selectedCountText;
	private ListView photoList;
	PhotoGridAdapter photoAdapter;
	/**
	 * This is written by LoadPhotosRunnable on a worker thread, and onResume passes it to
	 * syncSelection.
	 */
	List<PhotoItem> currentPhotos;
	private final String cameraFileName = "feline-take-picture-from-camera";

	private TextView albumTitle;
	private Button albumButton;
	RelativeLayout albumPanel;
	private View overlay;
	private ListView albumList;
	AlbumAdapter albumAdapter;
	

	
	boolean hasCamera = false;
	private boolean clipMode = false;
	/**
	 * When the intent has no extras this stays 0, which means single pick. Extras without the key
	 * give 2.
	 */
	private int selectMode = 0;
	/**
	 * Filled by LoadPhotosRunnable on a worker thread with every loaded photo that is checked and
	 * not already in the list.
	 */
	List<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();

	/**
	 * Set by PhotoSelectionCallback before the camera starts, and checked here for existence when
	 * the result comes back.
	 */
	File cameraFile;
	Uri cameraUri;
	private File cropFile;
	private Uri cropUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_selector);
		// The extras must be read before the adapters are built, because setSelectMode and the
		// bottom bar visibility depend on selectMode.
		readIntent();

		backButton = (ImageButton) findViewById(R.id.btn_back);
		doneButton = (Button) findViewById(R.id.btn_done);

		photoPanel = (RelativeLayout) findViewById(R.id.layout_bottom_bar);
		photoList = (ListView) findViewById(R.id.lv_photos);
		previewButton = (Button) findViewById(R.id.btn_preview);
		selectedCountText = (TextView) findViewById(R.id.tv_selected_count);

		albumTitle = (TextView) findViewById(R.id.tv_album_title);
		albumButton = (Button) findViewById(R.id.btn_album);
		albumList = (ListView) findViewById(R.id.lv_albums);
		albumPanel = (RelativeLayout) findViewById(R.id.layout_album_panel);
		overlay = findViewById(R.id.view_album_overlay);
		albumAdapter = new AlbumAdapter(this);
		albumList.setAdapter(albumAdapter);

		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.setSelectMode(selectMode);
		photoList.setAdapter(photoAdapter);
		photoPanel.setVisibility(selectMode > 0 ? View.VISIBLE : View.INVISIBLE);

		albumList.setOnItemClickListener(new AlbumItemClickListener(this));

		bindListeners();
		albumButton.setText("最近使用");
		albumTitle.setText("最近使用");

		overlay.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Loading starts last, because the posted AlbumsLoadedRunnable fills albumAdapter and
		// calls showAlbum, which both need the views created above.
		loadAlbums();
	}

	private void loadAlbums() {
		new Thread(new LoadAlbumsRunnable(this)).start();
	}

	private void readIntent() {
		// The selection is static, so it is cleared on each start to drop picks from an earlier
		// session.
		PhotoSelection.clearSelection();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The limit defaults to 5 when the extras omit it.
			PhotoSelection.setMaxCount(extras.getInt(EXTRA_MAX_SELECT, 5));
			hasCamera = extras.getBoolean(EXTRA_HAS_CAMERA, false);
			clipMode = extras.getBoolean(EXTRA_HAS_CLIP, false);
			selectMode = extras.getInt(
					PhotoSelectorActivity.EXTRA_SELECT_MODE,
					2);
		}
		selectedPhotos.clear();
	}

	private void bindListeners() {
		PhotoScrollListener listener = new PhotoScrollListener(this);
		albumList.setOnScrollListener(listener);
		photoList.setOnScrollListener(listener);

		photoAdapter.setListener(new PhotoSelectionCallback(this));
	}


	void showAlbum(PhotoFolder album) {
		albumTitle.setText(album.getName());
		albumButton.setText(album.getName());
		// Photo loading runs off the main thread. LoadPhotosRunnable then hands the list back
		// through showPhotos.
		new Thread(new LoadPhotosRunnable(this, album)).start();
	}

	void showPhotos(List<PhotoItem> photos) {
		// Called from the worker thread, so the adapter update is posted to the main thread.
		handler.post(new UpdatePhotosRunnable(this, photos));
	}

	@Override
	public void onBackPressed() {
		// Back closes an open album panel first, and leaves the screen only when the panel is
		// hidden.
		if (albumPanel.getVisibility() == View.VISIBLE) {
			toggleAlbumPanel();
		} else {
			super.onBackPressed();
		}
	}


	final void toggleAlbumPanel() {
		// Any running panel animation is cancelled first, so a quick second tap starts from a
		// known state.
		albumPanel.clearAnimation();
		Animation animation = null;
		if (albumPanel.getVisibility() == View.GONE) {
			albumPanel.setVisibility(View.VISIBLE);
			animation = AnimationUtils
					.loadAnimation(this, R.anim.panel_show);
			animation.setDuration(200);
			animation.setAnimationListener(new ShowAnimationListener(this));
		} else {
			animation = AnimationUtils
					.loadAnimation(this, R.anim.panel_hide);
			animation.setDuration(200);
			animation.setAnimationListener(new HideAnimationListener(this));
		}
		albumPanel.startAnimation(animation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == cameraRequestCode) {
			if (resultCode == Activity.RESULT_OK && cameraFile != null
					&& cameraFile.exists()) {
				// In crop mode the capture goes to the cropper, and the result comes back under
				// Crop.REQUEST_CROP.
				if (clipMode) {
					startCrop(cameraFile.getAbsolutePath());
				} else {
					if (selectMode > 0) {
						// In multi mode the selection is replaced by the new photo, so the
						// captured image is returned alone.
						PhotoSelection.clearSelection();
						PhotoSelection.selectPhoto(cameraFile.getAbsolutePath(), this);
					}
					finishWithResult(cameraFile.getAbsolutePath());
				}
			}
		} else if (requestCode == Crop.REQUEST_CROP) { // result of the crop screen
			if (resultCode == Activity.RESULT_OK && cropFile != null
					&& cropFile.exists()) {
				if (selectMode > 0) {
					PhotoSelection.clearSelection();
					PhotoSelection.selectPhoto(cropFile.getAbsolutePath(),
							this);
				}
				finishWithResult(cropFile.getAbsolutePath());
			}
		} else if(requestCode == 15 && resultCode == Activity.RESULT_OK){
			finishWithResult(null);
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		previewButton.setText(PhotoSelection.getSelectedCount() > 0 ? "预览("
				+ PhotoSelection.getSelectedCount() + ")" : "预览");

		// Re-applies the global selection to the loaded photos, since the preview screen may have
		// changed it while this activity was paused.
		PhotoSelection.syncSelection(currentPhotos);
		photoAdapter.notifyDataSetChanged();
	}

	private void finishWithResult(String outPath) {
		// Multi mode returns every selected path and ignores outPath. Single mode returns outPath,
		// which can be null.
		if (selectMode > 0) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_OUT_SELECTOR,
					PhotoSelection.getSelectedPaths());
			setResult(Activity.RESULT_OK, intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_OUT_SELECTOR, outPath);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	private void startCrop(String path) {
		// If no temp file can be made, the crop is skipped without any message. Otherwise the
		// output is limited to a 240 by 240 square.
		cropFile = MediaStoreHelper.getTempFile(this, "cut-acme");
		if (cropFile == null) {
			return;
		}
		cropUri = Uri.fromFile(cropFile);
		Uri inputUri = Uri.fromFile(new File(path));
		new Crop(inputUri).output(cropUri).withMaxSize(240, 240).asSquare()
				.start(this);
	}

	final void onPhotoPicked(String path) {
		// The single-mode tap from PhotoClickListener ends here: the photo goes to the crop screen
		// in crop mode, and is otherwise returned at once.
		if (clipMode) {
			startCrop(path);
		} else {
			finishWithResult(path);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_done) {
			// Done has no effect in single mode, where a tap on a photo returns it instead.
			if (selectMode > 0) {
				finishWithResult(null);
			}
		} else if (viewId == R.id.btn_preview) {
			PhotoSelection.openPreview(
					PhotoSelection.getSelectedPaths(), 0, true, this);
		} else if (viewId == R.id.view_album_overlay || viewId == R.id.btn_album) {
			toggleAlbumPanel();
		} else if(viewId == R.id.btn_back){
			finish();
		}
	}

	/**
	 * Animation listener with empty start and repeat callbacks.
	 */
	abstract class BaseAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
