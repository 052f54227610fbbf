/*
 * A frame-editing control panel that holds a ratio label, three tabs (frame, color and watermark),
 * a view flipper and a signature view. The ratio label reads GLFilterManager's current instance.
 * It shows an empty string when the album size is used, and otherwise it shows cachedKey. Clicking
 * the label goes to onRatioToggle, which flips cachedKey and posts a "PhotoEdit_RequestRender"
 * event. The panel also observes that same event through an EventObserver. The view must be
 * created with a FragmentActivity as its context, because the init block casts the context to
 * subscribe to the event.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import app.camera.ui.ClickDispatcher
import app.tablayout.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.filter.EventObserver
import app.imaging.GLFilterManager
import photoeditui.FrameSignatureListener
import app.viewutil.ViewUtils

class PhotoEditAddFrameView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val ratioTextView: TextView
        get() = findViewById(R.id.ratio_tv)

    private val tabLayout: TabLayout
        get() = findViewById(R.id.tab_layout)

    private val viewSwitcher: ViewFlipper
        get() = findViewById(R.id.viewSwitcher)

    val frameSignatureView: PhotoEditFrameSignatureView
        get() = findViewById(R.id.frame_signature_view)

    /**
     * The tab listener gets this panel and is only attached after all three tabs are added in
     * init.
     */
    private val tabSelectionListener = TabSelectionListener(2, this)

    init {
        inflate(context, R.layout.photo_edit_add_frame_control_panel_view, this)

        // With no live GLFilterManager instance, text is null and the label is left blank.
        val text = GLFilterManager.instanceRef?.get()?.let {
            if (it.settings.useAlbumSize) "" else it.cachedKey
        }
        ratioTextView.text = text

        ratioTextView.setOnClickListener(ClickDispatcher(19, this))

        // 初始化 Tab
        tabLayout.apply {
            // Clears any tabs from the layout, so only the three tabs built below remain.
            removeAllTabs()
            val texts = arrayOf(ViewUtils.getString(R.string.frame), ViewUtils.getString(R.string.color), ViewUtils.getString(R.string.watermark))
            texts.forEach { tabText ->
                val tab = tabLayout.newTab()
                // Inflated with no parent. Only the TextView inside it becomes the tab's custom
                // view, carrying the tab's label.
                val view = LayoutInflater.from(context).inflate(R.layout.custom_tab_tv, null)
                    .findViewById<TextView>(R.id.custom_text).apply {
                        this.text = tabText
                    }
                tab.setCustomView(view)
                tabLayout.addTab(tab)
            }

            addOnTabSelectedListener(tabSelectionListener)
            clipToPadding = true
        }
        // The subscription is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed.
        LiveEventBus.get<Any?>("PhotoEdit_RequestRender")
            .observe(context as FragmentActivity, EventObserver(8, this))
    }

    fun setSignatureViewListener(listener: FrameSignatureListener) {
        frameSignatureView.setListener(listener)
    }

    companion object {
        /** The ratio row's click (ClickDispatcher case 19) is the ratio toggle. */
        @JvmStatic
        fun onAddClick(view: PhotoEditAddFrameView) = onRatioToggle(view)

        /**
         * Exposes the private flipper to static callers outside this class.
         */
        @JvmStatic
        fun viewSwitcherOf(view: PhotoEditAddFrameView): ViewFlipper {
            return view.viewSwitcher
        }

        @JvmStatic
        fun onRatioToggle(view: PhotoEditAddFrameView) {
            // Returns early when no filter manager is alive. The next check also stops when the
            // album size is in use, because the label is then empty. So a toggle only happens
            // while a ratio key is shown.
            val value = GLFilterManager.instanceRef?.get()?.let {
                if (it.settings.useAlbumSize) "" else it.cachedKey
            } ?: return
            if (value.isEmpty()) return

            GLFilterManager.instanceRef?.get()?.let {
                // Only "1:1" becomes "3:4". Any other key, such as "3:4" or "16:9", becomes "1:1".
                it.cachedKey = if (it.cachedKey == "1:1") "3:4" else "1:1"
            }
            LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)
            // Reads the manager again, so the label shows the key that was just set.
            view.ratioTextView.text = GLFilterManager.instanceRef?.get()?.let {
                if (it.settings.useAlbumSize) "" else it.cachedKey
            }
        }

        @JvmStatic
        fun refreshRatioText(view: PhotoEditAddFrameView) {
            // The same rule as in init: empty text for the album size, otherwise the cached key,
            // or null with no manager.
            val text = GLFilterManager.instanceRef?.get()?.let {
                if (it.settings.useAlbumSize) "" else it.cachedKey
            }
            view.ratioTextView.text = text
        }
    }
}

/** The signature panel's listener in setter form. */
private fun PhotoEditFrameSignatureView.setListener(listener: FrameSignatureListener) {
    // Stores the listener on the signature view so its events reach the caller.
    this.listener = listener
}
