/*
 * Builds a 256-bin histogram of byte values from the first plane of the newest ImageReader frame.
 * It then publishes the bins and the largest bin count through CameraHistogramView's companion.
 */
package camera;

import android.media.Image;
import android.media.ImageReader;

import com.valmevik.camera.camera.view.CameraHistogramView;

import java.nio.ByteBuffer;

public final class HistogramImageListener implements ImageReader.OnImageAvailableListener {
    @Override  // android.media.ImageReader$OnImageAvailableListener
    public final void onImageAvailable(ImageReader reader) {
        Image image;
        if(reader != null) {
            // acquireLatestImage discards older queued frames and can return null when no frame is
            // ready, and that case skips all work.
            image = reader.acquireLatestImage();
        }
        else {
            image = null;
        }
        if(image != null) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int size = buffer.remaining();
            byte[] bytes = new byte[size];
            buffer.get(bytes);
            int[] bins = new int[0x100];
            int maxCount = 0;
            for(int i = 0; i < size; ++i) {
                // Masking with 0xFF maps signed bytes to 0..255, so byte -1 is counted in bin 255.
                int value = bytes[i] & 0xFF;
                int count = bins[value] + 1;
                bins[value] = count;
                // The largest bin is tracked during the same pass, so no second scan is needed.
                if(count > maxCount) {
                    maxCount = count;
                }
            }
            // The maximum is set before the bins, so the view's scale matches the new data when
            // the bins arrive.
            CameraHistogramView.Companion.setMaxBinCount(maxCount);
            CameraHistogramView.Companion.setHistogramBins(bins);
        }
        // Closing the image returns it to the reader; an image left unclosed keeps counting
        // against the reader's limit.
        if(image != null) {
            image.close();
        }
    }
}
