/*
 * Acts as a one-argument function whose behavior is chosen by the action number given at
 * construction. For each branch, objectLet and P1 must be of the types that branch casts them to,
 * or the cast fails. The branches fill payment price panels, add signature text, save a cropped
 * bitmap, set top-bar layout params by orientation, toggle a login checkbox, step the
 * password-reset screen, look up an adapter position or refresh album folders. Most branches
 * return Unit cast to T_OUT; branch 2 returns a string and branch 8 an Int.
 */
package app.photoedit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.f_2
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.camera.album.AlbumFolderFragment
import app.image.MediaSaveHelper
import app.filter2.SignatureManager as Composer2
import app.util4.AppUtil
import com.brabemex.lib_base.data.PayPalPayInfo
import com.brabemex.lib_base.data.WxPayInfo
import com.brabemex.valmevik.wxapi.WxPayPopView
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.view.PhotoEditAdjustControlPanelView
import com.valmevik.camera.payment.paypal.PayPalPayPopView
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import com.valmevik.camera.setting.login.CameraEmailResetPasswordActivity
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i

/**
 * 按 action 分派的多用途回调，objectLet 为对应 action 所操作的对象。
 */
class UiUpdateCallback<in T_IN, out T_OUT> (
    private val action: Int,
    private val objectLet: Any,
) : Function1<T_IN?, T_OUT?> {

    override operator fun invoke(P1:T_IN?):T_OUT? {
        return when (action) {

            // PayPal panel: the loading view becomes INVISIBLE, so it still takes layout space,
            // and the price area is shown.
            1 -> {
                val list = P1 as List<PayPalPayInfo>
                with (objectLet as PayPalPayPopView) {
                    loadingWarp.visibility = View.INVISIBLE
                    priceWarp.visibility = View.VISIBLE
                    // If the monthly item is present, it is also passed to month12 as its
                    // one-month price before the per-name loop below.
                    list.find { it.name == "Valmevik.Pro.Monthly.Subscribe" }?.let { oneMonth ->
                        month12.setOneMonthPrice(oneMonth)
                    }
                    // map is used only for its side effects and its result is dropped. Names other
                    // than the three listed are skipped, and matching entries are applied in list
                    // order.
                    list.map { payFonts ->
                        when (payFonts.name) {
                            "Valmevik.Pro.Monthly.Subscribe" -> {
                                month1.setPrice(payFonts)
                            }

                            "Valmevik.Pro.Annually.Subscribe" -> {
                                month12.setPrice(payFonts)
                            }

                            "Valmevik.Pro.Prepay" -> {
                                edition.setPrice(payFonts)
                            }
                            else -> null
                        }
                    }
                }
                Unit as T_OUT
            }
            2 -> {
                // Returns the marker string when P1 is the very same instance as objectLet.
                // Otherwise it returns P1.toString(), which for a null P1 gives "null".
                if (P1 === objectLet) "(this Collection)" as T_OUT
                else P1.toString() as T_OUT
            }
            3 -> {
                val list = P1 as List<WxPayInfo>
                with (objectLet as WxPayPopView) {
                    // Same steps as action 1 for the WxPayPopView, except that loading becomes
                    // GONE and so no longer takes layout space.
                    loadingWarp.visibility = View.GONE
                    priceWarp.visibility = View.VISIBLE
                    list.find { it.name == "Valmevik.Pro.Monthly.Subscribe" }?.let { oneMonth ->
                        month12.setOneMonthPrice(oneMonth)
                    }
                    list.map { payFonts ->
                        when (payFonts.name) {
                            "Valmevik.Pro.Monthly.Subscribe" -> {
                                month1.setPrice(payFonts)
                            }

                            "Valmevik.Pro.Annually.Subscribe" -> {
                                month12.setPrice(payFonts)
                            }

                            "Valmevik.Pro.Prepay" -> {
                                edition.setPrice(payFonts)
                            }
                            else -> null
                        }
                    }
                }
                Unit as T_OUT
            }
            4 -> {
                val inputSignature = P1 as String
                // The text is added first so that the refresh below shows the new signature.
                Composer2.addText(inputSignature)
                (objectLet as CameraPhotographerSignatureActivity).signatureConfigView2.refresh()
                Unit as T_OUT
            }
            // Same save-and-finish as the crop listener: a null bitmap skips saving and RESULT_OK,
            // but the activity still finishes.
            0 -> {
                val loadedBmp =  P1 as android.graphics.Bitmap?
                with (objectLet as PhotoCropActivity) {
                    if (loadedBmp != null) {
                        MediaSaveHelper.saveBitmapAsPng(loadedBmp, outputPath)
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }
                Unit as T_OUT
            }

            5 -> {
                val l_p = P1 as f_2
                // Lock 1 maps to 0 and lock 2 maps to 1; any other lock value falls back to
                // physicalRotation. Since 1 and 3 count as landscape, lock 2 always takes the
                // landscape path and lock 1 never does.
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                val isLand = orientation == 1 || orientation == 3
                // Both paths set the same fields. Only landscape also sets leftMargin from the
                // panel, so portrait keeps whatever leftMargin the params already had.
                if (isLand) {
                    l_p.e = 0
                    l_p.h = 0
                    l_p.i = 0
                    l_p.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    l_p.height = AppUtil.getDimensionPx(R.dimen.photo_edit_top_bar_height).toInt()
                    l_p.leftMargin = with(objectLet as PhotoEditAdjustControlPanelView) { topTabViewLeftMarginInLand}
                } else {
                    l_p.e = 0
                    l_p.h = 0
                    l_p.i = 0
                    l_p.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    l_p.height = AppUtil.getDimensionPx(R.dimen.photo_edit_top_bar_height).toInt()
                }
                Unit as T_OUT
            }

            6 -> {
                with(objectLet as CameraEmailLoginActivity) {
                    // True shows the select icon and false shows the other drawable; a null P1
                    // fails the cast.
                    if (P1 as Boolean) {
                        ivSelect.setImageResource(R.drawable.icon_select)
                    } else {
                        ivSelect.setImageResource(R.drawable.camera_set_round_4_999_react)
                    }
                }
                Unit as T_OUT
            }
            7 -> {
                // Steps of the reset screen: 1 shows the email step, 2 code entry, 3 new password,
                // and 4 the account text with a sign-in button. Null or any other value finishes
                // the activity.
                val p1 = P1 as Int?
                with(objectLet as CameraEmailResetPasswordActivity) {
                    if (p1 == 1) {
                        showEmailStep()
                    } else if (p1 == 2) {
                        ivEmail.isVisible = false
                        verifyGroup.isVisible = true
                        newPswGroup.isVisible = false
                        tvAccountRight.isVisible = false
                        tvBottom.text = getString(R.string.common_continue)
                        // Each step rebinds tvBottom's click listener, so the same button moves
                        // the flow to the next step.
                        tvBottom.setOnClickListener(verifyCodeListener)

                        // The tip is filled with the email typed in the earlier step.
                        tvVerifyTips.text = getString(R.string.verify_tips, etEmail.text.toString())
                        etCode.requestFocus()
                    } else if (p1 == 3) {
                        ivEmail.isVisible = false
                        verifyGroup.isVisible = false
                        newPswGroup.isVisible = true
                        tvAccountRight.isVisible = false
                        tvBottom.text = getString(R.string.common_continue)
                        tvBottom.setOnClickListener(newPswListener)

                        etNewPsw.requestFocus()
                    } else if (p1 == 4) {
                        ivEmail.isVisible = false
                        verifyGroup.isVisible = false
                        newPswGroup.isVisible = false
                        tvAccountRight.isVisible = true
                        tvBottom.text = getString(R.string.go_to_sign_in)
                        tvBottom.setOnClickListener(goSignInListener)
                    } else {
                        finish()
                    }
                }
                Unit as T_OUT
            }
            8 -> {
                val clickView = P1 as View
                (objectLet as RecyclerView).getChildAdapterPosition(clickView) as T_OUT
            }
            else -> {
                // Any other action, negative ones included, ends here. P1 is only cast to Boolean,
                // its value does not change anything, and the folders are refreshed either way.
                P1 as Boolean
                with(objectLet as AlbumFolderFragment) {
                    refreshFolders()
                }
                Unit as T_OUT
            }
        }
    }
}
