/*
 * Re-applies the saved app language when each activity is created; the other lifecycle callbacks
 * do nothing.
 */
package app.filter2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.tencent.mmkv.MMKV

class LanguageLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An empty saved code (following the system) always re-applies. Otherwise the saved code
        // is compared with the activity's locale language: a saved "fr" against fr_FR skips, while
        // "de" against "en" applies German. "zhCN" or "zhTW" never equals a bare "zh", so Chinese
        // is re-applied on every creation.
        if (!TextUtils.isEmpty(MMKV.g().f("SP_LANGUAGE", ""))) {
            val locale = AppLanguageManager.getCurrentLocale(activity)
            if (locale?.language != (MMKV.g().f("SP_LANGUAGE", "") ?: "")) {
                AppLanguageManager.applyLanguageSetting(
                    activity, AppLanguageManager.getSavedLanguageSetting()
                )
            }
        } else {
            AppLanguageManager.applyLanguageSetting(
                activity, AppLanguageManager.getSavedLanguageSetting()
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
