/*
 * Contract through which a gallery view hands user actions, refresh requests and image binding
 * back to its host.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;

import app.exif.MediaItem;

public interface GalleryCallback {

    void onDismiss();

    void onIndexSelected(int index);

    void onItemClick(int index, View view);

    void onRefresh();

    boolean isLoading();

    void bindImage(ImageView imageView, int type, MediaItem item, int index);
}
