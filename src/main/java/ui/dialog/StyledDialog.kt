/*
 * A dialog that inflates a layout into a DialogRootView, sizes its window from that layout's own
 * width and height, and lets callers set the animation, corner shape, position, dimming and click
 * handling. Views come through a per-id cache, and corner settings are kept in cornerConfig until
 * applyCornerRadii draws them on the root view. onCreate runs on first show and creates rootView,
 * so view lookups and drawn corners need to come after it.
 */
package ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.viewutil.ViewUtils
import com.brabemex.lib_base.dialog.DialogRootView
import com.valmevik.lib_base.R

class StyledDialog(
    context: Context,
    val layoutRes: Int
) : AppCompatDialog(context, R.style.Dialog) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Maps each view id to the view found for it, for as long as the dialog lives.
     */
    val viewCache = SparseArray<View?>()
    var rootView: DialogRootView? = null
    val cornerConfig = CornerConfig()
    val clickableIds = mutableListOf<Int>()
    /**
     * The first lookup of an id goes to findViewById and stores the result. A miss stores null,
     * which reads back as absent, so that id is searched again next time.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            viewCache.put(id, it)
        }
    }

    /**
     * 设置动画样式
     * @param animationStyle 动画样式名称: "bottom", "top", "left", "right", "scale", "default"
     */
    fun setAnimationStyle(animationStyle: String) {
        // A name not in this list gives -1 and leaves the current animation as it is. onCreate
        // sets the default style, so a call made before the first show is overwritten.
        val animStyleId = when (animationStyle) {
            "bottom" -> R.style.li_dialog_translate_bottom
            "top" -> R.style.li_dialog_translate_top
            "left" -> R.style.li_dialog_translate_left
            "right" -> R.style.li_dialog_translate_right
            "scale" -> R.style.li_dialog_scale
            "default" -> R.style.li_dialog_default
            else -> -1 // 不应用任何动画
        }

        if (animStyleId != -1) {
            window!!.setWindowAnimations(animStyleId)
        }
    }

    /**
     * 设置圆角颜色
     */
    fun setCornerColor(color: Int) {
        cornerConfig.color = color
        applyCornerRadii()
    }

    /**
     * 设置圆角半径
     */
    fun setCornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        cornerConfig.apply {
            this.topLeft = ViewUtils.dpToPxForContext(context, topLeft)
            this.topRight = ViewUtils.dpToPxForContext(context, topRight)
            this.bottomRight = ViewUtils.dpToPxForContext(context, bottomRight)
            this.bottomLeft = ViewUtils.dpToPxForContext(context, bottomLeft)
        }
        applyCornerRadii()
    }

    /**
     * 应用圆角设置
     */
    fun applyCornerRadii() {
        // Before onCreate, rootView is null, so only cornerConfig changes. GradientDrawable takes
        // eight radii, an x and y pair for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is repeated to make a round corner.
        rootView?.let { root ->
            val radii = cornerConfig.run {
                floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                )
            }

            val bg = GradientDrawable().apply {
                setColor(cornerConfig.color.takeIf { it != 0 } ?: Color.TRANSPARENT)
                cornerRadii = radii
            }

            root.background = bg
        }

        rootView?.run {
            val currentConfig = cornerConfig
            val radii = floatArrayOf(
                currentConfig.topLeft,
                currentConfig.topRight,
                currentConfig.bottomRight,
                currentConfig.bottomLeft
            )

            topLeftRadius = radii[0]
            topRightRadius = radii[1]
            bottomRightRadius = radii[2]
            bottomLeftRadius = radii[3]

            updatePath()
        }
    }

    fun addClickableIds(vararg ids: Int) {
        ids.forEach { id ->
            if (!clickableIds.contains(id)) {
                clickableIds.add(id)
                // Each id is registered only once. A view missing from the layout throws on the !!
                // check.
                findCachedView(id)!!.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * x is reset to 0 and y takes the offset. Assigning the attributes back is what makes the
     * window apply them.
     */
    fun setPosition(gravity: Int, offsetY: Int) {
        val win = window!!
        win.setGravity(gravity)
        with(win.attributes) {
            x = 0
            y = offsetY
        }
        win.attributes = win.attributes
    }

    fun setDimBackground() {
        window!!.setDimAmount(0.5f)
    }

    fun bindClickListeners(callback: DialogClickCallback, vararg ids: Int) {
        ids.forEach { id ->
            if (clickableIds.contains(id)) {
                findCachedView(id)!!.apply {
                    setOnClickListener(SessionClickListener(callback, this@StyledDialog, 0))
                }
            } else {
                findCachedView(id)!!.apply {
                    setOnClickListener(SessionClickListener(callback, this@StyledDialog, 1))
                }
            }
        }
    }

    fun setTextOf(id: Int, text: CharSequence) {
        (findCachedView(id)!! as TextView).text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView = DialogRootView(context)

        val inflater = LayoutInflater.from(context)
        // Passing rootView as the parent with attachToRoot false builds layout params from the
        // layout's width and height, which the two setup helpers copy to the window and to the
        // root.
        val contentView = inflater.inflate(layoutRes, rootView, false)

        rootView?.addView(contentView)
        setContentView(rootView!!)

        setupWindowLayout(contentView)
        setupContentContainer(contentView)

        setCanceledOnTouchOutside(true)
        window!!.run {
            val radius = ViewUtils.dpToPxForContext(this@StyledDialog.context, 0f)
            // A transparent window background with zero-radius corners leaves the shape to the
            // root view's own background.
            setBackgroundDrawable(GradientDrawable().apply {
                cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                setColor(Color.TRANSPARENT)
            })
            setWindowAnimations(R.style.li_dialog_default)
        }
    }

    private fun setupWindowLayout(contentView: View) {
        val params = contentView.layoutParams
        window!!.attributes = window!!.attributes.apply {
            width = params.width
            height = params.height
        }
    }

    private fun setupContentContainer(contentView: View) {
        val contentParams = contentView.layoutParams
        rootView!!.run {
            val params = layoutParams
            params.width = contentParams.width
            params.height = contentParams.height
            layoutParams = params
        }
    }
}
