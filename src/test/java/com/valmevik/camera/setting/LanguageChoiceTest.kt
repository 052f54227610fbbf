/*
 * Builds the choice list the language row would build: one ChoiceData per Language, the saved one
 * marked selected, each applying its language on click. It opens the single-choice page with that
 * list through CommonUtils.openConfigActivity, lays out the page's list, and taps the Japanese
 * row. It then checks MMKV, the saved setting, the page's locale and the choices' selection flags.
 */
package com.valmevik.camera.setting

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.camera3.ChoiceData
import app.camera3.PageChoicesData
import app.filter2.AppLanguageManager
import app.filter2.Language
import app.util7.CommonUtils
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 31: the language row opens the single-choice page with one row per Language; tapping a row
 * applies it (AppLanguageManager.applyLanguageSetting → applyLocale, as UiActionHandler(3) does)
 * and saves it.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {

    @Test
    fun pickedLanguageIsAppliedAndSaved() {
        // A bare activity serves only as a host to start the page from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val saved = AppLanguageManager.getSavedLanguageSetting()
        // map keeps the enum's order, so each row's position equals its Language ordinal, which
        // the tap below relies on.
        val choices = Language.values().map { lang ->
            ChoiceData(AppLanguageManager.getDisplayName(lang), saved == lang) { v ->
                AppLanguageManager.applyLanguageSetting(v.context, lang)
            }
        }
        CommonUtils.openConfigActivity(host, PageChoicesData("Language", choices))

        val started = shadowOf(host).nextStartedActivity
        assertEquals(SingleChoiceConfigActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(SingleChoiceConfigActivity::class.java, started).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        // Laid out by hand at 4000 px tall so that every row gets a view holder;
        // findViewHolderForAdapterPosition finds holders only for laid-out rows.
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Language.values().size, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(Language.Japanese.ordinal)!!.itemView.performClick()

        assertEquals("ja", MMKV.g().f("SP_LANGUAGE", ""))
        assertEquals(Language.Japanese, AppLanguageManager.getSavedLanguageSetting())
        // The applied locale shows in the page's own resources configuration.
        assertEquals("ja", page.resources.configuration.locales[0].language)
        assertTrue(choices[Language.Japanese.ordinal].isSelect)
        // Exactly one choice is selected: the tapped one becomes selected and the others are
        // cleared.
        assertEquals(1, choices.count { it.isSelect })
    }
}
