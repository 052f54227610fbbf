package com.valmevik.camera.launch

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialog.DialogHandle
import app.dialog.DialogViewClickListener
import app.storage.Prefs
import app.util4.AppUtil
import com.valmevik.camera.R

/**
 * The three roles of the merged dispatchers that the launcher hands on, copied unchanged from
 * CameraDelegate (kind 11: the privacy dialog's confirm), ActionHandler (kind 27: the permission
 * result) and ClickDispatcher (kind 13: a tap behind the agreement). Until those dispatchers
 * compile, CameraActivity hands these on; then it hands the dispatchers on again and this file goes.
 */
class LauncherRoles(private val target: CameraActivity) :
    DialogViewClickListener, ActivityResultCallback<ActivityResult>, View.OnClickListener {

    override fun onViewClick(view: View?, dialog: DialogHandle) {
        if (view != null && view.id == R.id.tv_confirm) {
            target.onPrivacyAgreed()
            // Agreement is stored only on confirm and only after the activity callback.
            Prefs.putBoolean("key_agree_private", true)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Kind 27 acts only on result code 258. Any other code is ignored.
        if (result.resultCode == 258) {
            AppUtil.handleActivityResult(target)
        }
    }

    override fun onClick(v: View?) = target.handleClick()
}
