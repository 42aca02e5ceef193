/*
 * Updates the photo pager's owning activity whenever a new page becomes the selected one. The
 * adapter passes in the selected position. The listener then sets the counter, the HTML caption,
 * the praise and review area, and the share bean's title, content and image path from that photo.
 */
package com.telleza.android.preview;

import android.text.Html;
import android.view.View;

import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.SplendidBean;

import org.zw.android.framework.util.StringUtils;

class ActivityPageListener implements BasePhotoPagerAdapter.OnPageSelectedListener {
	final PreviewHorizontalPhotosActivity activity;
	
	private final int total;
	
	ActivityPageListener(final PreviewHorizontalPhotosActivity activity,final int total) {
		this.activity = activity;
		this.total = total;
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so position 1 with a total of 5 shows 2/5.
		activity.mCountView.setText((position + 1) + "/" + total);
		final ImageBean bean = activity.imgs.get(position);
		final String txt =bean.getDescribe();
		// A blank or whitespace-only description clears the caption instead of rendering empty
		// HTML.
		if (StringUtils.isEmpty(txt) || (txt != null && txt.trim().length() == 0)) {
			activity.mImageDescribe.setText("");
		} else {
			activity.mImageDescribe.setText(Html.fromHtml(txt != null ? txt : ""));
			activity.mImageDescribe.requestLayout();
		}
		// Only photos whose attached object is a SplendidBean show praise state and review count;
		// any other photo hides the review area.
		if(bean.getObj()instanceof SplendidBean){
			activity.mObj=  bean.getObj();
			activity.showPraiseAnim(activity.mObj, false) ;
			activity.txtReview.setText(String.valueOf(activity.mObj.getReviewcount())) ;
			activity.reviewLayout.setVisibility(View.VISIBLE);
		}else{
			activity.reviewLayout.setVisibility(View.GONE);
		}
		activity.mBean.setTitle(txt);
		activity.mBean.setContent(txt);
		activity.mBean.setImgPath(bean.getUrl());
	}
}
