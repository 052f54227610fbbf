/*
 * Handles the guide sheet's buttons, and mode picks the action. 0 closes the sheet. 1 posts true
 * to the current video's event key and then closes. 2 opens a web page chosen by the device
 * language and leaves the sheet open. Any other mode opens quick start and closes.
 */
package app.guide

import android.view.View
import app.filter2.AppLanguageManager
import com.brabemex.lib_base.activity.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.setting.CameraQuickStarActivity
import com.valmevik.lib_base.R

class GuideClickListener(private val sheet: GuideVideoBottomSheet, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> sheet.dismissAllowingStateLoss()
            1 -> {
                // Needs currentPosition to be a valid index into videos, and it stays -1 until a
                // video has been selected.
                LiveEventBus.get<Any>(videos[sheet.currentPosition].eventKey).post(true)
                sheet.dismissAllowingStateLoss()
            }
            2 -> {
                // Mainland China is checked first, then Traditional Chinese, and the English page
                // is the fallback.
                val url = if (AppLanguageManager.isMainlandChina(sheet.requireContext())) sheet.getResources().getString(R.string.camera_kol_http)
                else if (AppLanguageManager.isTraditionalChinese(sheet.requireContext())) sheet.getResources().getString(R.string.camera_kol_http_tw)
                else sheet.getResources().getString(R.string.camera_kol_http_en)
                WebActivity.start(sheet.requireActivity(), url)
            }
            else -> { CameraQuickStarActivity.start(sheet.requireActivity()); sheet.dismissAllowingStateLoss() }
        }
    }
}
