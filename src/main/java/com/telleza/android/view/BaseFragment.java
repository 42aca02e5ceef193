/*
 * Fragment base that casts the host activity to AppActivity when attached, so any other host
 * throws ClassCastException, then builds its ProgressHandler through the overridable
 * getAppHandler.
 */
package com.telleza.android.view;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;

public abstract class BaseFragment extends Fragment {
	protected AppActivity mActivity;
	protected ProgressHandler mHandler;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (AppActivity) activity;
		mHandler = getAppHandler();
	}

	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity);
	}


}
