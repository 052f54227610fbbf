package app.viewutil

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brabemex.lib_base.base.BaseApp
import ui.dialog.StyledDialog

/**
 * View helpers shared across the app: resources read through the application context, layout
 * param updates, visible rects, lazies and the styled dialogs.
 */
object ViewUtils {

    @JvmStatic
    fun getString(@StringRes id: Int): String = BaseApp.appContext.getString(id)

    @JvmStatic
    fun getString2(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(BaseApp.appContext, id)

    @JvmStatic
    fun getColor2(@ColorRes id: Int): Int = getColor(id)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(BaseApp.appContext, id)

    /** dp to pixels with the display metrics of context. */
    @JvmStatic
    fun dpToPxForContext(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Hands the view's layout params, as the type block takes, to block and sets them back, which
     * requests a new layout; fullInvalidate also redraws the view. A view still being inflated has
     * no params yet: its parent gives them when it adds the view, so there is nothing to update.
     */
    @JvmStatic
    fun <T> updateLayoutParams(view: View, fullInvalidate: Boolean, block: (T) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        val params = (view.layoutParams ?: return) as T
        block(params)
        view.layoutParams = params as ViewGroup.LayoutParams
        if (fullInvalidate) {
            view.invalidate()
        }
    }

    /**
     * updateLayoutParams for blocks written with the ConstraintLayout params as their receiver
     * (`ViewUtils.updateLayoutParams(view, true) { bottomToBottom = id }`).
     */
    @JvmStatic
    @JvmName("updateConstraintLayoutParams")
    fun updateLayoutParams(view: View, fullInvalidate: Boolean, block: ConstraintLayout.LayoutParams.() -> Any?) {
        updateLayoutParams<ConstraintLayout.LayoutParams>(view, fullInvalidate) { it.block() }
    }

    /** updateLayoutParams for blocks that set constraints. */
    @JvmStatic
    fun <T> updateConstraints(view: View, fullInvalidate: Boolean, block: (T) -> Any?) {
        updateLayoutParams(view, fullInvalidate, block)
    }

    /** updateLayoutParams with the params as plain ViewGroup.LayoutParams. */
    @JvmStatic
    fun applyLayoutConfig(view: View, fullInvalidate: Boolean, block: (ViewGroup.LayoutParams) -> Any?) {
        updateLayoutParams(view, fullInvalidate, block)
    }

    /** The part of view visible on screen, in screen coordinates. */
    @JvmStatic
    fun getVisibleRect(view: View): Rect {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect
    }

    @JvmStatic
    fun globalVisibleRect(view: View): Rect = getVisibleRect(view)

    @JvmStatic
    fun visibleRect(view: View): Rect = getVisibleRect(view)

    /** A lazy value made by initializer on first read. */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** A styled dialog for layoutId, created so its views can be set before it shows. */
    @JvmStatic
    fun createDialog(context: Context, @LayoutRes layoutId: Int): StyledDialog =
        StyledDialog(context, layoutId).apply { create() }

    @JvmStatic
    fun createPreloadedDialog(context: Context, @LayoutRes layoutId: Int): StyledDialog =
        createDialog(context, layoutId)
}
