package org.belrovex.photo.selector;

import java.util.List;

import org.belrovex.photo.PhotoFolder;

/**
 * add albums to the albums list on the main thread.
 */
class AlbumsLoadedRunnable implements Runnable {
    /**
     * Runs on the main thread, where the album adapter may be changed.
     */
    final LoadAlbumsRunnable loader;
    private final List albums;

    /**
     * add albums to the albums list on the main thread.
     */
    AlbumsLoadedRunnable(LoadAlbumsRunnable loader, List albums) {
        this.loader = loader;

        this.albums = albums;
    }

    @Override
    public void run() {
        loader.activity.albumAdapter.addItems(albums);

        // Only a non-empty result opens its first album; otherwise the grid stays empty.
        if (albums != null && albums.size() > 0) {
            loader.activity.showAlbum((PhotoFolder) albums.get(0));
        }
    }

}
