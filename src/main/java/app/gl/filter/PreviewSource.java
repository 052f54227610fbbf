/*
 * Contract for a preview source that also draws as a DrawDelegate. It exposes frame metadata, two
 * managers, ready and recording flags, and reset.
 */
package app.gl.filter;

import android.util.Size;

import com.bumptech.glide.manager.o_2;

public interface PreviewSource extends DrawDelegate {

    long getTimestamp();

    Size getSize();

    o_2 getPrimaryManager();

    o_2 getSecondaryManager();

    int getRotation();

    int getFrameIndex();

    int getCameraId();

    boolean isReady();

    boolean isRecording();

    void reset();
}
