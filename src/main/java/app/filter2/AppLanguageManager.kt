/*
 * Switches the app's display language and remembers the choice. applyLanguageSetting maps a
 * Language to a Locale and calls applyLocale. applyLocale rewrites the resource configuration of
 * the given context and of the application held by BaseApp.appHolder, then passes MMKV the
 * "SP_LANGUAGE" key with a compact code. getSavedLanguageSetting turns that code back into a
 * Language, and LanguageLifecycleCallbacks uses both to re-apply the choice. The other helpers
 * inspect a context's current locale.
 */
package app.filter2

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import androidx.core.os.LocaleListCompat
import app.viewutil.ViewUtils
import com.brabemex.lib_base.base.BaseApp
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import java.util.Locale

object AppLanguageManager {

    /**
     * Single shared callbacks instance that re-applies the saved language whenever an activity is
     * created.
     */
    val lifecycleCallbacks = LanguageLifecycleCallbacks()

    init {
        getSavedLanguageSetting();
    }

    /**
     * Both contexts are updated because an activity and the application can hold separate
     * Resources. The code passed with "SP_LANGUAGE" is "" when following the system, language plus
     * country for Chinese, and the bare language otherwise. For example,
     * Locale.TRADITIONAL_CHINESE gives "zhTW" and Locale("pt") gives "pt". These strings must
     * match the cases in getSavedLanguageSetting.
     */
    fun applyLocale(context: Context, newLocale: Locale, followSystem: Boolean) {
        updateResourcesLocale(context, newLocale)
        updateResourcesLocale(BaseApp.appHolder.get(), newLocale)
        if (followSystem) {
            MMKV.g().j("SP_LANGUAGE", "")
        } else if (newLocale.language == "zh") {
            MMKV.g().j("SP_LANGUAGE", "${newLocale.language}${newLocale.country}")
        } else {
            MMKV.g().j("SP_LANGUAGE", newLocale.language)
        }
    }

    /**
     * Collapses the current locale into a lowercase tag: zh_TW gives "zh-tw", any other Chinese
     * region (zh_HK, zh_CN or none) gives "zh-cn", and other languages return the bare code such
     * as "ja". A null locale yields "".
     */
    fun getLanguageCode(context: Context): String {
        val locale = getCurrentLocale(context)
        val language = locale?.language.orEmpty()
        val country = locale?.country.orEmpty()
        return when {
            language == "zh" && country == "TW" -> "zh-tw"
            language == "zh" -> "zh-cn"
            else -> language
        }
    }

    /**
     * First locale of this context's own configuration, which reflects updateResourcesLocale
     * rather than the device setting.
     */
    fun getCurrentLocale(context: Context): Locale? {
        return context.resources.configuration.locales[0]
    }


    /**
     * Same Language-to-Locale mapping as applyLanguageSetting, but nothing is applied or saved. A
     * new Language needs a case here, there, in getSavedLanguageSetting and in getDisplayName.
     */
    fun resolveLocale(context: Context, appLanguageSetting: Language): Locale {
        return when (appLanguageSetting) {
            // Reads the system-wide Resources instead of the context's, so an earlier applyLocale
            // cannot hide the device language. English is used when no first entry comes back.
            Language.FollowSystem -> LocaleListCompat.wrap(Resources.getSystem().configuration.locales)[0]
                ?: Locale.ENGLISH

            Language.English -> Locale.ENGLISH
            Language.ChineseSimplified -> Locale.SIMPLIFIED_CHINESE
            Language.ChineseTraditional -> Locale.TRADITIONAL_CHINESE
            Language.Japanese -> Locale.JAPANESE
            Language.German -> Locale.GERMAN
            Language.Spanish -> Locale("es")
            Language.Russian -> Locale("ru")
            Language.Vietnamese -> Locale("vi")
            Language.French -> Locale.FRENCH
            Language.Turkish -> Locale("tr")
            Language.Indonesian -> Locale("id")
            Language.Portuguese -> Locale("pt")
            Language.Thai -> Locale("th")
            Language.Italian -> Locale.ITALIAN
            Language.Korean -> Locale.KOREAN
        }
    }

