// Stand-in for wasabeef's Blurry (a Kotlin AAR that blurs with RenderScript, which has no JVM
// implementation): scales the bitmap down by `sampling`, blurs it in Java and shows it.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class Blurry {

	public static Composer with(Context context) {
		return new Composer();
	}

	public static final class Composer {
		private int radius = 25, sampling = 1;

		public Composer radius(int radius) {
			this.radius = radius;
			return this;
		}

		public Composer sampling(int sampling) {
			this.sampling = Math.max(1, sampling);
			return this;
		}

		public BitmapComposer from(Bitmap bitmap) {
			return new BitmapComposer(bitmap, radius, sampling);
		}
	}

	public static final class BitmapComposer {
		private final Bitmap bitmap;
		private final int radius, sampling;

		BitmapComposer(Bitmap bitmap, int radius, int sampling) {
			this.bitmap = bitmap;
			this.radius = radius;
			this.sampling = sampling;
		}

		public void into(ImageView target) {
			Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / sampling),
					Math.max(1, bitmap.getHeight() / sampling), true);
			int r = Math.min(radius, Math.max(small.getWidth(), small.getHeight()));
			target.setImageBitmap(net.qiujuer.imageblurring.jni.ImageBlur.blur(small, r, small != bitmap));
		}
	}
}
