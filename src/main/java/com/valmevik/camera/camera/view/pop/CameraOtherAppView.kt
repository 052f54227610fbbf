/*
 * Inflates the layout named by layoutRes and gives its close button, content area and two icon
 * views an OtherAppClickListener each, carrying this view and an index from 0 to 3. Construction
 * also requires a FilterPanelEvents view model from the LiveRoomContext derived from the Context,
 * and getViewModel exposes it. The landscape subclass changes only the layout.
 */
package com.valmevik.camera.camera.view.pop

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.c_2
import com.valmevik.camera.R

import app.camera.delegate.OtherAppClickListener

import camera.ui.LiveRoomContext

import camera.ui.asLiveRoomContext

import app.util6.AppUtils

import app.camera.login.LifecycleBase
import app.camera.login.FilterPanelEvents

open class CameraOtherAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    open val content: RelativeLayout by AppUtils.bindView<RelativeLayout>(R.id.cl_other_app_content, this)
    val cameraContext: LiveRoomContext = context.asLiveRoomContext()
    private val ivClose by AppUtils.bindView<ImageView>(R.id.iv_other_hide, this)
    private val iconZine by AppUtils.bindView<ConstraintLayout>(R.id.icon_other_zine, this)
    private val iconLattics by AppUtils.bindView<ConstraintLayout>(R.id.icon_other_lattics, this)

    // 从相机上下文取出已注入的 ViewModel，未注入时记录日志并抛出异常
    private val filterViewModel: FilterPanelEvents = run {
        // This runs as a property initializer, before init. A missing entry, or an entry under
        // this key that is not a FilterPanelEvents, aborts construction before anything is
        // inflated.
        val viewModel: LifecycleBase? = cameraContext.viewModels[FilterPanelEvents::class.java]
        if (viewModel !is FilterPanelEvents) {
            val message = "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !"
            c_2.a_4.C(6, message)
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }
        viewModel
    }

    /** The filter panel's events, for the close and link buttons (OtherAppClickListener). */
    fun getViewModel(): FilterPanelEvents = filterViewModel

    /**
     * Read by init during construction. A subclass override written as a getter, as in the
     * landscape view, is seen here, but an override with a stored initializer would still be unset
     * at that point.
     */
    open val layoutRes: Int = R.layout.camera_other_app_view

    init {
        inflate(context, layoutRes, this)
        ivClose.setOnClickListener(
            OtherAppClickListener(
                this,
                0
            )
        )
        content.setOnClickListener(
            OtherAppClickListener(
                this,
                1
            )
        )
        iconZine.setOnClickListener(
            OtherAppClickListener(
                this,
                2
            )
        )
        iconLattics.setOnClickListener(
            OtherAppClickListener(
                this,
                3
            )
        )
    }


}
