/*
 * Queues frames for a GLSurfaceView and draws them from its render callbacks. requestRender packs
 * the bitmap, pendingFrames list, timestamp, results and listener into a FrameState, adds it to
 * frameQueue and asks the host view to redraw, and onDrawFrame hands one FrameState per call to
 * the GLDrawer pipeline. onSurfaceCreated builds that pipeline only if previewHost is already set,
 * and onSurfaceChanged passes it the new surface size.
 */
package app.gl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Size;

import com.google.android.gms.internal.measurement.t6_2;

import app.callback.SuspendBlock;
import app.config.GlConfig;
import app.util6.AppUtils;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CameraGlRenderer implements GLSurfaceView.Renderer {
    /**
     * A ConcurrentLinkedQueue lets requestRender add frames from any thread while onDrawFrame
     * polls them on the render thread.
     */
    public final ConcurrentLinkedQueue frameQueue = new ConcurrentLinkedQueue();
    /**
     * Supplies the GLSurfaceView used to schedule redraws; while null, no redraw is requested and
     * onSurfaceCreated builds no pipeline.
     */
    public GlSurfaceProvider previewHost;
    public GLDrawer pipeline;
    public String tag;

    /**
     * The tag becomes "CameraGLRender:" plus str, so "front" gives "CameraGLRender:front".
     */
    public CameraGlRenderer(String str) {
        this.tag = "CameraGLRender";
        this.tag = "CameraGLRender:".concat(str);
    }

    /**
     * Example: defaults of 12 has bits 4 and 8 set, so timestamp becomes null and anamorphicScale
     * 1.0, while results keeps the passed list.
     */
    public static void requestRender(CameraGlRenderer renderer, Bitmap bitmap, List list, Long timestamp, float anamorphicScale, List results, SuspendBlock suspendBlock, int defaults) {
        // bits of "defaults" mark arguments that take their default value
        if ((defaults & 4) != 0) {
            timestamp = null;
        }
        if ((defaults & 8) != 0) {
            anamorphicScale = 1.0f;
        }
        if ((defaults & 16) != 0) {
            results = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("requestRender, imageSize: ");
        Object imageSize = null;
        if (bitmap != null) {
            imageSize = AppUtils.sizeOf(bitmap);
        }
        sb.append(imageSize);
        sb.append(" anamorphicScale: ");
        sb.append(anamorphicScale);
        String msg = sb.toString();
        String tag = renderer.tag;
        com.bumptech.glide.c_2.a_4.C(3, t6_2.m(t6_2.p(tag, "tag", msg, "msg", tag), " - ", msg));
        // Each call queues a fresh FrameState at frameIndex 0, not mirrored; drawing waits for
        // onDrawFrame.
        FrameState frameState = new FrameState();
        frameState.frameBitmap = bitmap;
        frameState.pendingFrames = list;
        frameState.frameIndex = 0;
        frameState.mirrored = false;
        frameState.listener = suspendBlock;
        frameState.timestampNs = timestamp;
        frameState.results = results;
        renderer.frameQueue.add(frameState);
        GlSurfaceProvider previewHost = renderer.previewHost;
        if (previewHost != null) {
            GLSurfaceView glSurfaceView = previewHost.getGlSurfaceView();
            if (glSurfaceView != null) {
                glSurfaceView.requestRender();
            }
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        String tag = this.tag;
        com.bumptech.glide.c_2.a_4.C(3, t6_2.j(tag, "tag", tag, " - ", "onDrawFrame"));
        System.currentTimeMillis();
        // draws one queued frame per call and schedules another draw while frames remain
        if (!this.frameQueue.isEmpty()) {
            // poll can still return null if the queue emptied after the isEmpty check, and a frame
            // polled while pipeline is null is dropped without drawing.
            FrameState frameState = (FrameState) this.frameQueue.poll();
            if (frameState != null) {
                GLDrawer drawer = this.pipeline;
                if (drawer != null) {
                    drawer.draw(frameState);
                }
            }
        }
        // Example: three queued frames need three onDrawFrame calls, each draw requesting the next
        // until the queue is empty.
        if (!this.frameQueue.isEmpty()) {
            GlSurfaceProvider glSurfaceProvider = this.previewHost;
            if (glSurfaceProvider != null) {
                GLSurfaceView glSurfaceView = glSurfaceProvider.getGlSurfaceView();
                if (glSurfaceView != null) {
                    glSurfaceView.requestRender();
                }
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append("onSurfaceChanged surfaceView的大小改变了, ");
        sb.append(width);
        sb.append('x');
        sb.append(height);
        String msg = sb.toString();
        String tag = this.tag;
        com.bumptech.glide.c_2.a_4.C(3, t6_2.m(t6_2.p(tag, "tag", msg, "msg", tag), " - ", msg));
        GLDrawer drawer = this.pipeline;
        if (drawer != null) {
            // GLDrawer keeps the surface size for later draws; if the pipeline is still null the
            // size is not stored anywhere.
            drawer.displaySize = new Size(width, height);
        }
        GlSurfaceProvider glSurfaceProvider = this.previewHost;
        if (glSurfaceProvider != null) {
            GLSurfaceView glSurfaceView = glSurfaceProvider.getGlSurfaceView();
            if (glSurfaceView != null) {
                glSurfaceView.requestRender();
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        String tag = this.tag;
        com.bumptech.glide.c_2.a_4.C(3, t6_2.j(tag, "tag", tag, " - ", "onSurfaceCreated"));
        GLES20.glClearColor(0.2f, 0.2f, 0.2f, 0.0f);
        if (this.previewHost != null) {
            // The pipeline is made only when previewHost is set by now; otherwise pipeline stays
            // null and onDrawFrame discards frames.
            GLDrawer drawer = new GLDrawer("Global", new GlConfig(19));
            this.pipeline = drawer;
        }
    }
}
