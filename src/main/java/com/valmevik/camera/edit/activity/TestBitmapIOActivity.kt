/*
 * Test screen that reads the image file named by the intent's "path" extra through
 * ImageFileManager, whose completion goes to a ReadComplete holding the manager and this activity.
 * All four seek bars, for origin x/y and size x/y, share one BitmapIOSeekBarListener built with
 * this activity. The mutable public fields origin, minSize, currentSize and imageFile hold the
 * state those objects can reach.
 */
package com.valmevik.camera.edit.activity

import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import android.graphics.Color
import androidx.activity.SystemBarStyle
import app.photoedit.BitmapIOSeekBarListener
import imagefile.ImageFileManager
import loading.ReadComplete
import java.io.File

class TestBitmapIOActivity : AppCompatActivity() {

    val tag = "TestBitmapIOActivity"

    val imageViewRef: ImageView
        get() = findViewById(R.id.imageView)

    val originXRef: SeekBar
        get() = findViewById(R.id.originX)

    val originYRef: SeekBar
        get() = findViewById(R.id.originY)

    val sizeXRef: SeekBar
        get() = findViewById(R.id.sizeX)

    val sizeYRef: SeekBar
        get() = findViewById(R.id.sizeY)

    val origin = Point()

    var minSize = Size(4, 4)

    val seekBarListener = BitmapIOSeekBarListener(this)

    var currentSize = Size(0, 0)

    var imageFile: File ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        window.attributes.apply {
            // On API 30 and up content may extend into every cutout edge; earlier versions get
            // short edges only. Reassigning the attributes makes the window apply the change.
            layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= 30) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }.also { params -> window.attributes = params }

        setContentView(R.layout.activity_test_bitmap_io)

        originXRef.setOnSeekBarChangeListener(seekBarListener)
        originYRef.setOnSeekBarChangeListener(seekBarListener)
        sizeXRef.setOnSeekBarChangeListener(seekBarListener)
        sizeYRef.setOnSeekBarChangeListener(seekBarListener)

        // A missing extra gives an empty path, which is still passed to ImageFileManager.
        val path = intent.getStringExtra("path") ?: ""
        val msg = "onCreate, path: $path"
        c_2.a_4.C(4, "$tag - $msg")
        ImageFileManager(path).apply {
            // The callback is set inside apply, before load() runs, so it is in place when loading
            // starts.
            callback = ReadComplete(9, this, this@TestBitmapIOActivity)
        }.load()
    }
}
