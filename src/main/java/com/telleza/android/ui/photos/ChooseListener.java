package com.telleza.android.ui.photos;

import org.zw.android.framework.scaner.ImageFile;

/**
 * Told which picture (or the "camera_path" entry) was tapped in ChoosePhotosListView.
 */
interface ChooseListener {
	void onClick(ImageFile imageFile);
}
