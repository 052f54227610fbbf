/*
 * Opens a titled base page and sets only its title, from the swipeup_down string; no content view
 * is added here.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import app.ui.base.BaseTitleActivity
import com.valmevik.camera.R
import app.camera.account.ShutterSoundViewModel

class CameraSwipeLeftRightActivity : BaseTitleActivity<ShutterSoundViewModel?>(ShutterSoundViewModel::class.java) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleText(getString(R.string.swipeup_down))
    }
}