    /**
     * Reverses the codes applyLocale builds: "en", "zhCN", "zhTW", "de" and the rest each select
     * one Language, while "" and any unknown string fall back to FollowSystem.
     */
    fun getSavedLanguageSetting(): Language {
        val language = MMKV.g().f("SP_LANGUAGE", "")
        return when (language) {
            Locale.ENGLISH.language -> Language.English
            "zhCN" -> Language.ChineseSimplified
            "zhTW" -> Language.ChineseTraditional
            Locale.JAPANESE.language -> Language.Japanese
            // Locale.GERMANY.language is "de", the same code applyLocale derives from
            // Locale.GERMAN.
            Locale.GERMANY.language -> Language.German
            "es" -> Language.Spanish
            "ru" -> Language.Russian
            "vi" -> Language.Vietnamese
            Locale.FRENCH.language -> Language.French
            "tr" -> Language.Turkish
            "id" -> Language.Indonesian
            "pt" -> Language.Portuguese
            "th" -> Language.Thai
            Locale.ITALIAN.language -> Language.Italian
            Locale.KOREAN.language -> Language.Korean
            else -> Language.FollowSystem
        }
    }

    /**
     * Names are fixed literals in each language's own script and do not change with the current
     * locale; only FollowSystem is read from a string resource.
     */
    fun getDisplayName(languageSetting: Language): String {
        return when (languageSetting) {
            Language.FollowSystem -> ViewUtils.getString2(R.string.follow_system)
            Language.English -> "English"
            Language.ChineseSimplified -> "简体中文"
            Language.ChineseTraditional -> "繁體中文"
            Language.Japanese -> "日本語"
            Language.German -> "Deutsch"
            Language.Spanish -> "español"
            Language.Russian -> "Русский"
            Language.Vietnamese -> "Tiếng Việt"
            Language.French -> "Français"
            Language.Turkish -> "Türkçe"
            Language.Indonesian -> "Bahasa Indonesia"
            Language.Portuguese -> "Português"
            Language.Thai -> "แบบไทย"
            Language.Italian -> "Italiano"
            Language.Korean -> "한국인"
        }
    }


    /**
     * True for Chinese in any region except TW, so zh_HK or a bare "zh" count here, unlike
     * isMainlandChina, which needs CN.
     */
    fun isSimplifiedChinese(context: Context): Boolean {
        val locale = getCurrentLocale(context)
        val language = locale?.language.orEmpty()
        val country = locale?.country.orEmpty()
        return language == "zh" && country != "TW"
    }

    fun isMainlandChina(context: Context): Boolean {
        val locale = getCurrentLocale(context)
        val language = locale?.language.orEmpty()
        val country = locale?.country.orEmpty()
        return language == "zh" && country == "CN"
    }

    fun isTraditionalChinese(context: Context): Boolean {
        val locale = getCurrentLocale(context)
        val language = locale?.language.orEmpty()
        val country = locale?.country.orEmpty()
        return language == "zh" && country == "TW"
    }

    /**
     * Changes the Configuration owned by the context's Resources in place, setting the locale both
     * singly and as a one-entry LocaleList. It then pushes that configuration back with
     * updateConfiguration, so later lookups through these Resources use the new locale.
     */
    fun updateResourcesLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, displayMetrics)
    }

    /** [applyLanguageSetting] under the settings screen's name. */
    fun applyLanguage(context: Context, appLanguageSetting: Language) =
        applyLanguageSetting(context, appLanguageSetting)

    fun applyLanguageSetting(context: Context, appLanguageSetting: Language) {
        when (appLanguageSetting) {
            // Applies the current system locale but passes followSystem as true, so the saved code
            // is "" and later starts keep tracking the device language.
            Language.FollowSystem -> {
                val systemLocale =
                    LocaleListCompat.wrap(Resources.getSystem().configuration.locales)[0]
                        ?: Locale.ENGLISH
                applyLocale(context, systemLocale, true)
            }

            Language.English -> applyLocale(context, Locale.ENGLISH, false)

            Language.ChineseSimplified -> applyLocale(context, Locale.SIMPLIFIED_CHINESE, false)

            Language.ChineseTraditional -> applyLocale(context, Locale.TRADITIONAL_CHINESE, false)

            Language.Japanese -> applyLocale(context, Locale.JAPANESE, false)

            Language.German -> applyLocale(context, Locale.GERMAN, false)

            Language.Spanish -> applyLocale(
                context, Locale("es"), false
            )

            Language.Russian -> applyLocale(context, Locale("ru"), false)

            Language.Vietnamese -> applyLocale(context, Locale("vi"), false)

            Language.French -> applyLocale(context, Locale.FRENCH, false)

            Language.Turkish -> applyLocale(
                context, Locale("tr"), false
            )

            Language.Indonesian -> applyLocale(
                context, Locale("id"), false
            )

            Language.Portuguese -> applyLocale(context, Locale("pt"), false)

            Language.Thai -> applyLocale(context, Locale("th"), false)

            Language.Italian -> applyLocale(context, Locale.ITALIAN, false)

            Language.Korean -> applyLocale(context, Locale.KOREAN, false)

        }
    }
}
