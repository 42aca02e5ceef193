/*
 * Shows a set of images taken from MemoryCache under "_photos": the first large in oneImg, wired
 * to the DampScrollView, and all of them in a PreviewPhotosView grid. The subject line joins the
 * "_subject" extra with the image count. Loading happens in onResume, so each resume fetches the
 * header again and rebuilds the grid. op's "_frex" suffix is used both to fetch the header and to
 * recycle it in onDestroy.
 */
package com.telleza.android.ui.photos;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.view.DampScrollView;

import java.util.List;

import org.zw.android.framework.cache.ImageOption;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_preview_photo_layout)
public class PreviewPhotosActivity extends AppFlowActivity {

	@InjectView(id = R.id.ac_preview_views)
	PreviewPhotosView mPreviews;

	@InjectView(id = R.id.ac_preview_one_img)
	ImageView oneImg;

	@InjectView(id = R.id.ac_preview_scrollview)
	DampScrollView scrollView;

	@InjectView(id = R.id.ac_preview_subject)
	TextView subjectTv;
	ImageOption op = new ImageOption();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		ActionBar acBar = initSupportActionBar();
		acBar.setLeftIcon(R.drawable.bnt_action_back_selector, defBackListener);
		acBar.setTitle("图片预览");

		// When the cache has no entry, list stays null and onResume loads nothing.
		list = (List<ImageBean>) MemoryCache.get("_photos");

		final String locationName = mBundleUtil.getString("_subject");
		if (list != null) {
			// For example, subject "Park" with 5 images shows "Park (5)".
			subjectTv.setText(locationName + " " + "(" + list.size() + ")");
		} else {
			subjectTv.setText(locationName);
		}

		// This is set in onCreate, before onResume first reads it as the fetch's cache suffix.
		op.setSuffix("_frex");
	}

	List<ImageBean> list;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPreviews.recycle();
		// furl is only set when the list was non-empty, so there is nothing to recycle otherwise.
		if (furl != null) {
			ImageCooler.recycleBitmap(furl, op);
		}

	}

	String furl;

	@Override
	protected void onResume() {
		super.onResume();

		if (list != null && !list.isEmpty()) {
			furl = list.get(0).getUrl();
			ImageCooler.request(oneImg).withDefault(R.drawable.ic_img_loading_bg)
					.withFadeIn(true).withCacheSuffix(op.getSuffix())
					.withFadeDuration(300).withUrl(furl).fetch();
			// setImages clears and rebuilds every row, so repeated resumes do not duplicate them.
			mPreviews.setImages(list);
			scrollView.setDampImageView(oneImg);
		}
	}
}
