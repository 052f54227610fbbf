/*
 * Runnable that saves one burst frame from its timestamp, bitmap, controller, EXIF and a
 * last-frame flag. It writes the image through MediaSaveHelper with the controller's save file
 * type and the setting orientation, increments BurstState.savedCount, and for the last frame quits
 * BurstState.saveThread.
 */
package camera;

import android.graphics.Bitmap;
import android.os.HandlerThread;

import app.exif.CameraExif;
import app.image.MediaSaveHelper;
import app.util4.AppUtil;
import photo.adjust.BurstState;

public final class BurstSaveTask implements Runnable {
    public final long time;
    public final Bitmap bitmap;
    public final CameraController2 controller;
    public final CameraExif exif;
    public final boolean isLast;

    public BurstSaveTask(long time, Bitmap bitmap, CameraController2 controller, CameraExif exif, boolean isLast) {
        this.time = time;
        this.bitmap = bitmap;
        this.controller = controller;
        this.exif = exif;
        this.isLast = isLast;
    }

    @Override
    public final void run() {
        MediaSaveHelper.INSTANCE.saveImage(this.time, this.bitmap, this.controller.settings.photoSaveFileType, this.exif, false, MediaSaveHelper.getSettingOrientation(), 75);
        BurstState.savedCount++;
        AppUtil.INSTANCE.logInfo("BurstTakePhotoManager", "run\uff0c\u5df2\u4fdd\u5b58(" + BurstState.savedIndex + ")");
        // The last photo of the burst also stops the save thread.
        if (this.isLast) {
            AppUtil.INSTANCE.logInfo("BurstTakePhotoManager", "run\uff0c\u7167\u7247\u4fdd\u5b58\u5b8c\u4e86\uff0c\u505c\u6b62\u4fdd\u5b58\u7ebf\u7a0b");
            // quit() stops the save thread's looper, so messages still queued behind this one are
            // dropped; a null thread is skipped.
            HandlerThread handlerThread = BurstState.saveThread;
            if (handlerThread != null) {
                handlerThread.quit();
            }
        }
    }
}
