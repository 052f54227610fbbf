/*
 * Builds a one-icon camera control that shows the sun drawable and only logs when clicked. It
 * hides itself and leaves its parent as soon as it is constructed, and its lifecycle hooks do
 * nothing.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Surface
import android.view.View

import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection

import app.util4.AppUtil

import app.exif.CameraConfig

import viewutil.detachFromParent

class DebugButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? =null,
	defStyleAttr: Int = 0,
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

	init {
		View.inflate(context, R.layout.camera_common_one_icon_button, this)
		findViewById<BaseImageView>(R.id.icon).setImageResource(R.drawable.icon_sun)
		setOnClickListener {
			AppUtil.log("DebugButton", "触摸了DebugButton")
		}
		visibility = GONE
		detachFromParent()
	}

	override fun prepare() {
	}

	override fun release() {
	}

	override fun refreshVisibility() {
	}

	/**
	 * Mirror image of CameraZoomView's rule: a portrait lock maps to ROTATION_0 and gives ToLeft,
	 * or ToRight in the left-hand layout, and a landscape lock maps to ROTATION_90 and gives
	 * ToLeft.
	 */
	override fun getTranslateDirectionWhenUILock(): SwipeDirection {
		val orientation = when (AppUtil.userOrientationLock) {
			Configuration.ORIENTATION_PORTRAIT -> 0
			Configuration.ORIENTATION_LANDSCAPE -> 1
			else -> AppUtil.physicalRotation
		}
		return when (orientation) {
			Surface.ROTATION_90 -> SwipeDirection.ToLeft
			Surface.ROTATION_270 -> SwipeDirection.ToRight
			Surface.ROTATION_0, Surface.ROTATION_180 -> if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
			else -> SwipeDirection.ToLeft
		}
	}

	companion object {
		@JvmField
		val defaultFlag = 0
	}
}
