/*
 * Drives one video page of the preview pager: a TextureView surface for a VideoPlayer, a
 * play-button overlay, and an EXIF panel that slides in beside or below the video. The page starts
 * in INIT. onRecycle then creates the player, and the player's callback marks the page READY and
 * records the video size. Play and pause reach the player's handler as messages 3 and 4, and only
 * while the page is READY. LiveData observers for the selected and enabled flags start or pause
 * playback. onVisible, onOffsetChanged and placeExifView position the video wrapper and the EXIF
 * panel along X or Y, following the rotation taken from OrientationState. Detaching the root view
 * releases the player and the surface texture and returns the page to INIT, so the next onRecycle
 * builds a fresh player.
 */
package app.preview

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Message
import android.util.Size
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.exif.MediaItem
import app.util4.OrientationState
import app.util.VideoPlayer
import com.bumptech.glide.c_2
import com.lxj.xpopup.photoview.PhotoView
import com.lxj.xpopup.util.a
import com.valmevik.camera.R
import com.valmevik.camera.preview.PreviewExifView
import view.bitmap.ImageViewUtils
import kotlin.math.abs

/**
 * photoView may be null. It is used only to post the delayed hiding of the play button, and that
 * hiding is skipped without it.
 */
class VideoItem(container: ViewGroup, val media: MediaItem, val photoView: PhotoView?) :
    PreviewPageItem(
        container, R.layout.camera_album_video_item, media
    ) {
    var player: VideoPlayer? = null
    var surface: Surface? = null
    /**
     * Stays INIT until the player's callback sets READY. pausePlayback and togglePlayback ignore
     * calls in any other state, and detach resets the state to INIT.
     */
    var state: PreviewState = PreviewState.INIT
    /**
     * Remains 0 by 0 until the player's callback reports the video's dimensions.
     */
    var videoSize: Size = Size(0, 0)
    private val textureView: TextureView = rootView.findViewById(R.id.texture_view)
    private val playView: FrameLayout = rootView.findViewById(R.id.play_view)
    private val videoWrap: FrameLayout = rootView.findViewById(R.id.video_warp)

    /**
     * Any enabled value other than true, null included, pauses playback.
     */
    private val visibleObserver = Observer { visible: Boolean? ->
        if (visible != true) pausePlayback()
    }

    /**
     * Selecting the page resumes or starts playback. Deselecting it pauses playback; the surface
     * texture is kept until detach.
     */
    private val playingObserver = Observer { playing: Boolean? ->
        if (playing == true) togglePlayback()
        else {
            pausePlayback()
        }
    }

    init {
        playView.setOnClickListener { showPlayView() }

        // Attaching does nothing. All setup happens in onRecycle, and this detach handler undoes
        // it.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Nulling the player here, together with resetting state to INIT below, makes the
                // next onRecycle build a new player and surface listener. Until then, pause and
                // toggle calls reach no handler.
                player?.release()
                player = null

                // The frame listener is cleared before the texture is released, so no frame
                // callback arrives for a released texture.
                textureView.surfaceTexture?.let { st ->
                    st.setOnFrameAvailableListener(null)
                    st.release()
                }
                textureView.surfaceTextureListener = null

                // Restores the look from before playback: a hidden texture and a visible play
                // button.
                textureView.visibility = View.INVISIBLE
                playView.visibility = View.VISIBLE

                state = PreviewState.INIT
                surface = null

                videoWrap.setOnTouchListener(null)

                // The listener stays registered, so the cleanup runs on every detach.
                rootView.tag = null
            }

        })

        // Both observers are bound to the host activity's lifecycle, so the container's context
        // must be a FragmentActivity or this cast throws.
        selectedLiveData.observe(container.context as FragmentActivity, playingObserver)
        enabledLiveData.observe(container.context as FragmentActivity, visibleObserver)

        // Any layout change reruns placeExifView, so a resize or rotation repositions the panel
        // from the new measured sizes.
        rootView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            placeExifView()
        }
    }

    /**
     * Only detaches the two observers. The player and surface are left for the detach listener.
     */
    override fun refresh() {
        enabledLiveData.removeObserver(visibleObserver)
        selectedLiveData.removeObserver(playingObserver)
    }

    /**
     * offset moves the page along X when horizontal and along Y otherwise. On the selected page
     * the wrapper follows hiddenOffset + offset but never goes above 0, and the panel moves by
     * twice the offset, clamped between 0 and its measured size. With a measured width of 300, an
     * offset of 100 gives a panel translation of 200, and an offset of 200 gives 400, clamped to
     * 300.
     */
    override fun onOffsetChanged(offset: Float) {
        val exif: PreviewExifView = rootView.findViewById(R.id.album_exif_view)
        val videoWrapView: FrameLayout = rootView.findViewById(R.id.video_warp)

        // A locked orientation overrides the display rotation
        val orientationLock = OrientationState.orientationLock
        // A lock value of 1 forces ROTATION_0 and 2 forces ROTATION_90, and any other value uses
        // the display rotation. Only 90 and 270 count as horizontal.
        val rotation = if (orientationLock == 1) Surface.ROTATION_0
        else if (orientationLock == 2) Surface.ROTATION_90
        else OrientationState.displayRotation
        val horizontal = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

        if (horizontal) {
            if (selectedLiveData.value == true) {
                videoWrapView.apply {
                    val logMessage = "video view - " + ("translationX " + translationX)
                    c_2.b()
                    c_2.a_4.C(3, logMessage)
                    translationX = if (hiddenOffset + offset > 0f) 0f else hiddenOffset + offset
                }

                var exifOffset = offset * 2
                if (exifOffset > exif.measuredWidth) {
                    exifOffset = exif.measuredWidth.toFloat()
                }
                exif.translationX = if (exifOffset < 0f) 0f else exifOffset
            } else {
                exif.visibility = View.VISIBLE
                videoWrapView.translationX = offset
                val exifOffset = offset * 2 + exif.measuredWidth
                exif.translationX = if (exifOffset < 0f) 0f else exifOffset
            }
        } else {
            if (selectedLiveData.value == true) {
                videoWrapView.apply {
                    val logMessage = "video view - " + ("translationY " + translationY)
                    c_2.b()
                    c_2.a_4.C(3, logMessage)
                    translationY = if (hiddenOffset + offset > 0f) 0f else hiddenOffset + offset
                }

                var exifOffset = offset * 2
                if (exifOffset > exif.measuredHeight) {
                    exifOffset = exif.measuredHeight.toFloat()
                }
                exif.translationY = if (exifOffset < 0f) 0f else exifOffset
            } else {
                exif.visibility = View.VISIBLE
                videoWrapView.translationY = offset
                val exifOffset = offset * 2 + exif.measuredHeight
                exif.translationY = if (exifOffset < 0f) 0f else exifOffset
            }
        }
    }

    /**
     * Runs on a double tap over the video and branches on selection, not on current panel
     * visibility. On the selected page it clears visibleLiveData, slides the wrapper back to 0,
     * slides the panel off by its measured size and hides it when done. Otherwise it sets
     * visibleLiveData, shows the panel, slides the wrapper to hiddenOffset and the panel to 0.
     * Each animation lasts 300 ms.
     */
    override fun onVisible() {
        val exifView: PreviewExifView = rootView.findViewById(R.id.album_exif_view)
        val videoWrap: FrameLayout = rootView.findViewById(R.id.video_warp)

        // A locked orientation overrides the display rotation
        val orientationLock = OrientationState.orientationLock
        val rotation = if (orientationLock == 1) Surface.ROTATION_0
        else if (orientationLock == 2) Surface.ROTATION_90
        else OrientationState.displayRotation
        val horizontal = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

        if (horizontal) {
            if (selectedLiveData.value == true) {
                // visibleLiveData changes before the animations start, so the touch handler
                // already sees the new value while they run.
                visibleLiveData.value = false

                ImageViewUtils.animateProperty(
                    videoWrap, "translationX", videoWrap.translationX, 0f, 300, {

                    })

                ImageViewUtils.animateProperty(
                    exifView, "translationX", exifView.translationX, exifView.measuredWidth.toFloat(), 300, {
                        exifView.visibility = View.INVISIBLE
                    })
            } else {
                visibleLiveData.value = true

                // Start time used for the logged duration of the panel's show animation.
                val timestamp = System.currentTimeMillis()

                exifView.visibility = View.VISIBLE

                ImageViewUtils.animateProperty(
                    videoWrap, "translationX", videoWrap.translationX, hiddenOffset, 300, {

                    })

                ImageViewUtils.animateProperty(
                    exifView, "translationX", exifView.translationX, 0f, 300, {
                        c_2.a_4.C(3, "VideoItem - show exif cost " + (System.currentTimeMillis() - timestamp))
                    })
            }
        } else {
            if (selectedLiveData.value == true) {
                visibleLiveData.value = false

                ImageViewUtils.animateProperty(
                    videoWrap, "translationY", videoWrap.translationY, 0f, 300, {

                    })

                ImageViewUtils.animateProperty(
                    exifView, "translationY", exifView.translationY, exifView.measuredHeight.toFloat(), 300, {
                        exifView.visibility = View.INVISIBLE
                    })
            } else {
                visibleLiveData.value = true

                val timestamp = System.currentTimeMillis()

                exifView.visibility = View.VISIBLE

                ImageViewUtils.animateProperty(
                    videoWrap, "translationY", videoWrap.translationY, hiddenOffset, 300, {

                    })

                ImageViewUtils.animateProperty(
                    exifView, "translationY", exifView.translationY, 0f, 300, {
                        c_2.a_4.C(3, "VideoItem - show exif cost " + (System.currentTimeMillis() - timestamp))
                    })
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onRecycle() {
        // Only an INIT page builds a player. A READY page keeps its player and just refreshes the
        // panel and touch handling below.
        if (state == PreviewState.INIT) {
            // When VideoPlayer invokes this callback with its MediaPlayer, the page becomes READY,
            // keeps the video's width and height, and re-places the panel.
            player = VideoPlayer(media.uri, object : Function1<MediaPlayer, Unit> {
                override fun invoke(p1: MediaPlayer) {
                    state = PreviewState.READY
                    videoSize = Size(p1.videoWidth, p1.videoHeight)
                    placeExifView()
                }
            })

            textureView.apply {
                visibility = View.VISIBLE
                // PreviewSurfaceListener receives this item, so texture events for this view are
                // handled with this page.
                surfaceTextureListener = PreviewSurfaceListener(this@VideoItem)
            }

            // The root carries this item as its tag until detach clears it.
            rootView.tag = this
        }

        val exifView: PreviewExifView = rootView.findViewById(R.id.album_exif_view)
        placeExifView()
        exifView.setVideoInfo(media)

        // A double tap anywhere on the video toggles the panel through onVisible.
        val videoGesture = GestureDetector(
            exifView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onVisible()
                    return true
                }
            }
        )

        // lastX and lastY hold the ACTION_DOWN point. Each gesture is decided by movement from
        // that point and by the selected and visible flags.
        videoWrap.setOnTouchListener(object : View.OnTouchListener {
            private var lastX: Float = 0F
            private var lastY: Float = 0F

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lastX = event.x
                    lastY = event.y
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val position = selectedLiveData.value == true
                    val scroll =
                        visibleLiveData.value == false && abs(event.x - lastX) < 10 && abs(
                            event.y - lastY
                        ) < 10
                    // A move of under 10 px on both axes, on the selected page with the panel not
                    // visible, shows the play button and declines the event. For example, a down
                    // at (100,100) followed by a move to (105,96) qualifies.
                    if (position && scroll && abs(event.x - lastX) < 10 && abs(event.y - lastY) < 10) {
                        showPlayView()
                        return false
                    }
                    // Any move on an unselected page is declined and never reaches the detector.
                    if (!position) return false
                }

                // An up while the panel is visible toggles playback and consumes the event. Every
                // other event goes to the double-tap detector.
                if (event.action == MotionEvent.ACTION_UP && visibleLiveData.value == true) {
                    togglePlayback()
                    return true
                }

                return videoGesture.onTouchEvent(event)
            }
        })
    }

    // 暂停视频的播放
    fun pausePlayback() {
        // Only a READY player that is playing at this moment is paused, and only then is the play
        // button shown. Otherwise the call does nothing.
        if (state == PreviewState.READY) {
            val playing = player?.mediaPlayer?.isPlaying == true
            if (playing) {
                // Message 4 pauses the player
                player?.let {
                    val message = Message.obtain(it.handler)
                    message.what = 4
                    message.sendToTarget()
                }
                showPlayView()
            }
        }
    }

    // 放置 Exif 视图到正确的位置
    fun placeExifView() {
        val exifView: PreviewExifView = rootView.findViewById(R.id.album_exif_view)
        val videoWrapView: FrameLayout = rootView.findViewById(R.id.video_warp)

        // A locked orientation overrides the display rotation
        val orientationLock = OrientationState.orientationLock
        val rotation = if (orientationLock == 1) Surface.ROTATION_0
        else if (orientationLock == 2) Surface.ROTATION_90
        else OrientationState.displayRotation
        val horizontal = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
        val offset = hiddenOffset

        // When horizontal, the panel's width is the smaller of the a.i and a.q values, its height
        // is the a.q value, and it is anchored at END. Otherwise it spans the full width, wraps
        // its height and is anchored at BOTTOM.
        if (horizontal) {
            val exifLayoutParams = exifView.layoutParams as FrameLayout.LayoutParams
            val displayWidth = a.i(exifView.context)
            val displayHeight = a.q(exifView.context)
            val sizeMessage = "placeExifViewImmediately $displayWidth $displayHeight"
            c_2.a_4.C(3, "VideoItem - $sizeMessage")
            exifLayoutParams.width = minOf(
                a.i(exifView.context), a.q(exifView.context)
            )
            exifLayoutParams.height = displayHeight
            exifLayoutParams.gravity = Gravity.END
            exifView.layoutParams = exifLayoutParams

            // On the selected page the panel is shown in place and the wrapper is shifted by
            // hiddenOffset. Otherwise the panel is hidden, pushed off by its measured size, and
            // the wrapper is reset. Both axes are written each time, so a rotation leaves no shift
            // on the other axis.
            if (selectedLiveData.value == true) {
                exifView.visibility = View.VISIBLE
                videoWrapView.translationY = 0f
                exifView.translationY = 0f
                videoWrapView.translationX = offset
                exifView.translationX = 0f
            } else {
                exifView.visibility = View.INVISIBLE
                videoWrapView.translationY = 0f
                exifView.translationY = 0f
                videoWrapView.translationX = 0f
                exifView.translationX = exifView.measuredWidth.toFloat()
            }
        } else {
            val exifLayoutParams = exifView.layoutParams as FrameLayout.LayoutParams
            exifLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            exifLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            exifLayoutParams.gravity = Gravity.BOTTOM
            exifView.layoutParams = exifLayoutParams

            if (selectedLiveData.value == true) {
                exifView.visibility = View.VISIBLE
                videoWrapView.translationX = 0f
                exifView.translationX = 0f
                videoWrapView.translationY = offset
                exifView.translationY = 0f
            } else {
                exifView.visibility = View.INVISIBLE
                videoWrapView.translationX = 0f
                exifView.translationX = 0f
                videoWrapView.translationY = 0f
                exifView.translationY = exifView.measuredHeight.toFloat()
            }
        }

        val placedMessage = "placeExifViewImmediately ${exifView.width} ${exifView.height}"
        c_2.a_4.C(3, "VideoItem - $placedMessage")
    }

    /** The video surface view (TaskRunnable kind 5 sizes it once the player is prepared). */
    val renderView: TextureView get() = textureView

    fun resize(view: TextureView, videoWidth: Int, videoHeight: Int) = setSurfaceSize(view, videoWidth, videoHeight)

    // 设置视频播放 Surface 的大小
    fun setSurfaceSize(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val viewHeight = rootView.height
        val viewWidth = rootView.width

        val sizeMessage = "setSurfaceSize $viewWidth $viewHeight $videoWidth $videoHeight"
        c_2.a_4.C(3, "VideoItem - $sizeMessage")

        // Fits the video's aspect ratio inside the root: the height comes from the full width,
        // capped at the root's height, and the width then comes from that height. With a root of
        // 1080x1920 and a video of 1920x1080, the ratio is about 1.778, giving a height of 607 and
        // a width of 1079. Nothing changes while any size is 0 or less, for example before layout.
        if (videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            val hRatio = videoWidth.toFloat() / videoHeight.toFloat()
            val targetHeight = (viewWidth / hRatio).toInt().coerceAtMost(viewHeight)
            val targetWidth = (targetHeight * hRatio).toInt()

            val layoutParams = textureView.layoutParams
            // Layout params are reassigned only when the size differs, so an unchanged size
            // triggers no new layout request.
            if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
                layoutParams.width = targetWidth
                layoutParams.height = targetHeight
                textureView.layoutParams = layoutParams
            }
        }
    }

    /** A click on the page (ClickDispatcher case 16) shows the play control. */
    fun onItemClicked() = showPlayView()

    // 显示视频的播放控制视图
    fun showPlayView() {
        // The play button shows for 200 ms and is then hidden. Without photoView it stays visible.
        playView.visibility = View.VISIBLE
        photoView?.postDelayed({ playView.visibility = View.INVISIBLE }, 200L)

        // actionListener, when set, receives onToggle(false) each time the button is shown.
        actionListener?.onToggle(false)
    }

    // 切换视频的播放状态
    fun togglePlayback() {
        // isPlaying is read at the moment of the call to choose between pause and start. A null
        // player or a page that is not READY does nothing.
        if (state == PreviewState.READY) {
            // Message 4 pauses the player, message 3 starts it
            if (player?.mediaPlayer?.isPlaying == true) {
                player?.let {
                    val message = Message.obtain(it.handler)
                    message.what = 4
                    message.sendToTarget()
                }
            } else {
                player?.let {
                    val message = Message.obtain(it.handler)
                    message.what = 3
                    message.sendToTarget()
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
