/*
 * Draws a captured image as a thumbnail: a white filled background, then the bitmap center-cropped
 * to the view's aspect ratio and drawn 10 px inside each edge, all clipped to the outline from
 * RoundOutlineProvider(1). The bitmap, exif and id are plain fields filled by the container, which
 * reads an id of -1 as nothing to wait for.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.camera.ui.RoundOutlineProvider
import app.exif.CameraExif

/**
 * 用于展示 拍摄的图片
 */
class CameraThumbnailView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  var cameraExif: CameraExif? = null
  var bitmap: Bitmap? = null

  /**
   * 当前项目的id
   * -1 表示不需要等待保存
   */
  var id: Long = 0

  private val paint = Paint()
  private val bounds = Rect(0, 0, width, right)

  var bitmapSourceRect = Rect()

  init {
    outlineProvider = RoundOutlineProvider(1)
    clipToOutline = true
  }

  override fun onDraw(c: Canvas) {
    super.onDraw(c)

    val w = width
    val h = height
    val b = bounds
    b.set(0, 0, w, h)

    //绘制背景
    val p = paint
    p.style = Paint.Style.FILL
    p.color = Color.WHITE
    c.drawRect(b, p)

    // 保持比例和中心点，区域内缩10px 绘制
    bitmap?.run {
      // A recycled bitmap leaves only the white background already drawn.
      if (this.isRecycled) {
        return
      }

      // 获取原始的bitmap 区域
      bitmapSourceRect.set(
        0, 0, this.width, this.height
      )

      // 获取源bitmap的宽高比
      val srcBitmapRatio = 1.0f * this.width / this.height * 1.0f
      // 获取目标bounds区域的宽高比
      val dstBoundsRatio = 1.0f * b.width() / b.height() * 1.0f
      var srcWidth = 0
      var srcHeight = 0
      // For example, a 400x300 bitmap in a 100x100 view has ratio 1.33 > 1, so the crop is 300x300
      // with offsetX (400-300)/2 = 50 and offsetY 0, and source (50,0,350,300) is drawn into
      // (10,10,90,90).
      if (srcBitmapRatio > dstBoundsRatio) {
        // 图片比较 扁，所以 高不超过
        srcHeight = this.height
        srcWidth = (srcHeight * dstBoundsRatio).toInt()
      } else {
        // 图片较长, 宽度不超过 测量的
        srcWidth = this.width
        srcHeight = (srcWidth / dstBoundsRatio).toInt()
      }
      // The inset is applied after both ratios were taken from the full bounds.
      b.inset(10, 10)

      // 原始是 中心的起始开始
      val offsetX = (srcWidth - this.width) * -1 / 2
      val offsetY = (srcHeight - this.height) * -1 / 2
      bitmapSourceRect.set(
        offsetX, offsetY, offsetX + srcWidth, offsetY + srcHeight
      )

      c.drawBitmap(
        this, bitmapSourceRect, b, p
      )
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }
}
