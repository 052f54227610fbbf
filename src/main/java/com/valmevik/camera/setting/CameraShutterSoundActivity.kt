/*
 * Shows the shutter sound options: a CameraShutterSoundView, built with this activity, becomes the
 * content of the titled base layout under the shutter_option title.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import app.ui.base.BaseTitleActivity
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraShutterSoundView
import app.camera.account.ShutterSoundViewModel

class CameraShutterSoundActivity : BaseTitleActivity<ShutterSoundViewModel?>(
    ShutterSoundViewModel::class.java
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val soundView = CameraShutterSoundView(this)

        val title = getString(R.string.shutter_option)
        setTitleText(title)
        setContent(soundView)

    }
}
