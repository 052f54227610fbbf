/*
 * Handles the sheet's buttons according to the action code the sheet passes in. Code 0 closes the
 * sheet, and code 1 posts true on the current video's event key and then closes it. Code 2 opens a
 * language-specific web page and leaves the sheet open. Any other code starts
 * CameraQuickStarActivity and closes the sheet.
 */
package app.guide

import android.view.View

import com.brabemex.lib_base.activity.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.setting.CameraQuickStarActivity
import com.valmevik.lib_base.R

import app.filter2.AppLanguageManager

class GuideSheetClickListener(val sheet: GuideVideoSideSheet, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> sheet.dismissAllowingStateLoss()
            1 -> {
                LiveEventBus.get<Any?>(videos[sheet.currentPosition].eventKey).post(true)
                sheet.dismissAllowingStateLoss()
            }

            2 -> {
                // Mainland China is checked before Traditional Chinese. Every other locale gets
                // the English link.
                val link =    if (AppLanguageManager.isMainlandChina(sheet.requireContext()))
                    sheet.resources.getString(R.string.camera_kol_http)
                else if (AppLanguageManager.isTraditionalChinese(sheet.requireContext()))
                    sheet.resources.getString(R.string.camera_kol_http_tw)
                else
                    sheet.resources.getString(R.string.camera_kol_http_en)
            WebActivity.show(sheet.requireActivity(), link)
    }

            else -> {
                CameraQuickStarActivity.start(sheet.requireActivity())
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
