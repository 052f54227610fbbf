// The rest of CameraDeferredTask: roles that are R8-merged copies of media3 (ExoPlayer UI / spherical
// video: kinds 2, 11, 12) and Material (CarouselLayoutManager: kind 3, created only inside the carousel's
// own layout-change listener, LayoutChangeHandler kind 1) own code; no project code creates them and
// the served libraries hold the originals. They wait here.

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import com.google.android.material.carousel.CarouselLayoutManager

            2 -> {
                // Video output is removed from every listener's player before the local surface is
                // released. Both fields are then cleared, so a repeated run releases nothing
                // again.
                val view = host as SphericalGLSurfaceView
                val surface = view.h
                if (surface != null) {
                    for (listener in view.a) {
                        listener.player.setVideoOutput(null)
                    }
                }
                view.g?.release()
                surface?.release()
                view.g = null
                view.h = null
            }
            3 -> {
                (host as CarouselLayoutManager).c1()
            }
            11 -> {
                (host as DefaultTimeBar).d(false)
            }
            12 -> {
                (host as PlayerControlView).o()
            }
