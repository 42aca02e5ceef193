// Stand-in for ImageBlurring's native blur (a JNI library): blur(bitmap, radius, canReuseInBitmap).
// Pure Java: a horizontal then a vertical box blur.
package net.qiujuer.imageblurring.jni;

import android.graphics.Bitmap;

public final class ImageBlur {

	private ImageBlur() {
	}

	public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && original.isMutable() ? original
				: original.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (radius < 1 || w == 0 || h == 0) return bitmap;
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurLines(pix, w, h, 1, w, radius);
		blurLines(pix, h, w, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Box-blurs `lines` lines of `len` pixels; `step` is the pixel stride, `lineStep` the line stride. */
	private static void blurLines(int[] pix, int len, int lines, int step, int lineStep, int r) {
		int[] a = new int[len], red = new int[len], g = new int[len], b = new int[len];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int c = pix[base + i * step];
				a[i] = c >>> 24;
				red[i] = (c >> 16) & 0xff;
				g[i] = (c >> 8) & 0xff;
				b[i] = c & 0xff;
			}
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				int k = Math.max(0, Math.min(len - 1, i));
				sa += a[k]; sr += red[k]; sg += g[k]; sb += b[k];
			}
			int n = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				pix[base + i * step] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | (sb / n);
				int out = Math.max(0, i - r), in = Math.min(len - 1, i + r + 1);
				sa += a[in] - a[out]; sr += red[in] - red[out]; sg += g[in] - g[out]; sb += b[in] - b[out];
			}
		}
	}
}
