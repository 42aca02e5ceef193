/*
 * Shows a product's like count with a filled or outline praise icon, and after the server has
 * toggled the like, adjusts the count locally and plays a short pulse.
 */
package com.telleza.android.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.telleza.android.AppActivity;
import com.telleza.android.R;
import com.telleza.android.bean.ProductBean;

/**
 * 产品"喜欢"的数量与状态显示
 */
public final class ProductLikeUtil {

	/**
	 * 显示喜欢人数, 已喜欢的用实心图标
	 */
	public static void setLikeCountView(AppActivity activity, ProductBean bean, TextView view) {
		view.setText(String.valueOf(bean.getPcollcount()));
		// pislove above 0 picks the filled icon, which is placed to the left of the text.
		view.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
				bean.getPislove() > 0 ? R.drawable.ic_splendid_bnt_praise_pre
						: R.drawable.ic_splendid_bnt_praise_def), null, null, null);
	}

	/**
	 * 服务器已切换喜欢状态后更新人数并放大提示
	 */
	public static void toggleLikeWithAnimation(AppActivity activity, ProductBean bean, TextView view) {
		// pislove already holds the new state, so liked adds one and unliked subtracts one, never
		// below 0; for example 0 with unliked stays 0.
		int count = bean.getPcollcount() + (bean.getPislove() > 0 ? 1 : -1);
		bean.setPcollcount(Math.max(0, count));
		setLikeCountView(activity, bean, view);
		// Grows to 130% around the view's centre over 200 ms, then reverses once, about 400 ms in
		// all.
		Animation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}

	private ProductLikeUtil() {
	}
}
