package org.belrovex.photo.selector;

import org.belrovex.photo.MediaStoreHelper;
import org.belrovex.photo.PhotoFolder;
import org.belrovex.photo.PhotoItem;
import org.belrovex.photo.PhotoSelection;

/**
 * Runnable for reading the photos in the selected album
 */
class LoadPhotosRunnable implements Runnable {
    final PhotoSelectorActivity activity;
    private final PhotoFolder album;

    /**
     * Runnable for reading the photos in the selected album
     */
    LoadPhotosRunnable(PhotoSelectorActivity activity, PhotoFolder album) {
        this.activity = activity;
        this.album = album;
    }

    /**
     * read the photos in the selected album
     */
    @Override
    public void run() {
        // Only the album with this name includes the camera cell, when hasCamera is set.
        if (album.getName().equals("最近使用")) {
            // Runs on a worker thread and replaces currentPhotos, which onResume also reads.
            activity.currentPhotos = MediaStoreHelper.listImages(activity, activity.hasCamera);
        } else {
            activity.currentPhotos = MediaStoreHelper.listImagesInFolder(activity, album.getName());
        }
        PhotoSelection.syncSelection(activity.currentPhotos);
        // contains relies on PhotoItem.equals, so duplicates are skipped only as far as equals
        // matches them.
        for (PhotoItem p : activity.currentPhotos) {
            if (p.isChecked() && !activity.selectedPhotos.contains(p)) {
                activity.selectedPhotos.add(p);
            }
        }
        // Posts to the main thread; the adapter must not be touched here.
        activity.showPhotos(activity.currentPhotos);
    }

}
