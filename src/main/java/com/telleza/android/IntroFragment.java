package com.telleza.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One intro page: its picture filling the page. The bitmap belongs to AppIntroduceActivity, which
 * recycles it.
 */
final class IntroFragment extends Fragment {
	final AppIntroduceActivity activity;
	final Bitmap bitmap;

	IntroFragment(AppIntroduceActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(bitmap);
		return view;
	}
}
