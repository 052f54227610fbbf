package com.google.android.material.internal

import app.camera.layout2.LoadingDialog

/**
 * The feedback page's step 2 s after sending (CameraActionHandler, feedback sent): the loading
 * dialog (showing the result icon by then) closes, and a sent feedback closes the page (done, the
 * page's close action, androidx.activity.e_2 kind 19).
 */
class h0_2(private val success: Boolean, private val done: androidx.activity.e_2) : Runnable {
    override fun run() {
        LoadingDialog.dismiss()
        if (success) done.run()
    }
}
