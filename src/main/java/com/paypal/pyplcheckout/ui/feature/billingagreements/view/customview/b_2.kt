package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview

import android.view.View
import app.filter2.FilterStorageManager
import app.filter2.LutFilterCategory
import app.popup.PopupConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import app.signinservice.ImageFileManager
import androidx.activity.e_2
import app.util4.ToastUtils
import com.valmevik.camera.setting.CameraChangeUserActivity
import com.valmevik.camera.setting.view.CameraChangeCameraView
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import com.valmevik.camera.setting.CameraSettingSignatureActivity
import com.valmevik.camera.setting.view.VLSigninWithAppleButton

/**
 * App code the minifier left under a library package: an R8-merged row click built as
 * b_2(id, a, b); the id picks the role.
 * 20: a signature history row (SingleTextAdapter): a = the signature page, b = the row's text,
 * which goes into the edit field.
 * 18: a model-name history row (ModelNameAdapter): a = the model-name page, b = the name, which
 * goes into the name field.
 * 19: the user-name page's submit: a = its form, b = the page, closed once the name is changed.
 * 8: a manual-control item of the param bar (CameraParamBarView): a = its param, posted so the wheel opens on it.
 * 10: a self-timer row (CameraTimerListAdapter): a = the adapter, b = the row's TimerItem, handed to its listener.
 * 11: a user category's row icon (FilterCategoryAdapter): a = the category, b = the category list; asks
 * delete_this_category, and on confirm the category is removed and its filters go back to Imported.
 * 24: the login dialog's Apple button: a = the button, b = its sign-in launcher; until the user
 * has agreed (the button's clickEnable) it shows the button's disableTips instead.
 * 21: a ratio of the crop screen's ratio list (AspectRatioAdapter): a = the list's view, b = the ratio.
 */
class b_2(private val id: Int, private val a: Any?, private val b: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            8 -> com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("CameraUI_ParamBarView_OnSelectItem").post((a as app.camera.paramadjust.DegreeInfo).unit)
            10 -> (a as app.camera.delegate.CameraTimerListAdapter).let { it.listener?.invoke(it.list.indexOf(b), b as app.exif.TimerItem) }
            11 -> {
                val category = a as LutFilterCategory
                val activity = b as FilterCategoryListActivity
                // The filter manager's confirm popup: the other options keep their defaults.
                val config = PopupConfig(0)
                config.enableDrag = false
                config.isRequestFocus = false
                ConfirmPopupView(activity, R.layout.filter_manage_delete_dialog_layout).apply {
                    t(activity.getString(R.string.delete_this_category), "", null)
                    this.v = OnConfirmListener {
                        FilterStorageManager.removeCategory(category.id)
                        LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
                    }
                    a_4 = config
                    q()
                }
            }
            18 -> {
                val activity = a as PhotoEditModelNameActivity
                val name = b as String
                activity.modelNameInput.setText(name)
                activity.modelNameInput.setSelection(name.length)
            }
            19 -> (a as CameraChangeCameraView).submit((b as CameraChangeUserActivity).viewModel, e_2(19, b))
            20 -> {
                val activity = a as CameraSettingSignatureActivity
                val text = b as String
                activity.edit.setText(text)
                activity.edit.setSelection(text.length)
            }
            21 -> (a as com.valmevik.camera.edit.view.AspectRatioSelectView).onRatioSelected(b as app.frame.AspectRatioModel)
            24 -> {
                val button = a as VLSigninWithAppleButton
                if (button.clickEnable) {
                    (b as ImageFileManager).show()
                } else {
                    ToastUtils.showToast(0, button.disableTips)
                }
            }
        }
    }
}
