/*
 * Handles a share choice from the image popup for the activity's mBean. It acts only when that
 * image's cached file exists and otherwise shows an invalid-file hint.
 */
package com.telleza.android.preview;

import com.telleza.android.share.ShareUtil;
import com.telleza.android.util.ImageFileUtils;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.PopupImageMore;

import java.io.File;

class PreviewShareCallback implements PopupImageMore.OnShareCallback {

	final PreviewHorizontalPhotosActivity activity;

	PreviewShareCallback(PreviewHorizontalPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(int shareType) {
		File f = ImageLoaderHelper.getCachedImageFile(activity.mBean
				.getImgPath());
		if (null != f && f.exists()) {
			// Type 1 goes to Weibo and keeps the returned API on the activity, types 2 and 3 go to
			// WeChat timeline and chat, and type 5 saves the file to the gallery. Other values do
			// nothing.
			if (shareType == 1) {
				activity.mWeiboShareAPI = ShareUtil.shareSinaWeibo(
						activity.mActivity, activity.mBean);
			} else if (shareType == 2) {
				ShareUtil.shareWeiXin(activity.mActivity, true,
						activity.mBean);
			} else if (shareType == 3) {
				ShareUtil.shareWeiXin(activity.mActivity, false,
						activity.mBean);
			} else if (shareType == 5) {
				if (ImageFileUtils.saveImageToGallery(activity.mActivity,
						f.getAbsolutePath()))
					activity.showHint("保存成功");
				else
					activity.showHint("保存失败");
			}
		} else {
			activity.showHint("无效文件");
		}
	}
}
