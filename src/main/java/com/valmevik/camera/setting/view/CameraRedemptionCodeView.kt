/*
 * Reads a redemption code from the text field and submits it, with the signed-in username, through
 * the given RedemptionView. A loading dialog is shown first and closed here only when the request
 * cannot be sent.
 */
package com.valmevik.camera.setting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.e_2
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import binding.bindView
import com.brabemex.lib_base.data.UserData
import com.valmevik.camera.R
import com.valmevik.lib_base.R as LibR
import app.camera.layout2.LoadingDialog
import app.camera.account.RedemptionView
import scope.launchWithCallbacks
import app.util4.AppUtil
import app.util4.ToastUtils

class CameraRedemptionCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be read only after init has inflated the layout that holds this field.
     */
    private val edit: EditText by bindView(R.id.et_redemption_code, this)

    init {
        inflate(context, R.layout.camera_redemption_code_view, this)
    }

    /** redeemCode under the name ClickDispatcher (case 18) calls. */
    fun redeem(viewModel: RedemptionView?, component: e_2) = redeemCode(viewModel!!, component)

    fun redeemCode(
        viewModel: RedemptionView,
        component: e_2
    ) {
        // Shown before validation, so each early exit below has to close it again.
        LoadingDialog.show(context as AppCompatActivity)
        val code = edit.text.toString()
        if (edit.text.toString().isEmpty()) {
            LoadingDialog.dialog?.dismiss()
            LoadingDialog.dialog = null
            ToastUtils.showToast(
                LibR.drawable.icon_progress_fail,
                ""
            )
            return
        }
        val userInfo = AppUtil.userInfo
        // The request is sent only when loginData is set, userInfo has a primary that is a
        // UserData, and its username is non-null. The call runs through launchWithCallbacks with
        // empty success and failure callbacks, and the method returns without closing the dialog.
        if (AppUtil.loginData != null && userInfo?.primary != null) {
            val userData = userInfo.primary as UserData
            userData.username?.let { username ->
                viewModel.launchWithCallbacks(
                    { viewModel.useRedemptionCode(code, username, component) },
                    { },
                    { }
                )
                return
            }
        }
        // Reached when any of those conditions fails: the dialog closes and a failure toast shows.
        LoadingDialog.dismiss()
        ToastUtils.showToast(
            LibR.drawable.icon_progress_fail,
            ""
        )
    }
}
