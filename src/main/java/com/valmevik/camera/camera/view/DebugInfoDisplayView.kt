/*
 * Runs as a Runnable that rebuilds a text dump of the camera's last CaptureResult (current camera,
 * frame rate, focus, exposure and flash) and then schedules itself again 100 ms later on this
 * view. The shared enabled flag decides the content: while it is false, each pass writes an empty
 * string, but the loop keeps running. The text fills a TextView added in init that takes the whole
 * view, and the view removes itself from its parent when it is constructed.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Color
import android.hardware.camera2.CaptureResult
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import camera.CameraController2

import app.camera.ui.CameraLifecycle

import captureinfo.CaptureResultText

import app.util6.MiscUtils

import viewutil.detachFromParent

class DebugInfoDisplayView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle, Runnable {
	/**
	 * A Float textSize is taken by TextView as sp, so this is 10 sp.
	 */
	private val infoTextView: TextView = TextView(context).also {
		it.setTextColor(Color.WHITE)
		it.gravity = Gravity.CENTER_VERTICAL
		it.textSize = 10F
	}

	init {
		// -1 by -1 is MATCH_PARENT in both directions.
		addView(infoTextView, ViewGroup.LayoutParams(-1, -1))
		detachFromParent()
	}


	override fun prepare() {

	}

	override fun release() {

	}

	override fun refreshVisibility() {

	}

	/**
	 * Every call posts another run, so each further outside call starts another 100 ms chain next
	 * to the running ones. With no controller or capture result, the lines still appear with null
	 * values, for example "afState: unknown(null)".
	 */
	override fun run() {
		val sb = StringBuilder()
		val res = CameraController2.instance?.lastCaptureResult
		if (enabled) {
			sb.appendLine("Camera:")
			sb.appendLine(CameraController2.instance?.currentCamera)

			// 显示当前帧率
			sb.append("FPS: ${ValmevikSurfaceView.frameRate} / ${ValmevikSurfaceView.sharedState.targetFps()}\n")

			// 对焦状态
			sb.appendLine()
			sb.appendLine("Focus:")
			sb.appendLine("afMode: ${CaptureResultText.afModeName(res?.get(CaptureResult.CONTROL_AF_MODE))} ")
			sb.appendLine("afState: ${res?.get(CaptureResult.CONTROL_AF_STATE).let {
				when (it) {
					CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> "ActiveScan($it)"
					CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> "FocusedLocked($it)"
					CaptureResult.CONTROL_AF_STATE_INACTIVE -> "Inactive($it)"
					CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> "PassiveFocused($it)"
					CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> "PassiveScan($it)"
					CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> "NotFocusedLocked($it)"
					CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> "PassiveUnfocused($it)"
					else -> "unknown($it)"
				}
			}} ")
			sb.appendLine("afTrigger: ${res?.get(CaptureResult.CONTROL_AF_TRIGGER).let {
				when (it) {
					CaptureResult.CONTROL_AF_TRIGGER_START -> "Start($it)"
					CaptureResult.CONTROL_AF_TRIGGER_CANCEL -> "Cancel($it)"
					CaptureResult.CONTROL_AF_TRIGGER_IDLE -> "Idle($it)"
					else -> "unknown($it)"
				}
			}} ")
			sb.appendLine("focusDistance: ${res?.get(CaptureResult.LENS_FOCUS_DISTANCE)}")

			// 曝光状态
			sb.appendLine()
			sb.appendLine("Exposure:")
			val meteringRect = res?.get(CaptureResult.CONTROL_AE_REGIONS).contentToString()
			sb.appendLine("MeteringRect: $meteringRect")
			sb.appendLine("AE Mode: ${CaptureResultText.aeModeName(res?.get(CaptureResult.CONTROL_AE_MODE))}")
			sb.appendLine("AE Lock: ${res?.get(CaptureResult.CONTROL_AE_LOCK)}")
			sb.appendLine("AE State: ${CaptureResultText.aeStateName(res?.get(CaptureResult.CONTROL_AE_STATE))}")
			sb.appendLine("ISO(Sensitivity): ${res?.get(CaptureResult.SENSOR_SENSITIVITY)}")
			// A missing exposure time is formatted as 0 rather than as null.
			val exposureTime = res?.get(CaptureResult.SENSOR_EXPOSURE_TIME) ?: 0L
			val exposureTimeTxt = MiscUtils.formatExposure(exposureTime)
			sb.appendLine("ExposureTime: ${MiscUtils.formatExposure(res?.get(CaptureResult.SENSOR_EXPOSURE_TIME) ?: 0L)}")
			sb.appendLine("EV: ${res?.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION)}")

			sb.appendLine()
			sb.appendLine("AE Target FPS Range: ${res?.get(CaptureResult.CONTROL_AE_TARGET_FPS_RANGE)}")

			// 闪光灯
			sb.appendLine()
			sb.appendLine("闪光灯")
			// These are the CaptureResult.FLASH_MODE codes: 0 is off, 1 single and 2 torch.
			sb.appendLine("FlashMode: ${res?.get(CaptureResult.FLASH_MODE).let {
				when (it) {
					1 -> "Single($it)"
					2 -> "Torch($it)"
					0 -> "Off($it)"
					else -> "unknown($it)"
				}}}")
			sb.appendLine("FlashState: ${CaptureResultText.flashStateName(res?.get(CaptureResult.FLASH_STATE))}")
		}
		infoTextView.text = sb.toString()
		postDelayed(this, 100)
	}

	companion object {
		/**
		 * Shared by all instances, so a change shows up on each view's next 100 ms pass.
		 */
		@JvmField
		var enabled = false
	}
}
