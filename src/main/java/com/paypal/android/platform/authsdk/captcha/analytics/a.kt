package com.paypal.android.platform.authsdk.captcha.analytics

import androidx.lifecycle.Observer
import com.valmevik.camera.camera.view.CameraVideoFpsButton

/**
 * R8-merged observer (id, owner). Id 24 is the video fps button's shooting-mode observer: the
 * button shows only in video mode, so each mode change applies its visibility again.
 */
class a(private val id: Int, private val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            24 -> (owner as CameraVideoFpsButton).refreshVisibility()
        }
    }
}
