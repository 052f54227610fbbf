package app.exif;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.Serializable;

/**
 * One photo or video of the MediaStore, as the album and preview screens list it. parentPath keeps
 * its trailing '/' (CommonUtils.getParentPath), so the full path is parentPath + fileName.
 * dateModified is in seconds. rotate is 1 when width and height are swapped (a quarter turn),
 * 0 when not, and 255 while unknown.
 * Lists of items sort newest first.
 */
public class MediaItem implements Serializable, Comparable<MediaItem> {

    public final boolean isVideo;
    public final long id;
    public final String parentPath;
    public final String fileName;
    public final long dateModified;

    public String mimeType;
    public long duration;
    public long size;
    public int width;
    public int height;
    public byte rotate = (byte) 255;
    /** Set once ExifUtils has tried to fill size, dimensions and rotation. */
    public boolean infoChecked;

    public MediaItem(boolean isVideo, int id, String parentPath, String fileName, long dateModified) {
        this.isVideo = isVideo;
        this.id = id;
        this.parentPath = parentPath;
        this.fileName = fileName;
        this.dateModified = dateModified;
    }

    public byte getRotation() {
        return rotate;
    }

    public void setRotation(byte rotation) {
        this.rotate = rotation;
    }

    public byte getOrientation() {
        return rotate;
    }

    public void setOrientation(byte orientation) {
        this.rotate = orientation;
    }

    public String getName() {
        return fileName;
    }

    /** The display name handed to CommonUtils.getUriForFile. */
    public String getAuthority() {
        return fileName;
    }

    public long getTimestamp() {
        return dateModified;
    }

    public long getTime() {
        return dateModified;
    }

    public long getDate() {
        return dateModified;
    }

    public long getTimestampSeconds() {
        return dateModified;
    }

    public String getPath() {
        return parentPath + fileName;
    }

    /** The file the viewer and the folder covers load: the full path. */
    public String getSource() {
        return getPath();
    }

    public String path() {
        return getPath();
    }

    public String getFilePath() {
        return getPath();
    }

    public String filePath() {
        return getPath();
    }

    public String fullPath() {
        return getPath();
    }

    /** The MediaStore content uri of this image or video. */
    public Uri getUri() {
        Uri table = isVideo
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(table, id);
    }

    public Uri getContentUri() {
        return getUri();
    }

    public Uri contentUri() {
        return getUri();
    }

    /** The uri a delete request takes for this item. */
    public Uri deletedPath() {
        return getUri();
    }

    public Uri getFileUri() {
        return Uri.fromFile(new File(getPath()));
    }

    /** True while the file is still on disk, so a missing MediaStore match is not yet a deletion. */
    public boolean isPending() {
        return new File(getPath()).exists();
    }

    @Override
    public int compareTo(MediaItem other) {
        int byDate = Long.compare(other.dateModified, dateModified);
        return byDate != 0 ? byDate : Long.compare(other.id, id);
    }
}
