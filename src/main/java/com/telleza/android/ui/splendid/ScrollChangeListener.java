/*
 * Keeps the shared-list activity's action bar in step with its list: image changes set or clear
 * the bar's background, and scroll offsets set its alpha.
 */
package com.telleza.android.ui.splendid;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.view.SplendidShareListView;

/***
 * 滚动监听器
 */
class ScrollChangeListener implements SplendidShareListView.OnScrollChange {

	final SplendidSharedListActivity activity;

	ScrollChangeListener(SplendidSharedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageChange(final Bitmap bitmap) {
		if(bitmap == null){
			//清空背景
			activity.mHandler.post(new ClearBitmapTask(this));
		}else{
			// The bitmap is cropped and scaled to screen width by navigation height, then applied
			// later through the activity's handler rather than inside this callback.
			Bitmap copy = ImageLoaderHelper.cropAndScaleBitmap(bitmap,AppConfig.screenWidth,activity.getResources().getDimensionPixelSize(R.dimen.navigation_height));
			activity.mHandler.post(new SetBitmapTask(this, copy));
		}
	}

	@Override
	public void onScoll(int y) {
		// A value of zero means the height has not been measured yet; the top of the visible
		// window frame is then cached as the status-bar height.
		if(activity.statusBarHeight == 0){
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			activity.statusBarHeight = frame.top;
		}
		// For example, y = -300 with a height of 50 gives 250, and y = 30 gives -20, which is
		// clamped to 0; alpha changes only when the result differs from lastY.
		int _y = Math.abs(y) - activity.statusBarHeight;
		if( _y < 0) _y = 0;
		if(activity.lastY != _y){
			activity.mActionBar.setBgAlpha(VersionLevelUtil.getAlphaFactor(_y));
			activity.lastY = _y;
		}
	}
}
