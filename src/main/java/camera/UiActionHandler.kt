/*
 * One-argument callback whose mode chooses a UI action. Mode 0 stores a camera's 60 fps probe
 * result in MMKV and posts a follow-up command to the preview surface. Mode 1 toggles light trail
 * recording, disables AdjustInfoUtils and refreshes the shot button. Mode 2 passes the given
 * bitmap to a callback, or extra's bitmap when the given one is null. Other modes apply a new app
 * language and date locale, then launch DelayedInitCoroutine on the root view.
 */
package camera

import android.graphics.Bitmap
import android.view.View
import app.camera3.CameraSettingFragment
import app.camera3.DelayedInitCoroutine
import app.filter2.AppLanguageManager
import app.filter2.Language
import app.util4.AppUtil
import app.util4.DateUtils
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.camera.view.CameraPreviewView
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import photo.adjust.AdjustInfoUtils

class UiActionHandler(
    val mode: Int,
    val arg: Any?,
    val extra: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val exists = p1 as Boolean
                val controller = arg as CameraController2
                c_2.b()
                c_2.a_4.C(4, "CameraController2 - checkIfExistSupport60FPS, 检测结果: $exists")
                val cameraId = extra as String
                // 记录该摄像头是否支持 60FPS：1 支持，-1 不支持
                if (exists) {
                    MMKV.g().h(1, cameraId)
                } else {
                    MMKV.g().h(-1, cameraId)
                }
                // View.post runs CameraCommandRunnable with mode 1 on the UI thread, after the
                // result has been written.
                controller.surfaceView.post(CameraCommandRunnable(controller, 1))
            }
            1 -> {
                val bitmap = p1 as Bitmap?
                (arg as CameraController2).toggleRecordVideo(CaptureMode.LightTrail)
                AdjustInfoUtils.enabled = false
                (extra as CameraPreviewView).updateShotButtonState()
            }
            2 -> {
                // p1 wins when it is non-null. With p1 null and extra a bitmap, extra is passed;
                // with both null, null is passed.
                val firstBitmap = (p1 as Bitmap?) ?: (extra as Bitmap?)
                (arg as (Bitmap?) -> Unit).invoke(firstBitmap)
            }
            else -> {
                val rootView = p1 as View
                val setting = arg as Language
                val message = "changeLanguage 用户将要切换语言，languageSetting : $setting"
                val logTag = CameraSettingFragment.TAG
                c_2.a_4.C(4, "$logTag - $message")
                val fragment = extra as CameraSettingFragment
                AppLanguageManager.applyLanguage(
                    fragment.requireContext(), setting
                )
                // The date locale comes from getSavedLanguageSetting, not from setting directly,
                // and is resolved after applyLanguage has run.
                DateUtils.locale = AppLanguageManager.resolveLocale(
                    fragment.requireContext(), AppLanguageManager.getSavedLanguageSetting()
                )

                // The try only catches errors thrown while launching; failures inside the
                // coroutine are not caught here.
                try {
                    GlobalScope.launch { DelayedInitCoroutine(rootView).run() }
                } catch (e: Throwable) {
                    c_2.a_4.C(3, "$logTag - " + "change language " + AppUtil.getErrorMessage(e))
                }
            }
        }
    }
}
