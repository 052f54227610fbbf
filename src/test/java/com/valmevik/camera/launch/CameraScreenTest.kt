package com.valmevik.camera.launch

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Color
import com.jeremyliao.liveeventbus.logger.DefaultLogger
import com.jeremyliao.liveeventbus.logger.Logger
import java.util.logging.Level
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.util.SizeF
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import app.camera.AspectRatio
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.FlashMode
import app.camera.FocusMode
import app.camera.paramadjust.UnitStore
import app.camera2.CameraAdapter
import app.camera2.PresetManager
import app.encoder.VideoWriter
import app.exif.CameraConfig
import app.exif.ParamType
import app.exif.ShotButtonState
import app.exif.TimerItem
import app.preset.PresetParser
import camera.CameraController2
import camera.CameraFilterManager
import camera.CameraState
import camera.SessionState
import camera.TakePhotoSessionManager
import camera.ui.CameraFragment
import encoder.VideoDrainCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.album.AlbumTabTest
import com.valmevik.camera.camera.view.AudioVolumeIndicatorView
import com.valmevik.camera.camera.view.CameraAdjustEVView
import com.valmevik.camera.camera.view.CameraCoverImageView
import com.valmevik.camera.camera.view.CameraDropDownView
import com.valmevik.camera.camera.view.CameraFocusView
import com.valmevik.camera.camera.view.CameraFormatView
import com.valmevik.camera.camera.view.CameraGestureDetector
import com.valmevik.camera.camera.view.CameraHistogramContainerView
import com.valmevik.camera.camera.view.CameraPermissionTipsView
import com.valmevik.camera.camera.view.CameraPreviewEffectView
import com.valmevik.camera.camera.view.CameraQuickStartView
import com.valmevik.camera.camera.view.CameraRecordTimeView
import com.valmevik.camera.camera.view.CameraRightTopButtonGroupView
import com.valmevik.camera.camera.view.CameraSignatureButton
import com.valmevik.camera.camera.view.FrontCameraFlashLightView
import com.valmevik.camera.camera.view.ShotButtonView
import com.valmevik.camera.camera.view.TimeLapseBulbView
import com.valmevik.camera.camera.view.TimeLapseIndicatorView
import com.valmevik.camera.camera.view.ValmevikSurfaceView
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.camera.view.pop.CameraOtherAppView
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.StreamConfigurationMapBuilder
import record.RecordCallback
import com.valmevik.camera.launch.AppStart.find
import com.valmevik.camera.launch.AppStart.settle
import com.valmevik.camera.launch.AppStart.menuClick
import recorder.VideoEncodeThread

/**
 * The camera screen from the program's start: on a first start the camera opens over the tab
 * screen with its shutter, photo/video switch and filter button; the filter button opens the
 * filter pop view. (Shooting needs a camera device, which Robolectric lacks.)
 */
