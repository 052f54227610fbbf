package app.gl.filter;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.List;

import app.function.SuspendBlock;

/**
 * Mutable per-frame state. Sizes default to 1920 x 1080 and textureHandle starts at -1.
 */
public final class FrameState {
    public boolean ready;
    public int frameIndex;
    /** Whether the frame is a mirrored (front camera) image; frames queued by CameraGlRenderer are not. */
    public boolean mirrored;
    public final boolean isLocked = true;
    public boolean isEnabled = true;
    public int textureHandle = -1;
    public float[] transformMatrix = new float[0];
    public List pendingFrames;
    public Long timestampNs = 0L;
    public Size previewSize = new Size(1920, 1080);
    public Size outputSize = new Size(1920, 1080);
    public Bitmap frameBitmap;
    public SuspendBlock listener;
    public List results;

    public FrameState() {
    }
}
