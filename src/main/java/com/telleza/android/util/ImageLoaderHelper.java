/*
 * Sets up the Universal Image Loader singleton and the shared display options, sizes image slots
 * from the screen width, and offers bitmap helpers for cropping, blurring, rounding, saving and
 * share thumbnails. initImageLoader configures the loader only once, then fills the sizes through
 * initConfig and builds every option set from one common builder. getImageLoader initialises
 * lazily with the application context, so the static options stay null until something triggers
 * initialisation. The option and size fields are mutable statics shared by all callers.
 */
package com.telleza.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telleza.android.AppConfig;
import com.telleza.android.AppContext;
import com.telleza.android.R;
import com.telleza.android.bean.AnimViewBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.zw.android.framework.util.BitmapUtils;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

/**
 * 图片加载(Universal Image Loader)的配置, 显示选项与位图处理
 */
public final class ImageLoaderHelper {

	/** 加载中显示默认图 */
	public static DisplayImageOptions loadingOptions;
	/** 淡入显示 */
	public static DisplayImageOptions fadeOptions;
	/** 用户头像(圆形) */
	public static DisplayImageOptions userIconDisplayOptions;
	/** 用户头像(圆形, 淡入) */
	public static DisplayImageOptions userIconOptions;
	/** 网格小图 */
	public static DisplayImageOptions customOptions;
	/** 圆角卡片 */
	public static DisplayImageOptions roundedOptions;

	/** 缓存文件名 */
	public static final FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

	/** 网格单元、内容、横幅与卡片的像素尺寸 */
	public static int gridItemWidth, contentWidth, bannerHeight, cardImageWidth, cardImageHeight;

	/**
	 * 动画监听的空实现
	 */
	public static class AnimationListenerAdapter implements Animation.AnimationListener {
		/**
		 * The empty bodies let subclasses override only the callbacks they need.
		 */
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 分享用的图片: 文件路径与缩略图数据
	 */
	public static class ShareImageData {
		/**
		 * Path of the image to share, taken unchanged from the argument of buildShareImage.
		 */
		public String path;
		/**
		 * JPEG bytes of the thumbnail decoded with a 150x150 request, kept within 32 KB unless
		 * even quality 30 is larger.
		 */
		public byte[] data;
	}

