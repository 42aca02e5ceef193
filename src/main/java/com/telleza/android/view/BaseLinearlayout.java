/*
 * Base LinearLayout for the app's views. It captures the Context, an inflater and, when the
 * Context is an AppActivity, that activity, then creates a ProgressHandler through getAppHandler.
 * The toast helpers ignore null text, and the lifecycle hooks are empty defaults for subclasses.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;

public abstract class BaseLinearlayout extends LinearLayout implements ViewLifeCycle {
	protected AppActivity mActivity;
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected ProgressHandler mHandler;
	public BaseLinearlayout(Context context) {
		this(context, null);
	}

	public BaseLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof AppActivity){
			// For any other Context, mActivity stays null when getAppHandler runs below.
			this.mActivity=(AppActivity)context;
		} 
		mInflater = LayoutInflater.from(context);
		mContext=context;
		// getAppHandler runs inside the constructor, so a subclass override executes before that
		// subclass's own fields are initialized.
		mHandler = getAppHandler();
	}
	/**
	 * 短时间显示Toast
	 * @param info
	 */
	public void showShortToast(String info) {
		if (info != null) {
			Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 长时间显示Toast
	 * @param info
	 */
	public void showLongToast(String info) {
		if (info != null) {
			Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
		}
	}
	
	public ProgressHandler getAppHandler() {
		return  new ProgressHandler (mActivity);
	}
	
 public void onResume(){
	 
 }

public void onReload() {
	
	
}

public void onDestory() {
	
	
}

public void onClear() {
	
	
}

 
public void onResetView() {
	
	
}
	
}
