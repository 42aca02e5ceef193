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
 * recycles it; the page takes it from the activity it is attached to, so a page Android re-creates
 * shows the bitmap of the new activity.
 */
public final class IntroFragment extends Fragment {
	static final String ARG_PAGE = "page";

	public IntroFragment() {
	}

	static IntroFragment newInstance(int page) {
		IntroFragment f = new IntroFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppIntroduceActivity activity = (AppIntroduceActivity) getActivity();
		int page = getArguments().getInt(ARG_PAGE);
		Bitmap bitmap = page == 0 ? activity.introBitmap1 : page == 1 ? activity.introBitmap2 : activity.introBitmap3;
		ImageView view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(bitmap);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// support-v4 r7's saveFragmentBasicState throws when a page the pager keeps out of sight
		// saves an empty state, so the page number is kept here too.
		outState.putInt(ARG_PAGE, getArguments().getInt(ARG_PAGE));
	}
}
