/*
 * One step of the DynamicPhotowall slideshow. It flips layer, advances index with wrap-around,
 * loads the new photo into the other view, cross-fades the two views over DURATION ms, and
 * re-posts itself after INTERVAL ms.
 */
package com.telleza.android.view;

import android.widget.ImageView;

import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.nineoldandroids.animation.ObjectAnimator;

class SlideRunnable implements Runnable{
	final DynamicPhotowall owner;
	SlideRunnable(final DynamicPhotowall v){
		owner = v;
	}

	@Override
	public void run() {
		// With one photo or none it returns without re-posting, which ends the cycle.
		if (owner.mPhotos.size() <= 1) return;
		ImageView currentImage = owner.currentLayer();
		ImageView nextImage = owner.nextLayer();
		owner.layer = (owner.layer  + 1) % 2;
		// Wraps at the end of the list, e.g. with 3 photos index 2 becomes 0.
		owner.index = (owner.index + 1) % owner.mPhotos.size();
		//载入下一张图片
		ImageBean localPic = owner.mPhotos.get(owner.index);
		ImageLoaderHelper.getImageLoader().displayImage(localPic.getUrl(), nextImage,ImageLoaderHelper.loadingOptions);

		ObjectAnimator hide = ObjectAnimator.ofFloat(currentImage, "alpha", 1f, 0f).setDuration(DynamicPhotowall.DURATION);
		ObjectAnimator show = ObjectAnimator.ofFloat(nextImage, "alpha", 0f, 1f).setDuration(DynamicPhotowall.DURATION);
		hide.start();
		show.start();
		owner.mHandler.postDelayed(owner.run,owner.INTERVAL);
	}
}
