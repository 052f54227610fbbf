/*
 * Shows a CameraChangeCameraView under the username title. It adds a right-hand submit text whose
 * click listener is b_2, built from 19, that view and this activity.
 */
package com.valmevik.camera.setting

import android.os.Bundle

import app.camera.account.CameraUserViewModel
import app.ui.base.BaseTitleActivity

import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraChangeCameraView

class CameraChangeUserActivity : BaseTitleActivity<CameraUserViewModel>(CameraUserViewModel::class.java) {

    companion object {
        private val defaultRequestCode = 0x00
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cameraChangeCameraView = CameraChangeCameraView(this)
        val title = this.getString(R.string.username)
        setTitle(title)
        setContent(cameraChangeCameraView)
        val submit = resources.getString(R.string.submit)
        // The same view instance that was set as content is handed to the listener, together with
        // the activity.
        setRightText(submit).setOnClickListener(b_2(19, cameraChangeCameraView, this))
    }
}
