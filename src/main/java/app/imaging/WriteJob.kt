package app.imaging

import android.graphics.Bitmap
import app.gl.filter.CropRect

/**
 * WRITE线程需要的图片数据和图块区域
 */
data class WriteJob(val bitmap: Bitmap, val tileRect: CropRect) : EffectResult()
