/*
 * Shows a CameraAdvancePreferenceView as the content of a titled screen bound to
 * ShutterSoundViewModel. It asks the view to refresh its descriptions each time the screen
 * resumes.
 */
package com.valmevik.camera.setting

import android.os.Bundle

import app.camera.account.ShutterSoundViewModel
import app.ui.base.BaseTitleActivity

import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraAdvancePreferenceView

class CameraAdvancePreferenceActivity:BaseTitleActivity<ShutterSoundViewModel>(ShutterSoundViewModel::class.java) {

    private var preferenceView: CameraAdvancePreferenceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceView = CameraAdvancePreferenceView(this)
        setTitle(getString(R.string.setting_advanced_preference))
        preferenceView?.let {
            setContent(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume after onCreate as well, since onResume follows onCreate.
        preferenceView?.refreshDescriptions()
    }

}
