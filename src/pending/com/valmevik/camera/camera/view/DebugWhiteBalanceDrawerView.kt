/*
 * Draws every line of LensCalibrationTable on a white canvas, treating the endpoints as fractions
 * of the view's width and height. It highlights in blue the two lines whose nearer endpoint lies
 * closest to the last point received on the "abc" LiveEventBus channel, and marks that point in
 * red.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet

import com.jeremyliao.liveeventbus.LiveEventBus

import app.camera.LensCalibrationTable

import geometry.ImageUtils

import camera.ui.asLiveRoomContext

import kotlin.math.min

class DebugWhiteBalanceDrawerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? =null,
	defStyleAttr: Int = 0,
) : BaseCameraUI(context, attrs, defStyleAttr) {

	private val touchPoint = PointF()

	init {
		setBackgroundColor(Color.WHITE)
		// The payload is cast to PointF, so any other type throws. Its coordinates are copied into
		// touchPoint, and then a redraw is requested.
		LiveEventBus.get<Any>("abc").observe(context.asLiveRoomContext().lifecycleOwner) {
			touchPoint.set(it as PointF)
			invalidate()
		}
	}

	private val paint = Paint()

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val w = this.measuredWidth.toFloat()
		val h = this.measuredHeight.toFloat()
		val table = LensCalibrationTable
		canvas.drawColor(Color.WHITE)
		paint.apply {
			color = Color.RED
			strokeWidth = 5f
			style = Paint.Style.STROKE
		}
		// 标定线
		for (item in table.calibrationTable) {
			paint.color = Color.GREEN
			canvas.drawLine(item.ncpLower.x * w, item.ncpLower.y * h, item.ncpUpper.x * w, item.ncpUpper.y * h, paint)
		}

		// 标出离触摸点最近的两条线
		paint.color = Color.BLUE
		val point = PointF(touchPoint.x, touchPoint.y)
		// Distances are taken to the closer endpoint of each line, before scaling to view pixels.
		// The search starts from first(), which throws on an empty table.
		var nearestLine = table.calibrationTable.first()
		var nearestDistance = 99999f
		for (item in table.calibrationTable) {
			val distance = min(ImageUtils.distance(item.ncpLower, point), ImageUtils.distance(item.ncpUpper, point))
			if (distance < nearestDistance) {
				nearestLine = item
				nearestDistance = distance
			}
		}
		var secondLine = table.calibrationTable.first()
		var secondDistance = 9999f
		for (item in table.calibrationTable) {
			// Any line equal to the nearest one is skipped. With a single line, secondLine stays
			// the first entry, so the same line is drawn twice.
			if (item != nearestLine) {
				val distance = min(ImageUtils.distance(item.ncpLower, point), ImageUtils.distance(item.ncpUpper, point))
				if (distance < secondDistance) {
					secondLine = item
					secondDistance = distance
				}
			}
		}
		for (item in arrayListOf(nearestLine, secondLine)) {
			canvas.drawLine(item.ncpLower.x * w, item.ncpLower.y * h, item.ncpUpper.x * w, item.ncpUpper.y * h, paint)
		}
		// 触摸点
		paint.color = Color.RED
		// The point takes the 5-pixel stroke width set above, so it shows as a visible dot.
		canvas.drawPoint(touchPoint.x * w, touchPoint.y * h, paint)
	}
}
