/*
 * Shows one page of the camera quick-start guide: a position label, an image, a title and a
 * description inside an inflated layout. The constructor inflates camera_quick_start_2_view into
 * this FrameLayout, and the four child views are reached through optional bindings by id. Callers
 * drive it through bindItem, which writes the position and then passes the type code to setTitle.
 * setTitle picks one drawable and two strings for each known code. Nothing else is stored, so each
 * bindItem call overwrites what the previous call showed, apart from the image in the fallback
 * case.
 */
package com.valmevik.camera.setting.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import app.viewutil.ViewUtils as ResourceUtils
import viewbind.bindOptionalView

class CameraQuickStart2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The bindings are nullable and every use goes through ?., so if a view with the given id is
     * absent, the matching update silently does nothing instead of throwing.
     */
    private val tvPosition: TextView? by bindOptionalView(R.id.quick_2_position, this)
    private val tvTitle: TextView? by bindOptionalView(R.id.quick_2_title, this)
    private val tvDesc: TextView? by bindOptionalView(R.id.quick_2_desc, this)

    private val ivImage: BaseImageView? by bindOptionalView(R.id.iv_img, this)

    init {
        // Passing this as the root attaches the layout's children under this FrameLayout, the same
        // view that the id bindings above are given.
        View.inflate(context, R.layout.camera_quick_start_2_view, this)
    }

    /**
     * Maps a type code to an image and two strings. The codes are not handled in order and need
     * not match the resource suffixes: type 6 shows icon_quick_start_6 with the _3 title and
     * description, and type 9 uses the _6 strings.
     */
    private fun setTitle(type: Int) {
        when (type) {
            0 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_1)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_1))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_1))
            }
            2 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_2)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_2))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_2))
            }
            3 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_3)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_filterparam))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_filterparam))
            }
            6 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_6)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_3))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_3))
            }
            9 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_9)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_6))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_6))
            }
            5 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_5)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_7))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_7))
            }
            8 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_8)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_9))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_9))
            }
            7 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_7)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_burst))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_burst))
            }
            4 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_4)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_11))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_11))
            }
            10 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_hsl)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_hsl))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_hsl))
            }
            11 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_split_tone)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_splittone))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_splittone))
            }
            12 -> {
                ivImage?.setImageResource(R.drawable.icon_quick_start_curve_tool)
                tvTitle?.setText(ResourceUtils.getString(R.string.quickstart_title_curve))
                tvDesc?.setText(ResourceUtils.getString(R.string.quickstart_desc_curve))
            }

            else -> {
                // Any code not listed, such as 1, 13 or a negative value, blanks both texts but
                // leaves the image as an earlier call or the layout set it.
                tvTitle?.setText("")
                tvDesc?.setText("")
            }
        }
    }

    /**
     * Position is shown as plain decimal text with no offset, so 3 displays "3". The type then
     * selects the page content through setTitle.
     */
    fun bindItem(type: Int, position: Int) {
        tvPosition?.setText(position.toString())
        setTitle(type)
    }
}
