/*
 * Lets a logged-in user edit their display name. When both login data and user info exist, the
 * field starts with the current name. submit opens a loading dialog and checks the text. A valid
 * name is sent through the view model with a fixed suffix. An empty or invalid name closes the
 * dialog and shows a centered toast instead.
 */
package com.valmevik.camera.setting.view

import app.camera.account.CameraUserViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.e_2
import androidx.appcompat.app.AppCompatActivity
import binding.bindView
import com.valmevik.camera.R
import app.camera.layout2.LoadingDialog
import java.util.regex.Pattern
import request.launchRequest
import app.util4.AppUtil
import app.viewutil.ViewUtils

class CameraChangeCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val edit: EditText by bindView(R.id.et_name, this)

    init {
        View.inflate(context, R.layout.camera_change_user_view, this)
        // Prefilling needs both login data and user info. A null display name leaves the field
        // empty.
        if (AppUtil.loginData != null) {
            if (AppUtil.userInfo != null) {
                val displayName = AppUtil.userInfo?.displayName ?: ""
                edit.setText(displayName)
            }
        }
    }

    fun submit(userViewModel: CameraUserViewModel, invoke: e_2) {
        // The dialog is shown before any check. Both rejection branches close it and clear the
        // shared field. On the accepted path, it is closed here only when there is no login data.
        LoadingDialog.show(context as AppCompatActivity)
        val name = edit.text.toString()
        if (edit.text.toString().isNotEmpty()) {

            // Only 4 to 30 letters, digits or underscores are accepted. For example, "ab_12"
            // passes, while "ab" (too short) and "john doe" (space) fail.
            val isValid = Pattern.compile("^[a-zA-Z0-9_]{4,30}\$").matcher(edit.text.toString()).matches()
            if (isValid && name.length in 4..30) {
                AppUtil.loginData?.let {
                    // The name is sent with a fixed suffix, so "john_doe" goes out as
                    // "john_doe@valmevik".
                    val suggestName = name + "@valmevik"
                    // The request calls changeUserInfo with the suffixed name and the caller's
                    // callback. Both trailing handlers passed here are empty.
                    launchRequest(userViewModel, {
                        userViewModel.changeUserInfo(suggestName, invoke)
                    }, {}) {
                    }
                }
                if (AppUtil.loginData == null) {
                    LoadingDialog.dismiss()
                }
            } else {
                // An invalid name closes the dialog, clears the field and shows the
                // invalid-username message.
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
                val toast = Toast.makeText(
                    context.applicationContext,
                    ViewUtils.getString2(R.string.invalid_username),
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        } else {
            // Empty input takes this branch and gets its own prompt.
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
            val toast = Toast.makeText(context.applicationContext, "Please input Nick Name", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

    }
}