	/**
	 * 初始化图片加载器与显示选项, 只做一次
	 */
	public static void initImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// An inited loader returns here, so later calls rebuild neither the options nor the sizes.
		if (loader.isInited()) {
			return;
		}
		// Three loader threads, 15% of the app's available memory for the memory cache, and
		// MD5-hashed disk file names; the application context keeps the loader from holding an
		// Activity.
		loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPoolSize(3).memoryCacheSizePercentage(15)
				.diskCacheFileNameGenerator(fileNameGenerator).build());
		// The loader is already inited at this point, so initConfig only computes sizes and does
		// not call back into this method.
		initConfig(context);
		loadingOptions = builder(R.drawable.ic_image_loading).build();
		fadeOptions = builder(R.drawable.ic_image_loading).displayer(new FadeInBitmapDisplayer(400)).build();
		userIconDisplayOptions = builder(R.drawable.ic_user_def_icon)
				.displayer(new RoundedBitmapDisplayer(1000)).build();
		userIconOptions = builder(R.drawable.ic_user_def_icon)
				.displayer(new RoundedBitmapDisplayer(1000)).build();
		customOptions = builder(R.drawable.ic_image_loading)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// The card corner radius is 6 dp, converted to pixels when the options are built.
		roundedOptions = builder(R.drawable.ic_image_loading)
				.displayer(new RoundedBitmapDisplayer(PixelUtil.dp2px(6))).build();
	}

	private static DisplayImageOptions.Builder builder(int defRes) {
		// One placeholder serves loading, empty URI and failure; images are cached in memory and
		// on disk, EXIF rotation is honoured, and RGB_565 uses half the memory per pixel of
		// ARGB_8888 but has no alpha.
		return new DisplayImageOptions.Builder().showImageOnLoading(defRes)
				.showImageForEmptyUri(defRes).showImageOnFail(defRes).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * 按屏幕宽度计算各种图片的尺寸
	 */
	public static void initConfig(Context context) {
		// AppConfig.screenWidth is used when it is above 0; otherwise the display metrics width is
		// taken.
		int width = AppConfig.screenWidth > 0 ? AppConfig.screenWidth
				: context.getResources().getDisplayMetrics().widthPixels;
		contentWidth = width;
		// Example: on a 1080 px wide screen where dp2px(20) gives 60 px, grid cells are (1080 -
		// 60) / 3 = 340 px, the banner is 540 px high and cards are 1020 x 510 px.
		gridItemWidth = (width - PixelUtil.dp2px(20)) / 3;
		bannerHeight = width / 2;
		cardImageWidth = width - PixelUtil.dp2px(20);
		cardImageHeight = cardImageWidth / 2;
		// Called alone, initConfig also initialises the loader, which calls initConfig once more;
		// that inner pass sees an inited loader and stops, so the sizes are simply computed twice.
		if (!ImageLoader.getInstance().isInited()) {
			initImageLoader(context);
		}
	}

	public static ImageLoader getImageLoader() {
		// Initialises lazily with the application context, so callers get an initialised loader
		// even when nothing set it up earlier.
		if (!ImageLoader.getInstance().isInited()) {
			initImageLoader(AppContext.getInstance());
		}
		return ImageLoader.getInstance();
	}

	/**
	 * 列表图片第一次显示时放大进入
	 */
	public static void displayImageWithAnim(ImageView view, String url, AnimViewBean bean) {
		// Uses loadingOptions and hands the AnimViewBean to a new ZoomInLoadListener on each call.
		getImageLoader().displayImage(url, view, loadingOptions, new ZoomInLoadListener(bean));
	}

	public static void displayImageWithOptions(ImageView view, String url, AnimViewBean bean,
			DisplayImageOptions options) {
		getImageLoader().displayImage(url, view, options, new ZoomInLoadListener(bean));
	}

	/** 大图地址 */
	public static String toBigUrl(String url) {
		// Returns the URL unchanged; no size parameter is added.
		return url;
	}

	/** 缩略图地址 */
	public static String toSmallUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		// Appends size=small with '?' or '&' depending on whether a query is present: "a.jpg"
		// becomes "a.jpg?size=small" and "a.jpg?x=1" becomes "a.jpg?x=1&size=small"; URLs that
		// StringUtils.isEmpty reports as empty are returned untouched.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "size=small";
	}

	/** 已缓存的图片文件(可能尚不存在) */
	public static File getCachedImageFile(String url) {
		// Goes through getImageLoader, so the first call also initialises the loader.
		return getImageLoader().getDiskCache().get(url);
	}

	public static void deleteCachedImage(String url) {
		if (!StringUtils.isEmpty(url)) {
			getImageLoader().getDiskCache().remove(url);
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		// Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
		// nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap decodeResourceSafely(Resources res, int resId) {
		try {
			// Running out of memory while decoding yields null instead of an error, so callers
			// must handle null.
			return BitmapFactory.decodeResource(res, resId);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 居中裁剪并缩放到指定尺寸
	 */
	public static Bitmap cropAndScaleBitmap(Bitmap src, int width, int height) {
		// A null source or a non-positive target size returns the source itself, not a copy.
		if (src == null || width <= 0 || height <= 0) {
			return src;
		}
		int sw = src.getWidth(), sh = src.getHeight();
		// The larger ratio makes the source cover the whole target, and the overflow is cut evenly
		// from both sides. Example: 200x100 to 96x96 gives scale 0.96, so a 100x100 source window
		// at x 50, y 0 is drawn into the 96x96 output.
		float scale = Math.max((float) width / sw, (float) height / sh);
		int cw = Math.round(width / scale), ch = Math.round(height / scale);
		int x = (sw - cw) / 2, y = (sh - ch) / 2;
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, new Rect(x, y, x + cw, y + ch), new Rect(0, 0, width, height),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	/**
	 * 缩小 scale 倍后做半径为 radius 的模糊
	 */
	public static Bitmap blurBitmap(Bitmap src, float scale, int radius) {
		if (src == null) {
			return null;
		}
		// Scales below 1 count as 1, so the image is never enlarged, and each side stays at least
		// 1 px. Example: 400x300 with scale 4 is blurred at 100x75.
		int w = Math.max(1, Math.round(src.getWidth() / Math.max(scale, 1f)));
		int h = Math.max(1, Math.round(src.getHeight() / Math.max(scale, 1f)));
		// Copying with mutable true gives a writable ARGB_8888 bitmap for setPixels.
		Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pix = new int[w * h];
		out.getPixels(pix, 0, w, 0, 0, w, h);
		// Two rounds of horizontal then vertical box blur give a smoother result than a single box
		// pass.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, w, h, radius, true);
			boxBlur(pix, w, h, radius, false);
		}
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
		// Each line, a row when horizontal and a column otherwise, is copied out first, so the
		// averages read the values from before this pass rather than ones already written.
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				line[i] = pix[horizontal ? l * w + i : i * w + l];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, rr = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the line ends and n counts only the pixels inside it,
				// so edge pixels average fewer neighbours; with r 0 each pixel averages only
				// itself.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
					int c = line[k];
					a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
				}
				// Alpha, red, green and blue are averaged separately and packed back into one ARGB
				// int.
				pix[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	/**
	 * 圆角
	 */
	public static Bitmap roundCorners(Bitmap src, int radius) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
		// where the mask is opaque, which leaves the corners transparent.
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return out;
	}

	/**
	 * 以 JPEG 质量 quality 存为文件, 失败时返回 null
	 */
	public static File saveBitmapToFile(Bitmap bitmap, int quality, String path) {
		if (bitmap == null || path == null) {
			return null;
		}
		File file = new File(path);
		try {
			// The stream is closed in finally even if compress throws, and an IOException from
			// opening or closing it returns null.
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	/** 应用缓存目录下的文件路径 */
	public static String buildIconPath(Context context, String name) {
		// The file lives in the app's private cache directory under the given name.
		return new File(context.getCacheDir(), name).getAbsolutePath();
	}

	/**
	 * 把要上传的图片缩到设计尺寸内, 返回新文件路径
	 */
	public static String compressImageFile(String path, int index) {
		// Decodes within AppConfig.designWidth by designHeight; a file that cannot be decoded
		// gives null.
		Bitmap bitmap = BitmapUtils.createBitmap(path, AppConfig.designWidth, AppConfig.designHeight);
		if (bitmap == null) {
			return null;
		}
		// Written as JPEG quality 90 to _out_publish_<index>.jpg; the index keeps several images
		// apart, and reusing an index overwrites its file.
		File file = saveBitmapToFile(bitmap, 90,
				buildIconPath(AppContext.getInstance(), "_out_publish_" + index + ".jpg"));
		// The decoded bitmap is recycled whether or not saving succeeded.
		recycleBitmap(bitmap);
		return file != null ? file.getAbsolutePath() : null;
	}

	/**
	 * 读取图片, 失败时用应用图标代替
	 */
	public static Bitmap loadBitmapOrDefault(String path, int width, int height) {
		Bitmap bitmap = path != null ? BitmapUtils.createBitmap(path, width, height) : null;
		if (bitmap == null) {
			// A null path or a failed decode falls back to the ic_image_loading drawable.
			bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(),
					R.drawable.ic_image_loading);
		}
		return bitmap;
	}

	/**
	 * 分享图片: 原文件与不超过 32KB 的缩略图, 没有文件时返回 null
	 */
	public static ShareImageData buildShareImage(String path) {
		// Without a path, or with a file that does not decode, there is nothing to share and null
		// is returned.
		Bitmap thumb = path != null ? BitmapUtils.createBitmap(path, 150, 150) : null;
		if (thumb == null) {
			return null;
		}
		ShareImageData data = new ShareImageData();
		data.path = path;
		int quality = 90;
		ByteArrayOutputStream out;
		// Quality steps through 90, 70, 50 and 30; the loop stops at the first result within 32 KB
		// or after quality 30, whose bytes are kept even if larger.
		do {
			out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 20;
		} while (out.size() > 32 * 1024 && quality > 10);
		data.data = out.toByteArray();
		// Only the thumbnail is recycled; the full image is shared through its path.
		recycleBitmap(thumb);
		return data;
	}

	private ImageLoaderHelper() {
	}
}
