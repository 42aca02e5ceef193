package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * class for updating user interface with the read photos
 */
class UpdatePhotosRunnable implements Runnable {
    final PhotoSelectorActivity activity;
    private final List photos;

    /**
     * update user interface with the read photos
     */
    UpdatePhotosRunnable(PhotoSelectorActivity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void run() {
        // Replaces the grid contents on the main thread, then calls h() so loading continues even
        // if the last scroll state was a fling.
        activity.photoAdapter.clearItems();
        activity.photoAdapter.addItems(photos);
        ImageLoader.getInstance().resume();
    }

}
