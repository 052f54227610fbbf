package toning

import android.view.View
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

/** The split-tone page's scroll view listener: each horizontal scroll goes to the page's handleScroll. */
class ScrollChangeListener(val page: SplitTonePageView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        SplitTonePageView.handleScroll(page, scrollX)
    }
}
