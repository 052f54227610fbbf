/*
 * Defers saving a captured bitmap. The constructor stores the timestamp, bitmap, controller and
 * EXIF data, and run passes them to MediaSaveHelper.saveImage. The photo file type is read from
 * the controller settings when run executes, not when the object is built.
 */
package camera;

import android.graphics.Bitmap;

import app.exif.CameraExif;
import app.image.MediaSaveHelper;

public final class BitmapSaveRunnable implements Runnable {
    public final long timestamp;

    public final Bitmap bitmap;
    public final CameraController2 controller;

    public final CameraExif callback;

    public BitmapSaveRunnable(long timestamp, Bitmap bitmap, CameraController2 cameraController2, CameraExif cameraExif) {
        this.timestamp = timestamp;
        this.bitmap = bitmap;
        this.controller = cameraController2;
        this.callback = cameraExif;
    }

    @Override
    public final void run() {
        MediaSaveHelper activity = MediaSaveHelper.INSTANCE;
        // Because this is read at run time, a settings change between capture and save changes the
        // type of the saved file.
        int photoSaveFileType = this.controller.settings.photoSaveFileType;
        // Quality is fixed at 100 for every save made through this runnable.
        int quality = 100;
        CameraExif extraData = this.callback;
        int settingOrientation = MediaSaveHelper.getSettingOrientation();
        activity.saveImage(this.timestamp, this.bitmap, photoSaveFileType, extraData, true, settingOrientation, quality);
    }
}
