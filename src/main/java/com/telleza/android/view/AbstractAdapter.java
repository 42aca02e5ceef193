/*
 * Base list adapter that keeps its Context and an inflater built from it, plus the Context as an
 * AppActivity when it is one; the ViewLifeCycle hooks do nothing until a subclass overrides them.
 */
package com.telleza.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.telleza.android.AppActivity;

public abstract class AbstractAdapter extends BaseAdapter implements ViewLifeCycle {
	public  AppActivity mActivity;
	protected LayoutInflater mInflater;
	protected Context mContext;
	public AbstractAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if(mContext instanceof AppActivity){
			// mActivity stays null for any other kind of Context.
			mActivity=(AppActivity)mContext;
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onReload() {

	}

	@Override
	public void onDestory() {

	}

	@Override
	public void onClear() {

	}

}
