/*
 * Full-screen pager over a list of images. It reads the list from MemoryCache under
 * "_photos_detail" and the start page from the "_index" extra, which PreviewPhotosView.onClick
 * puts there. It then fills the GalleryViewPager through PhotoPagerAdapter, shows a
 * "current/total" counter, and offers back and share buttons. Share sends the current page's
 * description and url to ShareCommonActivity. onDestroy recycles each image's cached bitmap under
 * the same suffix used to load it.
 */
package com.telleza.android.ui.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.share.ShareCommonActivity;

import java.util.List;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_preview_horizontal_photo_layout)
public class PreviewHorizontalPhotosActivity extends AppFlowActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.action_bnt_left_back, onClick = "this")
	Button left;
	@InjectView(id = R.id.action_bnt_right_share, onClick = "this")
	Button right;

	@InjectView(id = R.id.ac_preview_h_imgs)
	GalleryViewPager mGalleryView;

	@InjectView(id = R.id.ac_preview_h_count_tv)
	TextView mCountView;

	@InjectView(id = R.id.item_gallery_describe)
	TextView mImageDescribe;

	List<ImageBean> imgs;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bnt_left_back:
			finishWithAnim();
			break;
		case R.id.action_bnt_right_share:
			// imgs stays null when onCreate found no list in the cache, so share does nothing.
			if (imgs == null) {
				break;
			}
			int index = mGalleryView.getCurrentItem();
			// The pager's current item indexes imgs directly, because the adapter was built from
			// this same list.
			ImageBean bean = imgs.get(index);
			Intent share = new Intent();
			share.putExtra("_share_type", 2);
			// An empty description falls back to a fixed mention text.
			share.putExtra("_share_content", StringUtils.isEmpty(bean
					.getDescribe()) ? "@示例应用 " : bean.getDescribe());
			share.putExtra("_share_path", bean.getUrl());
			share.setClass(mActivity, ShareCommonActivity.class);
			startActivity(share);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ImageCooler.onCancelTask();
		ImageCooler.onResume();
		@SuppressWarnings("unchecked")
		List<ImageBean> ls = (List<ImageBean>) MemoryCache
				.get("_photos_detail");
		int idx = mBundleUtil.getInt("_index");

		if (ls != null) {
			imgs = ls;
			final int size = imgs.size();
			// An out-of-range index falls back to the first page. For example, idx 7 with 5 images
			// opens page 0 and the counter reads "1/5".
			final int index = (idx >= 0 && idx < size) ? idx : 0;

			mCountView.setText((index + 1) + "/" + size);
			com.telleza.android.ui.photos.PhotoPagerAdapter adpter = new com.telleza.android.ui.photos.PhotoPagerAdapter(
					this, imgs);
			adpter.setOnPhotoClickListener(new com.telleza.android.ui.photos.PhotoClickListener(
					this, size));
			// Keeps three pages on each side of the current one alive.
			mGalleryView.setOffscreenPageLimit(3);
			mGalleryView.setAdapter(adpter);
			mGalleryView.setCurrentItem(index);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imgs != null) {
			for (ImageBean b : imgs) {
				// GalleryViewPager.imageOption carries the suffix ViewTouchImagePath loaded with,
				// so the same cache entries are released.
				ImageCooler.recycleBitmap(b.getUrl(), GalleryViewPager.imageOption);
			}
		}
	}

}
