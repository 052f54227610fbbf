/*
 * The rest of TaskRunnable: roles that are R8-merged copies of media3/ExoPlayer's and CameraX's own code:
 * media3 ProgressiveMediaPeriod.setSeekMap (kind 4), CameraX's ImageReader → ImageWriter frame copy
 * (kind 7, AndroidImageReaderProxy's "ImageReaderContext is not initialized" handling), ExoPlayerImpl's
 * ComponentListener (kinds 9/10/11: video size, video codec error, video decoder released), media3
 * SphericalGLSurfaceView's new surface texture (kind 15); no project code creates them and the served
 * libraries hold the originals. They wait here.
 */
package app.camera.ui

import android.graphics.SurfaceTexture
import androidx.media3.common.C
import android.media.ImageReader
import android.view.Surface
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import core.ComponentListener
import core.VideoSizeEvent
import events.IndexedEvent
import image.ImageHolder
import imaging.ImageTask
import media.FrameSize
import relay.PlayerEventRelay
import seek.SeekIndex
import seek.UnseekableIndex
import source.FixedDurationSeekIndex
import source.ProgressiveSource
import surface.SurfaceOutput
import java.util.concurrent.CopyOnWriteArrayList

// when (type) {
            4 -> {
                (job as ProgressiveSource).apply {
                    // Kind 4 chooses the seek index to keep: with no icy headers the incoming
                    // index is used as is, and with icy headers it is replaced by an
                    // UnseekableIndex built with C.TIME_UNSET, so the later checks read the
                    // incoming index (timeline) while durationUs is taken from the one kept.
                    val icyHeaders = this.icyHeaders
                    val timeline = arg as SeekIndex
                    seekIndex =
                        if (icyHeaders == null) timeline else UnseekableIndex(
                            C.TIME_UNSET
                        )
                    // When the incoming index has no duration but this source already holds one,
                    // the kept index is wrapped in a FixedDurationSeekIndex with this source, so
                    // the durationUs read on the next line comes from that wrapper instead of
                    // staying unset.
                    if (timeline.durationUs() == C.TIME_UNSET && durationUs != C.TIME_UNSET) {
                        seekIndex = FixedDurationSeekIndex(this, seekIndex)
                    }
                    durationUs = seekIndex.durationUs()
                    // live is true only when the length is not known and the incoming index
                    // reports C.TIME_UNSET; dataType follows it, 7 in that case and 1 otherwise.
                    val isEmpty = !lengthKnown && timeline.durationUs() == C.TIME_UNSET
                    live = isEmpty
                    dataType = if (isEmpty) 7 else 1
                    // The listener gets the new duration, the seekability of the incoming index
                    // rather than of the replacement, and the live flag; maybeFinishPrepare runs
                    // only while prepared is still false, so a later seek map refreshes the info
                    // without preparing again.
                    listener.onSourceInfoRefreshed(durationUs, timeline.isSeekable(), live)
                    if (!prepared) {
                        maybeFinishPrepare()
                    }
                }
            }
            /**
             * Kind 7 moves one frame from the reader into the output's image writer, and both the
             * closed check and queueInputImage run under surfaceOutputImpl.lock, so a closed
             * output is never handed a frame by this path.
             */
            7 -> {
                (job as com.bumptech.glide.manager.p_2).apply {
                    val listener = arg as ImageTask
                    val surfaceOutputImpl = listener.output as SurfaceOutput
                    synchronized(surfaceOutputImpl.lock) {
                        if (!surfaceOutputImpl.closed) {
                            // The reader is read under the lock on d; a RuntimeException whose
                            // message is exactly the "ImageReaderContext is not initialized" text
                            // is swallowed and gives no image, while any other RuntimeException is
                            // rethrown.
                            val imageHolder = synchronized(d) {
                                val image = try {
                                    (c as ImageReader).acquireNextImage()
                                } catch (e: RuntimeException) {
                                    if ("ImageReaderContext is not initialized" != e.message) {
                                        throw e
                                    }
                                    null
                                }
                                if (image != null) {
                                    ImageHolder(image)
                                } else {
                                    null
                                }
                            }
                            if (imageHolder != null) {
                                val image = imageHolder.image
                                if (image != null) {
                                    // The timestamp is replaced only when overrideTimestamp is set
                                    // and the stored value is not -1; for example a stored 5000 is
                                    // written onto the image, while -1 leaves the image's own
                                    // timestamp.
                                    if (surfaceOutputImpl.overrideTimestamp) {
                                        val frameStremInfo = surfaceOutputImpl.timestamp
                                        if (frameStremInfo != -1L) {
                                            image.setTimestamp(frameStremInfo)
                                        }
                                    }
                                    surfaceOutputImpl.imageWriter.queueInputImage(image)
                                }
                            }
                        }
                    }
                }
            }
            /**
             * Kind 9 stores the new frame size on the player before sending event 25, so listeners
             * that read videoSize while handling it see the value just stored.
             */
            9 -> {
                (job as PlayerEventRelay).apply {
                    val decoder = (target as ComponentListener).player
                    decoder.videoSize = (arg as FrameSize)
                    decoder.listeners.sendEvent(
                        25,
                        VideoSizeEvent(arg)
                    )
                }
            }
            /**
             * Kinds 10 and 11 read one event time and use it both for sendEvent and inside the
             * IndexedEvent, so the two always match; kind 10 wraps the Exception with 8 under 1030
             * and kind 11 wraps the String with 17 under 1019.
             */
            10 -> {
                (job as PlayerEventRelay).apply {
                    val mLogger = (target as ComponentListener).player.analyticsCollector
                    val eventTime = mLogger.currentEventTime()
                    mLogger.sendEvent(eventTime, 1030, IndexedEvent(eventTime, arg as Exception, 8))
                }
            }
            11 -> {
                (job as PlayerEventRelay).apply {
                    val mLogger = (target as ComponentListener).player.analyticsCollector
                    val eventTime = mLogger.currentEventTime()
                    mLogger.sendEvent(eventTime, 1019, IndexedEvent(eventTime, arg as String, 17))
                }
            }
            /**
             * Kind 15 builds a Surface from the new texture, stores both in g and h, and points
             * the player of each ComponentListener in a at it; the previous g and h are released
             * only after that loop, and are skipped when they are still null on the first texture.
             */
            15 -> {
                (job as SphericalGLSurfaceView).apply {
                    val oldSurfaceTexture = g
                    val oldSurface = h
                    val surface = Surface(arg as SurfaceTexture)
                    g = arg
                    h = surface
                    for (listener in a as CopyOnWriteArrayList<ComponentListener>) {
                        listener.player.setSurfaceInternal(surface)
                    }
                    oldSurfaceTexture?.release()
                    oldSurface?.release()
                }
            }
// }
