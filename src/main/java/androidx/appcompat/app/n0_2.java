package androidx.appcompat.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

import app.exif.CameraExif;
import app.photo.PhotoExifFactory;
import com.valmevik.camera.camera.view.CameraPreviewView;
import camera.BitmapSaveRunnable;
import camera.CaptureMode;
import camera.CameraController2;
import camera.TakePhotoSessionManager;

/**
 * An R8-merged Runnable chosen by kind. Others add their kinds here.
 * <ul>
 * <li>8: (controller, ImageReader), on the camera worker once the photo reader has an image: the
 * JPEG is decoded and saved to the album for the newest photo id, with the EXIF of that capture.</li>
 * <li>28: (CameraPreviewView, controller), posted by the shot button once the record-start sound
 * has played: recording starts and the preview notes when.</li>
 * </ul>
 */
public final class n0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public n0_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 8: {
                CameraController2 controller = (CameraController2) this.b;
                ImageReader reader = (ImageReader) this.c;
                if (reader == null) {
                    return;
                }
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                byte[] bytes;
                try {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                } finally {
                    image.close();
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    com.bumptech.glide.c_2.a_4.C(6, "CameraController2 - onImageAvailable, 无法解码照片");
                    return;
                }
                long id = 0L;
                for (Long key : TakePhotoSessionManager.INSTANCE.getSessions().keySet()) {
                    if (key > id) {
                        id = key;
                    }
                }
                CameraExif exif = TakePhotoSessionManager.INSTANCE.getExif(id);
                if (exif == null) {
                    exif = PhotoExifFactory.create(id, controller.settings);
                }
                new BitmapSaveRunnable(id, bitmap, controller, exif).run();
                return;
            }
            case 28: {
                // The recording start posted by the preview once the start sound has played.
                CameraPreviewView view = (CameraPreviewView) this.b;
                CameraController2 controller = (CameraController2) this.c;
                controller.toggleRecordVideo(CaptureMode.Normal);
                view.setLastRecordStartTime(System.currentTimeMillis());
                view.setRecordStarting(false);
                return;
            }
            default:
                return;
        }
    }
}
