/*
 * Activity base that adds intent-extra and preference helpers and, on demand, an action bar placed
 * above whatever content the page has already set. The bar's back button finishes the page with
 * the slide-out animation.
 */
package com.telleza.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.IntentExtras;

import app.storage.PreferenceStore;

/**
 * 带标题栏的页面: 标题栏放在页面内容的上方
 */
public class AppFlowActivity extends AppActivity {

	public IntentExtras mBundleUtil;

	public PreferenceStore mPf;

	public ActionBar mActionBar;

	/** 标题栏返回: 关闭页面 */
	public final View.OnClickListener defBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finishWithAnim();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundleUtil = IntentExtras.of(getIntent());
		mPf = PreferenceStore.getInstance();
	}

	/**
	 * 在已设置的内容上方加入标题栏, 返回按钮默认关闭页面
	 */
	public ActionBar initActionBar() {
		// The wrapping runs only once, and later calls return the same bar. Call it after
		// setContentView, because only views already under android.R.id.content are moved below
		// the bar.
		if (mActionBar == null) {
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			LinearLayout frame = new LinearLayout(this);
			frame.setOrientation(LinearLayout.VERTICAL);
			mActionBar = new ActionBar(this);
			mActionBar.setBackClickListener(defBackListener);
			frame.addView(mActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.navigation_height)));
			// Always takes index 0 because each removal shifts the rest down. Each moved view gets
			// height 0 and weight 1, so a single content view fills whatever the fixed-height bar
			// leaves.
			while (content.getChildCount() > 0) {
				View child = content.getChildAt(0);
				content.removeViewAt(0);
				frame.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			}
			content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return mActionBar;
	}

	public ActionBar initSupportActionBar() {
		return initActionBar();
	}

	public int getActionBarDefaultColor() {
		return getResources().getColor(R.color.action_bar_bg_color);
	}
}
