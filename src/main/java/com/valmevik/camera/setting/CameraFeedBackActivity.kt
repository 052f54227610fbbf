/*
 * Feedback screen that hosts a CameraFeedbackView. Both the right-hand submit text and the title
 * view get a FeedbackClickListener over the same activity and view; the last argument tells them
 * apart, 0 for submit and 1 for the title.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import android.widget.TextView

import app.camera.account.ShutterSoundViewModel
import app.camera3.FeedbackClickListener
import app.ui.base.BaseTitleActivity

import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraFeedbackView
import com.valmevik.lib_base.R.id

class CameraFeedBackActivity : BaseTitleActivity<ShutterSoundViewModel>(ShutterSoundViewModel::class.java) {

    var feedbackType:Int = 0x00

    companion object {
        private val defaultRequestCode:Int = 0x00
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cameraFeedbackView = CameraFeedbackView(this)
        val title = this.getString(R.string.feedback)
        setTitle(title)
        setContent(cameraFeedbackView)
        val submit = resources.getString(R.string.submit)
        setRightText(submit).setOnClickListener(FeedbackClickListener(this, cameraFeedbackView, 0))

        // The title id comes from the lib_base resources, so this lookup depends on the base
        // activity's layout containing that view.
        findViewById<TextView>(id.tv_activity_title).setOnClickListener(FeedbackClickListener(this, cameraFeedbackView, 1))
    }

}
