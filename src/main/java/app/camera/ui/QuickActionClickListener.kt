/*
 * Click listener whose action code, fixed at construction, picks one entry. Code 0 opens quick
 * start, tells the event bus to hide the quick-start view and records the step as AllDone. Code 1
 * opens a web page. Code 2 passes the CameraSwipeUpDownActivity class on. Any other code opens the
 * filter manager.
 */
package app.camera.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.nav.Navigator
import app.permission.CameraPermission
import app.exif.CameraConfig as QuickStartState
import app.util4.WebLauncher
import com.google.android.gms.internal.play_billing.j_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import com.valmevik.camera.setting.CameraSwipeUpDownActivity

/**
 * 快捷入口点击：快速开始、备案链接、上下滑设置、滤镜管理
 */
class QuickActionClickListener(val context: Context, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                Navigator.openQuickStart(context)
                LiveEventBus.get<Boolean>("Camera_ShowQuickStartView").post(false)
                QuickStartState.setStep(CameraPermission.AllDone)
            }
            1 -> {
                WebLauncher.open(context, "http://beian.miit.gov.cn/")
            }

            2 -> {
                j_2.r(context, CameraSwipeUpDownActivity::class.java)
            }

            else -> {
                val intent = Intent(context, FilterManagerActivity::class.java)
                // The filter manager always opens with category id 0.
                intent.putExtra("EXTRA_KEY_CATEGORY_ID", 0)
                context.startActivity(intent)
            }
        }
    }
}
