/*
 * Base activity that runs fullscreen and edge to edge. It inflates a shared layout with a back
 * button, a title, optional right-hand text and a content frame. Subclasses place their own view
 * into that frame. The header's top margin equals the status bar height in portrait and is zero
 * otherwise. It is set in onCreate and recomputed on every configuration change.
 */
package app.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util4.AppUtil
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.lib_base.R
import androidx.core.view.WindowCompat as WindowInsetsHelper

abstract class BaseTitleActivity<VM>(clazz: Class<VM & Any>) : BaseActivity<VM>(clazz) {
    /**
     * These views come from base_title_activity, so they are usable only after setContentView has
     * run in onCreate.
     */
    val ivBack: BaseImageView by bindView(R.id.back_iv)
    val titleText: TextView by bindView(R.id.tv_activity_title)
    val rightText: TextView by bindView(R.id.tv_activity_right)
    val contentView: FrameLayout by bindView(R.id.fl_activity_content)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = window.attributes
        window.attributes = attributes
        window.isNavigationBarContrastEnforced = false
        WindowInsetsHelper.setDecorFitsSystemWindows(window, false)
        // Window features must be requested before setContentView, otherwise the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.base_title_activity)

        ivBack.setOnClickListener {
            finish()
        }
        // Sets the initial margin; later orientation changes arrive through
        // onConfigurationChanged.
        updateHeaderMargin(resources.configuration.orientation)
    }



    /**
     * Also makes the right text visible, which it may not be by default, and returns the view for
     * further setup.
     */
    @Suppress("unused")
    fun setRightText(cont: String?): TextView {
        rightText.text = cont
        rightText.visibility = View.VISIBLE
        return rightText
    }

    /**
     * Writes only to the header TextView and does not call the Activity title setters.
     */
    fun setTitle(title: String?) {
        titleText.text = title
    }

    fun setTitleText(title: String?) {
        setTitle(title)
    }

    /**
     * After this call the content frame holds only the given view.
     */
    fun setContent(view: ViewGroup) {
        if (contentView.childCount > 0) {
            contentView.removeAllViews()
        }
        contentView.addView(view)
    }



    /**
     * Declared final, so subclasses cannot stop the header margin update on configuration changes.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateHeaderMargin(newConfig.orientation)
    }

    /**
     * The header's params are cast to RelativeLayout.LayoutParams, so the header must sit in a
     * RelativeLayout. For example, in portrait with a 72 px status bar the top margin becomes 72.
     * Landscape or an undefined orientation gives 0.
     */
    fun updateHeaderMargin(or:Int){
        val view: FrameLayout = findViewById(R.id.header)
        val msg = "$or ${AppUtil.getStatusBarHeight()}"
        // Debug-level log entry
        c_2.b()
        c_2.a_4.C(3, "updateHeaderMargin - " + msg)
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            val params=view.layoutParams as RelativeLayout.LayoutParams
            params.topMargin=AppUtil.getStatusBarHeight()
            view.layoutParams=params
        } else {
            val params=view.layoutParams as RelativeLayout.LayoutParams
            params.topMargin=0
            view.layoutParams=params
        }
    }

}
