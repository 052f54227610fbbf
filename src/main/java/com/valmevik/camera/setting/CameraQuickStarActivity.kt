/*
 * Shows a full-screen, swipeable quick-start guide: a ViewPager2 is fed a fixed list of page
 * entries, with skip, previous and next buttons. onCreate sets the window flags before inflating
 * the layout, fills the adapter, and then wires listeners that receive this activity and the same
 * list, so they can reach the views through the getter functions. When the intent carries
 * EXTRA_KEY_IS_TOP_IN, the page slides in from the bottom and, in finish, slides out to the top.
 * start opens it without that extra, so the default transitions apply.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import app.camera3.PageNavClickListener
import app.camera3.QuickStartAdapter
import app.camera3.QuickStartPageListener
import app.camera.ui.ClickDispatcher
import app.camera.account.ShutterSoundViewModel
import binding.bindView

class CameraQuickStarActivity : BaseActivity<ShutterSoundViewModel?>(
    ShutterSoundViewModel::class.java
) {
    val tvSkip: TextView by bindView(R.id.tv_skip)
    val viewpager: ViewPager2 by bindView(R.id.viewpager)
    val tvLeft: BaseImageView by bindView(R.id.iv_select_left)
    val tvRight: BaseImageView by bindView(R.id.iv_select_right)

    /**
     * Created on the first .value read; onCreate reads it twice and gets the same adapter both
     * times.
     */
    private val adapterLazy = lazy {
        QuickStartAdapter(this@CameraQuickStarActivity, ArrayList())
    }

    override fun initViewModel() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView: View = window.getDecorView()
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = window.attributes
        window.attributes = attributes

        setContentView(R.layout.camera_quick_start_activity)

        // Read before either transition call, since both overridePendingTransition branches depend
        // on it; a missing extra gives false.
        isTopIn = intent.getBooleanExtra("EXTRA_KEY_IS_TOP_IN", false)

        if (isTopIn) {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
        }
        viewpager.setAdapter(adapterLazy.value)

        // Thirteen entries in page order. The adapter gets a copy of them, while the page listener
        // and both arrow listeners get this list itself, so their positions line up with the
        // adapter's.
        val list: ArrayList<Int> = arrayListOf(0, 1, 2, 9, 3, 4, 5, 7, 8, 10, 11, 12, 99)
        val adapter = adapterLazy.value
        val items = adapter.items
        items.clear()
        if (list.isNotEmpty()) {
            items.addAll(list)
        }
        adapter.notifyDataSetChanged()

        tvSkip.setOnClickListener(ClickDispatcher(17, this))

        viewpager.registerOnPageChangeCallback(QuickStartPageListener(list, this))


        // The third argument, 0 or 1, is the only thing that tells the left and right arrow
        // listeners apart.
        tvLeft.setOnClickListener(PageNavClickListener(this, list, 0))
        tvRight.setOnClickListener(PageNavClickListener(this, list, 1))
    }

    override fun finish() {
        super.finish()
        if (isTopIn) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_top)
        }
    }

    // 添加一个成员变量来跟踪是否是从顶部进入
    var isTopIn: Boolean = false

    // The names the Java listeners of this page read the views under.
    fun getTvSkip2(): TextView = tvSkip
    fun getViewpager2(): ViewPager2 = viewpager
    fun getTvLeft2(): BaseImageView = tvLeft
    fun getTvRight2(): BaseImageView = tvRight

    companion object {
        @JvmField
        val sharedConfig = pb.Navigator

        /** Opens the guide as a plain page (the guide sheets' "quick start" button). */
        @JvmStatic
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, CameraQuickStarActivity::class.java))
        }
    }
}
