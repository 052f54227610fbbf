/*
 * Shows the swipe up/down setting: a CameraSwipeUpDownView built with this activity goes into the
 * titled base layout, under the swipeup_down title.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import app.ui.base.BaseTitleActivity
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraSwipeUpDownView
import app.camera.account.ShutterSoundViewModel

public class CameraSwipeUpDownActivity : BaseTitleActivity<ShutterSoundViewModel?>(ShutterSoundViewModel::class.java) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val soundView: CameraSwipeUpDownView = CameraSwipeUpDownView(this)

        var title=getString(R.string.swipeup_down)
        setTitleText(title)

        setContent(soundView);
    }
}