@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {

    @After
    fun endScreens() = AppStart.endScreens()

    @Test
    fun cameraOpensWithControlsAndFilterButtonOpensFilterPop() {
        val activity = AppStart.toCamera()

        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        for (id in listOf(R.id.shot_button, R.id.tv_photo, R.id.tv_video, R.id.camera_filter_button)) {
            assertTrue(camera.findViewById<View>(id).isShown)
        }

        // The photo/video switch: the preview is covered while the capture mode changes, the
        // shutter turns to video, then the controller turns to the camera device.
        camera.findViewById<View>(R.id.tv_video).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(CaptureType.Video, CameraController2.instance!!.settings.captureMode)
        val shutter = camera.findViewById<ShotButtonView>(R.id.shot_button).shotButton
        assertEquals(ShotButtonState.VIDEO_NORMAL, shutter.state)

        // A recording's start and end as the encoder reports them to its callback (the encoder can't
        // run here: a writer whose encode thread is marked running, 5 s in, stands for it): the
        // shutter shows the recording and the clock runs, then both are back.
        val controller = CameraController2.instance!!
        controller.videoRecorder = VideoWriter().apply {
            videoThread = VideoEncodeThread(this, VideoDrainCallback(this)).apply { running = true }
            recordedDuration = 5_000_000
        }
        val recording = RecordCallback().apply { this.controller = controller }
        val clock = (find(camera, CameraRecordTimeView::class.java) as CameraRecordTimeView).timeText
        // The preview's red border shows while it records: the effect view draws it as four red rects.
        val effect = find(camera, CameraPreviewEffectView::class.java)!!
        fun redBorder() = shadowOf(Canvas(Bitmap.createBitmap(effect.width, effect.height, Bitmap.Config.ARGB_8888)).also { effect.draw(it) })
            .let { c -> c.rectPaintHistoryCount == 4 && c.getDrawnRect(0).paint.color == Color.RED }
        recording.onRecordStarted(0)
        AppStart.idle()
        assertEquals(ShotButtonState.VIDEO_RECORDING, shutter.state)
        assertEquals("00:00:05", clock.text.toString())
        assertTrue(redBorder())
        recording.onRecordFinished("", false)
        AppStart.idle()
        assertEquals(ShotButtonState.VIDEO_NORMAL, shutter.state)
        assertEquals("00:00:00", clock.text.toString())
        assertFalse(redBorder())

        camera.findViewById<View>(R.id.camera_filter_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(find(camera, CameraFilterPopView::class.java)!!.isShown)
    }

    @Test
    fun quickMenusAndManualControlsChangeCameraSettings() {
        val activity = AppStart.toCamera()
        val fragment = activity.supportFragmentManager.findFragmentByTag("CameraFragment") as CameraFragment
        val camera = fragment.requireView()
        val vm = fragment.cameraViewModel!!
        val controller = CameraController2.instance!!
        val settings = controller.settings
        fun click(id: Int) { camera.findViewById<View>(id).performClick(); AppStart.idle() }

        // The quick menus: each button opens its menu (or toggles), the picked row reaches the settings.
        click(R.id.iv_radio); menuClick(camera, "16:9")
        assertEquals(AspectRatio.RATIO_16_9, vm.cameraRatioTypeEvent.value)
        click(R.id.iv_line_view)
        assertEquals(true, vm.nineGridLineEnableEvent.value)
        // Its long press opens the grid menu: the histogram item shows the histogram, the zebra item
        // switches the zebra pattern; then both stored switches, which later screens start from, are put back.
        fun gridMenu(label: String) { camera.findViewById<View>(R.id.iv_line_view).performLongClick(); AppStart.idle(); menuClick(camera, label) }
        val histogram = find(camera, CameraHistogramContainerView::class.java)!!
        gridMenu("Histogram")
        assertTrue(histogram.isShown)
        gridMenu("Zebra")
        assertTrue(CameraFilterManager.zebraPatternEnabled)
        gridMenu("Histogram"); gridMenu("Zebra")
        assertFalse(histogram.isShown || CameraFilterManager.zebraPatternEnabled)
        click(R.id.iv_flash_view)
        assertEquals(FlashMode.FLASH_ON, settings.flashModePhoto)
        click(R.id.iv_timer_view); menuClick(camera, "3s")
        assertEquals(3, (vm.changeTimerEvent.value as TimerItem).seconds)
        assertEquals(ShotButtonState.PHOTO_TIMER, camera.findViewById<ShotButtonView>(R.id.shot_button).shotButton.state)
        click(R.id.focusModeButton); menuClick(camera, "AF-S")
        assertEquals(FocusMode.AFS, settings.focusMode)
        click(R.id.formatButton); menuClick(camera, "PNG")
        assertEquals(CameraFormatView.FORMAT_PNG, settings.photoSaveFileType)
        click(R.id.iv_flip_len)
        assertFalse(controller.isFrontCamera) // the controller's name for the back lens: now the front one
        click(R.id.screen_brightness_image_view)
        assertEquals(1f, activity.window.attributes.screenBrightness)

        // Manual controls: the mode menu's M, then the param bar's ISO opens the wheel on ISO.
        click(R.id.modeButton); menuClick(camera, "M")
        assertEquals(CameraMode.Manual, settings.mode)
        val adjust = camera.findViewById<CameraParamAdjustManagerView>(R.id.paramAdjustView)
        assertEquals(listOf(ParamType.ISO, ParamType.ExposureTime, ParamType.EV, ParamType.WhiteBalance, ParamType.Zoom),
            adjust.paramList.map { it.type })
        val bar = adjust.paramBarView.linearLayoutContainer
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.tag == ParamType.ISO }.performClick()
        AppStart.idle()
        assertTrue(adjust.wheelView.isShown)
        assertEquals(ParamType.ISO, UnitStore.currentUnit)
    }

    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /** The camera's filter button opens the filter pop view, laid out as shown. */
    private fun openFilterPop(camera: View): CameraFilterPopView {
        camera.findViewById<View>(R.id.camera_filter_button).performClick()
        AppStart.idle()
        return (find(camera, CameraFilterPopView::class.java) as CameraFilterPopView).also { layOut(it) }
    }

    @Test
    fun liveFilterPickAndOtherAppsPanel() {
        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        val pop = openFilterPop(camera)
        // The filter list holds the registry's filters; a tapped row becomes the live filter.
        val list = pop.filterRecyclerView
        assertEquals(CameraFilterManager.filters.size, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        AppStart.idle()
        assertEquals(CameraFilterManager.filters[1].id, CameraFilterManager.currentFilter!!.id)

        // The "more" button opens the other-apps panel (the camera UI locks under it); an app opens its link.
        camera.findViewById<View>(R.id.iv_more).performClick()
        AppStart.idle()
        val panel = find(camera.rootView, CameraOtherAppView::class.java)!!
        assertTrue(panel.isShown)
        panel.findViewById<View>(R.id.icon_other_zine).performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("https://notes-app.example", link.dataString)
        panel.findViewById<View>(R.id.iv_other_hide).performClick()
        AppStart.idle()
        assertFalse(panel.isShown)
    }

    @Test
    fun presetListShowsTheFivePresetsAndOneApplies() {
        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        val pop = openFilterPop(camera)
        val tabs = ArrayList<View>()
        pop.findViewsWithText(tabs, activity.getString(R.string.preset_name), View.FIND_VIEWS_WITH_TEXT)
        tabs.single().performClick()
        AppStart.idle()
        layOut(pop)
        // The bundled presets (assets Preset/*.vlp), in the popup's order; a tapped one is the live preset.
        val list = pop.presetRecyclerView
        assertTrue(list.isShown)
        assertEquals(listOf("F2", "T2", "Intax", "Z80", "67"), (list.adapter as CameraAdapter).items.map { it.title })
        list.getChildAt(2).performClick()
        AppStart.idle()
        val intax = PresetManager.selectedPreset!!
        assertEquals("Intax", intax.name)
        assertEquals(0.6f, intax.config.shadows.progress)
        assertTrue(camera.findViewById<View>(R.id.cameraPresetCoverView).isShown)
        PresetManager.selectPreset(-1)

        // A preset's crop entry alone (aspect, crop size and centre as fractions of the image) gives
        // the image rect it was written from: twice the crop's size here, centred on it.
        val crop = """{"name":"c","data":{"crop":{"aspect":1,"wa":0.5,"ha":0.5,"imageCenter":{"x":0.5,"y":0.5},
            "transform":{"a":1,"b":0,"c":0,"d":1,"tx":0,"ty":0},"rotationDeg":0}}}"""
        val cropped = PresetParser.fromJson(crop)!!.config.cropRotate
        assertEquals(2 * cropped.cropRect.width(), cropped.imageRect.width(), 0.01f)
        assertEquals(cropped.cropRect.centerY(), cropped.imageRect.centerY(), 0.01f)
    }

    /**
     * The camera's views that its layout holds, each shown where its code puts it: at the start,
     * or when the event it waits for comes (the quick-start guide, the
     * histogram and EV switches, a new source's cover, the front flash, time-lapse and video mode).
     */
    @Test
    fun cameraViewsShowOnTheirEvents() {
        CameraConfig.isWatermarkEnabled = true // the settings' watermark switch, which the signature button follows
        val fragment = AppStart.toCamera().supportFragmentManager.findFragmentByTag("CameraFragment") as CameraFragment
        val camera = fragment.requireView()
        val vm = fragment.cameraViewModel!!
        fun shown(type: Class<*>) = find(camera, type)!!.isShown
        fun post(key: String, value: Any?) { LiveEventBus.get<Any?>(key).post(value); AppStart.idle() }

        assertTrue(shown(CameraPermissionTipsView::class.java)) // CAMERA is not granted yet
        assertTrue(shown(CameraPreviewEffectView::class.java))
        assertTrue(shown(CameraQuickStartView::class.java))
        assertTrue(shown(CameraSignatureButton::class.java))
        assertTrue(shown(CameraRightTopButtonGroupView::class.java))
        post("Camera_ShowQuickStartView", true)
        assertTrue(shown(CameraDropDownView::class.java))
        vm.histogramEnableEvent.value = true
        assertTrue(shown(CameraHistogramContainerView::class.java))
        vm.histogramEnableEvent.value = false // the stored setting, which later camera screens start from, back off
        vm.adjustEVShowEvent.value = true
        assertTrue(shown(CameraAdjustEVView::class.java))
        post("Camera_GetPreviewImage", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertTrue(shown(CameraCoverImageView::class.java))
        post("Camera_Flash_FrontFlashOn", null)
        assertTrue(shown(FrontCameraFlashLightView::class.java))

        camera.findViewById<View>(R.id.modeButton).performClick(); AppStart.idle()
        menuClick(camera, "Timelapse")
        assertTrue(shown(TimeLapseIndicatorView::class.java))
        val shutter = camera.findViewById<ShotButtonView>(R.id.shot_button).shotButton
        val r = Rect().also { shutter.getGlobalVisibleRect(it) }
        fun tapShutter() {
            shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
            shutter.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
            AppStart.idle()
        }
        tapShutter() // the time-lapse runs
        assertTrue(shown(TimeLapseBulbView::class.java))
        tapShutter() // and stops

        camera.findViewById<View>(R.id.tv_video).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shown(CameraRecordTimeView::class.java))
        assertTrue(shown(AudioVolumeIndicatorView::class.java))
    }

    @Test
    fun deviceTurnReachesTheEventsReaders() {
        AppStart.addAccelerometer()
        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        val tips = camera.findViewById<View>(R.id.select_filter_tips_view).apply { translationX = 40f; rotation = 90f }
        val vip = activity.findViewById<View>(R.id.tv_vip).apply { visibility = View.GONE }
        val errors = ArrayList<String>()
        LiveEventBus.config().setLogger(object : Logger {
            override fun log(level: Level, msg: String) { if (level == Level.WARNING) errors.add(msg) }
            override fun log(level: Level, msg: String, th: Throwable) { if (level == Level.WARNING) errors.add(msg) }
        })
        try {
            AppStart.turn(activity, 9.8f, 0f) // gravity along the device's x axis: turned into landscape
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        } finally {
            LiveEventBus.config().setLogger(DefaultLogger())
            AppStart.turn(activity, 0f, 9.8f) // and back upright, the rotation later screens start from
        }
        assertEquals(listOf<String>(), errors)
        assertEquals(0f, tips.translationX + tips.rotation) // the camera's filter tips laid out anew
        assertEquals(View.VISIBLE, vip.visibility) // the settings' login title refreshed
    }

    /**
     * The camera's JPEG: Robolectric's ImageReader images carry no planes, so the test's camera
     * hands the photo reader this JPEG as its image's one plane.
     */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class JpegSurfaceImage : ShadowImageReader.ShadowSurfaceImage() {
        @Implementation
        protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })

        companion object {
            var jpeg = ByteArray(0)
        }
    }

    /**
     * The camera device is a host: a back and a front camera registered with Robolectric's camera service
     * (JPEG, YUV and preview sizes, the keys the controller reads), the CAMERA permission granted,
     * and the window's surface handed to the preview's SurfaceView as the window system does.
     * The controller opens the camera, the render thread makes the camera texture and the preview
     * session is configured on it; the menus then change the running camera and the shutter takes
     * the capture path: the shutter sound plays and, once the camera hands the photo reader its
     * JPEG, the photo is saved to the album (the MediaStore of AlbumTabTest). The switch button
     * turns to the front camera and back, each with its preview session and photos.
     */
    companion object {
        /** A back camera (with [front]: a front one) registered with Robolectric's camera service, the CAMERA permission granted; [yuv]: more YUV sizes. */
        fun addBackCamera(vararg yuv: Size, front: Boolean = false) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, if (front) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.7f))
                set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
                // HAL formats: BLOB (JPEG), YCbCr 420 and implementation-defined (preview).
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21, Size(640, 480)).addOutputSize(0x23, Size(640, 480)).addOutputSize(0x22, Size(640, 480))
                    .apply { yuv.forEach { addOutputSize(0x23, it) } }.build())
            }
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(if (front) "1" else "0", characteristics)
        }

        /** The window's surface handed to the preview's SurfaceView, as the window system does; waits for the preview session on it. */
        fun showPreview(activity: CameraActivity): ValmevikSurfaceView {
            val preview = find(activity.window.decorView, ValmevikSurfaceView::class.java) as ValmevikSurfaceView
            val holder = shadowOf(preview).fakeSurfaceHolder
            val windowSurface = Surface(SurfaceTexture(0))
            val screen = object : SurfaceHolder by holder { override fun getSurface() = windowSurface }
            holder.callbacks.forEach { it.surfaceCreated(screen); it.surfaceChanged(screen, 1, 1080, 1920) }
            settle { CameraController2.instance!!.captureSession?.state == SessionState.Configured }
            return preview
        }
    }

    @Test
    @Config(shadows = [JpegSurfaceImage::class])
    fun cameraDeviceOpensPreviewSessionAndShutterSavesPhoto() {
        val app = RuntimeEnvironment.getApplication()
        addBackCamera()
        addBackCamera(front = true)

        val activity = AppStart.toCamera()
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment")!!.requireView()
        val controller = CameraController2.instance!!
        settle { controller.cameraState == CameraState.Opened }
        assertEquals(CameraState.Opened, controller.cameraState)

        val preview = showPreview(activity)
        assertEquals(SessionState.Configured, controller.captureSession!!.state)

        // Two taps on the preview: the focus ring shows at each, and each point becomes the camera's AF region.
        val gestures = find(camera, CameraGestureDetector::class.java)!!
        val ring = find(camera, CameraFocusView::class.java)!!
        val area = Rect().also { preview.getGlobalVisibleRect(it) }
        val box = Rect().also { (ring.parent as View).getGlobalVisibleRect(it) }
        val regions = listOf(0.25f to 0.3f, 0.7f to 0.6f).map { (fx, fy) ->
            val x = area.left + area.width() * fx
            val y = area.top + area.height() * fy
            gestures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            gestures.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
            AppStart.idle()
            assertTrue(ring.isShown)
            assertEquals(box.width() * fx, ring.x + ring.layoutParams.width / 2f, 1f)
            assertEquals(box.height() * fy, ring.y + ring.layoutParams.height / 2f, 1f)
            controller.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS)!!.single()
        }
        val centre = controller.buildMeteringRectangle(0.5f, 0.5f) { it / 8 }
        assertEquals(3, (regions + centre).distinct().size) // a region of each point's own, neither the centre's
        // A tap at each corner of the preview: its region starts on the sensor, at most at its edge.
        for (cx in listOf(area.left + 1f, area.right - 1f)) for (cy in listOf(area.top + 1f, area.bottom - 1f)) {
            gestures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0))
            gestures.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, cx, cy, 0))
            AppStart.idle()
            assertTrue(controller.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS)!!.single().run { x >= 0 && y >= 0 })
        }

        // The aspect menu now reaches the running camera.
        camera.findViewById<View>(R.id.iv_radio).performClick(); AppStart.idle()
        menuClick(camera, "16:9")
        assertEquals(AspectRatio.RATIO_16_9, controller.settings.aspectType)

        // A tap on the shutter (the shutter sound on): the photo's session (settings, EXIF) is recorded and its capture sent.
        CameraConfig.isSoundEnabled = true
        Robolectric.setupContentProvider(AlbumTabTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        val shutter = camera.findViewById<ShotButtonView>(R.id.shot_button).shotButton
        val sounding = { players.any { it.sourceResId == R.raw.iphone_shutter && it.state == ShadowMediaPlayer.State.STARTED } }
        fun shoot(): Long {
            val before = TakePhotoSessionManager.sessions.keys.toSet()
            AppStart.tap(shutter)
            settle { TakePhotoSessionManager.sessions.size > before.size && sounding() }
            return (TakePhotoSessionManager.sessions.keys - before).single()
        }
        val id = shoot()
        assertEquals(AspectRatio.RATIO_16_9, TakePhotoSessionManager.sessions.getValue(id).cameraParam!!.aspectType)
        assertTrue(TakePhotoSessionManager.getExif(id)!!.iso.isNotEmpty())
        // The shot plays the chosen shutter sound (the default one for a free user).
        assertTrue(sounding())

        // The camera hands the reader the JPEG: the photo is decoded and saved into DCIM/Valmevik.
        JpegSurfaceImage.jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        fun save(id: Long) {
            val reader = controller.photoImageReader!!.surface
            reader.unlockCanvasAndPost(reader.lockCanvas(null))
            settle { TakePhotoSessionManager.sessions.getValue(id).uri != null }
            val saved = File(app.contentResolver.query(TakePhotoSessionManager.sessions.getValue(id).uri!!, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
                .use { it.moveToFirst(); it.getString(0) })
            assertTrue(saved.path.contains("DCIM/Valmevik/"))
            assertEquals(64, BitmapFactory.decodeFile(saved.path).width)
        }
        save(id)

        // A touch on the switch button opens the front camera, another the back one: each gets its
        // preview session, the flash button (hidden while switching) shows again, and a shutter touch saves its photo.
        for (back in listOf(false, true)) {
            AppStart.tap(camera.findViewById(R.id.iv_flip_len))
            settle { controller.settings.isBackCamera == back && controller.captureSession?.state == SessionState.Configured }
            assertEquals(back, controller.settings.isBackCamera)
            assertEquals(SessionState.Configured, controller.captureSession!!.state)
            assertTrue(camera.findViewById<View>(R.id.iv_flash_view).isShown)
            save(shoot())
        }
        // The window takes its surface back: the render thread has let it go when the callback returns.
        val render = preview.renderer!!
        shadowOf(preview).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceDestroyed(holder) } }
        assertFalse(render.isAlive)
        File("DCIM").walkBottomUp().forEach { if (it.isDirectory) it.delete() }
    }
}
