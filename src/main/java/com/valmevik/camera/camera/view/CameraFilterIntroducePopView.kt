/*
 * Fills a bottom popup describing a LUT filter: its thumbnail, name, description, author block, a
 * grid of sample images and a new-filter banner. Three click targets are routed through one
 * listener class by index. A missing filter description is logged and replaced by an empty
 * default, so the rest of the filling still runs. onShow sets ExifUtils.cacheReady to true and
 * onDismiss sets it back to false, so the flag brackets the time the popup is visible. Views are
 * resolved lazily by id, so they are valid only once the layout is inflated.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.f_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.ui.DescAdapter
import app.camera.ui.ItemSpacingDecoration
import app.camera.ui.PopViewClickListener
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.lxj.xpopup.core.BottomPopupView
import com.valmevik.camera.R
import app.filter2.ExifUtils
import app.filter2.LutFilter
import app.filter2.LutFilterDesc
import preview.ImagePreviewAction
import app.util4.DisplayHelper
import app.camera.layout2.DensityUtil
import binding.bindView

open class CameraFilterIntroducePopView(val activity: Context, val filter: LutFilter, val newFilter: Boolean)
    : BottomPopupView(activity) {

    /**
     * Only the Int entries of the description list reach the adapter. Because creation is lazy,
     * the adapter is first built when m() attaches it to the grid.
     */
    val adapter by lazy { DescAdapter(this, (filter.desc ?: LutFilterDesc()).descList.filterIsInstance<Int>()) }

    override fun getImplLayoutId() = R.layout.camera_custom_filter_introduce_pop_view

    override fun getMaxHeight(): Int {
        return com.lxj.xpopup.util.a.q(context)
    }

    final override fun m() {
        this.addFavorite.setOnClickListener(PopViewClickListener(this, 0))
        val r = with(Glide.with(context)) {
            this.load(filter.getThumbFilePath()).k(filter.getPreviewRes())
        }
        r.into(ivIcon)
        if (filter.desc == null) {
            val log = "NOTAG - EOF : 滤镜信息为空  ： ${filter.name}"
            c_2.a_4.C(6, log)
        }
        submit.setOnClickListener(PopViewClickListener(this, 1))
        val desc = filter.desc ?: LutFilterDesc()
        val strDesc = desc.desc
        val strUserDesc = desc.userDesc
        // With no author text, the detailed author block is hidden and only the second name label
        // shows; both labels get the same userName.
        if (strUserDesc.isNullOrEmpty()) {
            user2.visibility = View.GONE
            userName2.visibility = View.VISIBLE
        } else {
            user2.visibility = View.VISIBLE
            userName2.visibility = View.GONE
        }
        userName2.text = desc.userName
        tvName.text = filter.name
        // Stored text carries literal backslash-n pairs, which are turned into real line breaks
        // here and again for the author text below.
        tvDesc.text = strDesc.replace("\\n", "\n")
        // Checks the raw filter.desc, not the fallback, so a missing description also hides the
        // title.
        tvSimpleTitle.visibility = if (filter.desc?.descList.isNullOrEmpty()) View.GONE else View.VISIBLE
        userName.text = desc.userName
        userCertified.text = desc.userCertified
        userDesc.text = strUserDesc.replace("\\n", "\n")
        rvImg.layoutManager = GridLayoutManager(context, 3)
        rvImg.adapter = adapter
        rvImg.addItemDecoration(ItemSpacingDecoration(DensityUtil.dpToPx(1), 0))
        adapter.onItemClick = ImagePreviewAction(this, desc, 16, false)


        // The tag is the text after the first colon, with the full-width colon tried before the
        // ASCII one. "Style：Warm" and "Style:Warm" both give "Warm", text after a second colon is
        // dropped, and a string with no colon is shown whole.
        tvTag.text = strDesc.split("：").let {
            return@let if (it.size > 1) it[1]
            else strDesc.split(":").let { e ->
                return@let if (e.size > 1) e[1] else e[0]
            }
        }
        ivDown.setOnClickListener(PopViewClickListener(this, 2))
        tvNewFilter.visibility = if (newFilter) View.VISIBLE else View.GONE
        if (addFavorite.layoutParams != null) {
            val layoutParams = addFavorite.layoutParams
            // Only constraint layout params get the navigation bar margin
            val lp = layoutParams as? f_2
            lp?.bottomMargin = DisplayHelper.navigationBarHeight
            // Reassigning the params makes the view pick up the new margin.
            addFavorite.layoutParams = layoutParams
        }
    }

    final override fun onDismiss() {
        val msg = "setLockOrientationChange，锁定朝向变更=false, reason=CameraFilterIntroducePopView.onDismiss"
        c_2.a_4.C(4, "CameraConst - $msg")
        ExifUtils.cacheReady = false
    }

    final override fun onShow() {
        val msg = "setLockOrientationChange，锁定朝向变更=true, reason=CameraFilterIntroducePopView.onShow"
        c_2.a_4.C(4, "CameraConst - $msg")
        ExifUtils.cacheReady = true
    }


    private val rvImg: RecyclerView by bindView(R.id.rv_filter_use_img, this)
    private val userDesc: TextView by bindView(R.id.tv_filter_user_desc, this)
    private val user2: ConstraintLayout by bindView(R.id.cl_filter_has_user, this)
    private val userCertified: TextView by bindView(R.id.tv_filter_user_certified, this)
    private val userName: TextView by bindView(R.id.tv_filter_user_name, this)
    private val userName2: TextView by bindView(R.id.tv_filter_user_name_2, this)
    private val ivDown: BaseImageView by bindView(R.id.iv_filter_down, this)
    private val tvTag: TextView by bindView(R.id.tv_filter_tag, this)
    private val tvDesc: TextView by bindView(R.id.tv_filter_desc, this)
    private val tvSimpleTitle: TextView by bindView(R.id.tv_simple_title, this)
    private val tvName: TextView by bindView(R.id.tv_filter_name, this)
    private val ivIcon: BaseImageView by bindView(R.id.iv_filter_icon, this)
    private val addFavorite: FrameLayout by bindView(R.id.filter_use_now, this)
    private val submit: FrameLayout by bindView(R.id.fl_check_other, this)
    private val tvNewFilter: TextView by bindView(R.id.new_filter_banner, this)
}
