/*
 * Shared bitmap helpers: an image callback that crops each loaded image to a 96x96 square, a 1x1
 * half-transparent black bitmap for popup backgrounds, and recycle, which delegates to
 * ImageLoaderHelper.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.zw.android.framework.cache.ImageCallback;

/**
 * 旧版本界面用的位图工具：小图处理、回收和弹出层背景。
 */
public final class BitmapUtil {

	/** 小图（列表缩略图，缓存后缀 _96）：裁成 96x96 的正方形 */
	public static final ImageCallback processor = new ImageCallback() {
		@Override
		public Bitmap handleBitmap(String url, Bitmap bitmap) {
			return bitmap == null ? null : ImageLoaderHelper.cropAndScaleBitmap(bitmap, 96, 96);
		}
	};

	/** 下拉弹出层的半透明背景 */
	public static final Bitmap popupBackground = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

	static {
		// An alpha of 0x80 out of 0xFF over black gives about half opacity; stretched, the single
		// pixel tints the whole popup.
		popupBackground.eraseColor(Color.argb(0x80, 0, 0, 0));
	}

	private BitmapUtil() {
	}

	public static void recycle(Bitmap bitmap) {
		ImageLoaderHelper.recycleBitmap(bitmap);
	}
}
