/*
 * Maps a settings row click to its action, chosen by actionType from 0 to 11; any other value
 * opens the app review. Most rows either pass an activity class to j_2.r or open a fixed address.
 * When the fragment has no context, those rows return quietly. Row 1 chooses its address by
 * region, and row 5 builds a language picker from the Language enum.
 */
package app.camera3

import android.content.Intent
import android.view.View
import app.filter2.AppLanguageManager
import app.filter2.Language
import app.filter2.OperationalUtil
import app.res.getString2
import app.util4.CommonUtils
import app.web.ContentQueryHelper
import camera.UiActionHandler
import com.valmevik.camera.setting.CameraAdvancePreferenceActivity
import com.valmevik.camera.setting.CameraFeedBackActivity
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import com.valmevik.camera.setting.CameraQuickStarActivity
import com.valmevik.camera.setting.CameraRedemptionActivity
import com.valmevik.camera.setting.CameraShutterSoundActivity
import com.valmevik.lib_base.R

class SettingsItemClickListener(
    private val fragment: CameraSettingFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                // Returns without acting when the fragment is detached, instead of throwing as
                // requireContext would. Every branch that reads fragment.context uses this same
                // guard.
                val context = fragment.context ?: return
                com.google.android.gms.internal.play_billing.j_2.r(context, CameraQuickStarActivity::class.java)
            }
            1 -> {
                // Unlike most branches, this one uses requireContext and requireActivity, which
                // throw IllegalStateException when the fragment is detached. Mainland China is
                // checked first, so it wins over traditional Chinese; every other locale gets the
                // _en string.
                val url = if (AppLanguageManager.isMainlandChina(fragment.requireContext())) {
                    fragment.resources.getString(R.string.camera_kol_http)
                } else {
                    if (AppLanguageManager.isTraditionalChinese(fragment.requireContext())) fragment.resources.getString(R.string.camera_kol_http_tw) else fragment.resources.getString(R.string.camera_kol_http_en)
                }
                ContentQueryHelper.openUrl(fragment.requireActivity(), url)
            }
            2 -> {
                val context = fragment.context ?: return
                com.google.android.gms.internal.play_billing.j_2.r(context, CameraShutterSoundActivity::class.java)
            }
            3 -> {
                val context = fragment.context ?: return
                com.google.android.gms.internal.play_billing.j_2.r(context, CameraRedemptionActivity::class.java)
            }
            4 -> {
                val context = fragment.context ?: return
                com.google.android.gms.internal.play_billing.j_2.r(context, CameraAdvancePreferenceActivity::class.java)
            }
            5 -> {
                val languages = Language.values()
                // Creates one choice per Language constant, in enum declaration order. The
                // constant equal to the saved setting is flagged, and each choice carries a
                // UiActionHandler with code 3, its language and the fragment.
                val choices = languages.mapIndexed { _, lang ->
                    ChoiceData(
                        AppLanguageManager.getDisplayName(lang),
                        AppLanguageManager.getSavedLanguageSetting() == lang,
                        UiActionHandler(3, lang, fragment)
                    )
                }
                val data = PageChoicesData(getString2(com.valmevik.camera.R.string.language), choices)
                // Uses the clicked view's context, so this branch needs no attached-fragment
                // check.
                app.util7.CommonUtils.openConfigActivity(v.context, data)
            }
            6 -> {
                val context = fragment.context ?: return
                com.google.android.gms.internal.play_billing.j_2.r(context, CameraFeedBackActivity::class.java)
            }
            7 -> {
                val context = fragment.context ?: return
                ContentQueryHelper.openUrl(context, "https://app.example/zh-CN/service/term")
            }
            8 -> {
                val context = fragment.context ?: return
                ContentQueryHelper.openUrl(context, "https://app.example/zh-CN/service/privacy-policy")
            }
            9 -> {
                val context = fragment.context ?: return
                CommonUtils.openLink(context, "https://writer.example")
            }
            10 -> {
                val context = fragment.context ?: return
                CommonUtils.openLink(context, "https://notes.example")
            }
            11 -> {
                val context = fragment.context ?: return
                val intent = Intent(context, CameraPhotographerSignatureActivity::class.java)
                context.startActivity(intent)
            }
            else -> {
                // Catches every actionType not listed above, including negative values and 12 or
                // more. requireContext throws here if the fragment is detached.
                OperationalUtil.showAppReview(fragment.requireContext())
            }
        }
    }
}
