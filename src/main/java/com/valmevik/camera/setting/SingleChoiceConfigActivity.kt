package com.valmevik.camera.setting

import android.os.Bundle
import app.camera3.PageChoicesData
import app.ui.base.BaseTitleActivity
import app.ui.base.ErrorViewModel
import com.valmevik.camera.setting.view.SingleChoiceConfigView

/**
 * Titled page listing one set of choices (language, launch mode, rotation, swipe left/right).
 * CommonUtils.openConfigActivity hands the page over in [textSize] before starting it; picking a
 * row runs that choice's action, which stores the value and closes the page.
 */
class SingleChoiceConfigActivity : BaseTitleActivity<ErrorViewModel>(ErrorViewModel::class.java) {

    companion object {
        /** The page to show next; set by CommonUtils.openConfigActivity. */
        @JvmStatic
        var textSize: PageChoicesData? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page restored after the process died has lost its choices (they hold their actions).
        val page = textSize ?: run {
            finish()
            return
        }
        setTitleText(page.pageTitle)
        val choiceView = SingleChoiceConfigView(this)
        setContent(choiceView)
        choiceView.setChoices(page.choices)
    }
}
