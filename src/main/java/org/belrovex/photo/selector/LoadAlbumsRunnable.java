package org.belrovex.photo.selector;

import java.util.List;

import org.belrovex.photo.MediaStoreHelper;
import org.belrovex.photo.PhotoFolder;

/**
 * Runnable for reading all the albums in the phone
 *
 */

class LoadAlbumsRunnable implements Runnable {
    /**
     * Reads the folder list off the main thread and hands the list back through activity.handler.
     */
    final PhotoSelectorActivity activity;


    /**
     * Runnable for reading all the albums in the phone
     */
    LoadAlbumsRunnable(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<PhotoFolder> folders = MediaStoreHelper.listFolders(activity.getApplicationContext());
        activity.handler.post(new AlbumsLoadedRunnable(this, folders));
    }

}
