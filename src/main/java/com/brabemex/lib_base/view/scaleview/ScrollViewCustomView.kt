/*
 * Extends ScrollView so that, while the vertical scale is being dragged, each scroll change
 * updates the selected value and fires a tick vibration on every tenth value.
 */
package com.brabemex.lib_base.view.scaleview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.bumptech.glide.c_2
import app.camera.delegate.CameraDelegate
import scale.ScrollChangeListener
import app.util4.AppUtil
import app.util4.ClickType


class ScrollViewCustomView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private var listener: ScrollChangeListener? = null

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        listener?.let {
            ((it as CameraDelegate).target as VerticalScaleScrollView).run {
                if (scrolling) {
                    //scrollView中间刻度
                    scrollViewOf().height.let { en ->
                        //获取中间的刻度值
                        val centerScale = findNearestScale(y + en / 2)
                        // Subtracts the leading spacer. A centre scale of 21 gives index 20, which
                        // vibrates unless 20 was already selected, while a centre scale of 0 gives
                        // -1 and is reported as 0.
                        val index = centerScale - 1
                        if ((index % 10 == 0 && selectedIndex != index)) {
                            AppUtil.vibrate(scrollViewOf(), ClickType.tick)
                        }
                        selectedIndex = index
                        scrollListener?.onScaleChanged((if (index < 0) 0 else index))
                        val msg = "中间刻度值：" + centerScale
                        c_2.b()
                        c_2.a_4.C(3, "TAG - $msg")
                    }
                }
            }
        }
    }


    fun setOnScrollListener(listener: ScrollChangeListener?) {
        this.listener = listener
    }

}
