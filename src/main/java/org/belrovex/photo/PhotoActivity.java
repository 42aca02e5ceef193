package org.belrovex.photo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen of the photo picker. screenWidth (pixels) is set on create; the photo grid sizes its
 * columns from it.
 */
public class PhotoActivity extends Activity {

	public static int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}
}
