/*
 * Draws a level meter: a rounded translucent background with four gradient-filled bars placed by
 * barLevel1..barLevel4. startRecording checks the RECORD_AUDIO permission, starts a MediaRecorder
 * that writes to a temp file, stores it in recorder, and schedules a ViewRefreshTask on a Timer
 * every 100 ms. onMeasure rebuilds the gradient for the measured size, and onDraw lays out the
 * bars from that size, so drawing depends on a prior measure.
 */
package com.valmevik.camera.camera.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.media.MediaRecorder
import android.os.Build
import android.util.AttributeSet
import android.view.View
import app.camera.ui.ViewRefreshTask
import app.file.FileUtils
import app.graphics.setRectSize
import androidx.core.content.ContextCompat as PermissionUtils
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import java.util.Timer
import java.util.TimerTask

/**
 * 绘制音量
 * @property paint Paint
 * @property gradient LinearGradient
 * @property rect1 Rect
 * @property rect2 Rect
 * @property rect3 Rect
 * @property rect4 Rect
 * @property barWidth Int
 * @property barGap Int
 * @property tag String
 * @property recorder MediaRecorder?
 * @property barLevel1 Float
 * @property barLevel2 Float
 * @property barLevel3 Float
 * @property barLevel4 Float
 * @property timer Timer?
 * @property timeTask TimerTask?
 */
class AudioVolumeDrawView : View {
    private val tag = "AudioVolumeDrawView"
    private val paint = Paint()
    /**
     * Until onMeasure replaces it, this gradient spans only a 1x1 px diagonal, so under CLAMP
     * nearly every pixel takes the last color.
     */
    private var gradient =
        LinearGradient(
            0f, 0f, 1f, 1f,
            intArrayOf(-0xb300, -0x2e17bc, 0x00ff66),
            floatArrayOf(0.0f, 0.5f, 1.0f),
            Shader.TileMode.CLAMP,
        )
    private val rect1 = Rect()
    private val rect2 = Rect()
    private val rect3 = Rect()
    private val rect4 = Rect()
    private val barWidth = DisplayHelper.dpToPxInt(5)
    private val barGap = DisplayHelper.dpToPxInt(2)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    // 录音
    var recorder: MediaRecorder? = null
    /**
     * Fractions of the usable height: each one places its bar's top, and barLevel1 and barLevel2
     * also set the heights of the first two bars.
     */
    var barLevel1 = 0f
    var barLevel2 = 0f
    var barLevel3 = 0f
    var barLevel4 = 0f
    var timer: Timer? = null

    /** [recorder] under the name the recording switch stops it by. */
    var mediaRecorder: MediaRecorder?
        get() = recorder
        set(value) { recorder = value }

    /** The tag this view logs under. */
    val logTag: String get() = tag
    var timeTask: TimerTask? = null
    @SuppressLint("MissingPermission")
    fun startRecording() {
        // Checked against the application context; without the permission the method logs and
        // returns before any recorder or timer exists.
        val permissionGranted = PermissionUtils.checkSelfPermission(
            BaseApp.getAppContext(), Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (!permissionGranted) {
            c_2.a_4.C(5, "$tag - start 无 RECORD_AUDIO 权限")
            return
        }
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
        // MediaRecorder needs the source first, then the output format before the encoder, then
        // prepare before start; calls made out of order throw IllegalStateException.
        mediaRecorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setAudioChannels(1)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setAudioSamplingRate(44100)
            setOutputFile("${FileUtils.getTempDirectoryPath("temp")}/audiorec")
            // A failed prepare or start is only logged; the recorder is still stored and the timer
            // still started.
            try {
                prepare()
                start()
            } catch (t: Throwable) {
                t.printStackTrace()
                c_2.a_4.C(6, "$tag - start, error: 无法prepare/start mediaRecorder，原因：${AppUtil.getErrorMessage(t)}")
            }
        }
        recorder = mediaRecorder

        timer = Timer()
        val task = ViewRefreshTask(this, 0)
        timeTask = task
        // Timer runs the task on its own background thread, once at once and then every 100 ms at
        // a fixed rate.
        timer?.scheduleAtFixedRate(task, 0L, 100L)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = 0f
        val top = 0f
        // The paint is reused for the background and the bars, so the shader left by the last draw
        // is cleared before the background fill.
        paint.shader = null
        paint.color = c_2.n(0.6f, Color.BLACK)
        paint.style = Paint.Style.FILL
        val right = measuredWidth.toFloat()
        val bottom = measuredHeight.toFloat()
        val radius = DisplayHelper.dpToPxInt(3).toFloat()
        canvas.drawRoundRect(RectF(left, top, right, bottom), radius, radius, paint)

        //绘制音量
        paint.shader = gradient

        // 初始化矩形
        val yOffset = (measuredWidth - barWidth * 3) / 2  //水平边缘左右间距
        // With a width of 60 px and a barWidth of 10 px, yOffset is (60 - 30) / 2 = 15; with a
        // height of 100 px the usable height is 100 - 2 * 15 = 70, so barLevel1 = 0.5 gives a 35
        // px first bar.
        val radioHeight = (measuredHeight - yOffset * 2)
        var rect1Top = t6_2.a(1f, barLevel1, radioHeight.toFloat(), yOffset.toFloat()).toInt()
        rect1.setRectSize(x = yOffset, y = rect1Top, barWidth, (barLevel1 * radioHeight).toInt())

        var rect2Top = t6_2.a(1f, barLevel2, radioHeight.toFloat(), yOffset.toFloat()).toInt()
        // In that example the second and fourth bars start at x = 45; the third and fourth bars
        // are barGap tall instead of being scaled by their level.
        rect2.setRectSize(x = yOffset * 3, y = rect2Top, barWidth, (barLevel2 * radioHeight).toInt())

        var rect3Top = t6_2.a(1f, barLevel3, radioHeight.toFloat(), yOffset.toFloat()).toInt()
        rect3.setRectSize(x = yOffset, y = rect3Top, barWidth, barGap)

        var rect4Top = t6_2.a(1f, barLevel4, radioHeight.toFloat(), yOffset.toFloat()).toInt()
        rect4.setRectSize(x = yOffset * 3, y = rect4Top, barWidth, barGap)
        // 绘制矩形
        paint.color = Color.RED
        // While a shader is set, the gradient supplies the bars' colors and only the alpha of
        // paint.color applies.
        canvas.drawRect(rect1, paint)

        paint.color = Color.RED
        canvas.drawRect(rect2, paint)

        paint.color = Color.RED
        canvas.drawRect(rect3, paint)

        paint.color = Color.RED
        canvas.drawRect(rect4, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        gradient =
            LinearGradient(
                0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
                intArrayOf(-0xb300, -0x2e17bc, -0xff009a),
                floatArrayOf(0.0f, 0.5f, 1.0f),
                Shader.TileMode.CLAMP,
            )
    }


}
