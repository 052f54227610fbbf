/*
 * Activity whose screen is a column of buttons added in onCreate, each invoking a LorsaNorRunner
 * built from this activity and an index when clicked. It owns a main-thread scope and an IO scope,
 * exposed again as coroutineScope and extraCoroutineScope, and cancels both in onDestroy. Its slow
 * methods block the calling thread with Thread.sleep for four or five seconds, logging the thread
 * name before and after. The companion repeats them as static functions taking the activity first.
 */
package com.brabemex.lib_base.demo

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseActivity
import app.util4.AppUtil
import app.util4.DisplayHelper
import lorsanor.LorsaNorRunner
import lorsanor.DemoViewModel
import com.valmevik.lib_base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import binding.bindView
import kotlin.properties.ReadOnlyProperty
import kotlin.jvm.internal.PropertyReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

private const val TAG = "LorsaNorActivity"

class LorsaNorActivity : BaseActivity<DemoViewModel>(DemoViewModel::class.java) {

    /**
     * Each read runs findViewById again, so these work only after setContentView in onCreate;
     * before that the read fails.
     */
    private val textView: TextView get() = findViewById(R.id.text)
    private val buttonWarp: LinearLayout get() = findViewById(R.id.button_warp)

    /**
     * Neither scope follows the lifecycle by itself; onDestroy cancels both, and Dispatchers.Main
     * runs work on the UI thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /** The two scopes above under the names the demos launch in. */
    @JvmField
    val coroutineScope: CoroutineScope = mainScope
    @JvmField
    val extraCoroutineScope: CoroutineScope = ioScope

    /** The result text view, bound on first read; [delegatedProperties] holds its property. */
    @JvmField
    val textViewDelegate: ReadOnlyProperty<android.app.Activity, TextView> = bindView(R.id.text)
    /**
     * Reads are forwarded to textViewDelegate with this activity as receiver.
     */
    val tvInfoSuspend: TextView by textViewDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coroutine_demo)
        // setContentView must come first because addDemoButton reads buttonWarp. Buttons appear in
        // call order, so runner indexes do not follow screen position: the last two buttons get 1
        // and 2.
        addDemoButton("useRunBlocking", LorsaNorRunner(this, 0))
        addDemoButton("normalFunc", LorsaNorRunner(this, 3))
        addDemoButton("useLaunch", LorsaNorRunner(this, 4))
        addDemoButton("useLaunch2", LorsaNorRunner(this, 5))
        addDemoButton("useAsync", LorsaNorRunner(this, 6))
        addDemoButton("useWithContext", LorsaNorRunner(this, 7))
        addDemoButton("useNewSingleThreadContext", LorsaNorRunner(this, 8))
        addDemoButton("cheatSheet1_eg1", LorsaNorRunner(this, 9))
        addDemoButton("cheatSheet1_eg2", LorsaNorRunner(this, 10))
        addDemoButton("cheatSheet2_eg1", LorsaNorRunner(this, 1))
        addDemoButton("cheatSheet3_eg1", LorsaNorRunner(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Coroutines still running in either scope are cancelled here, and any later launch in
        // them is cancelled at once.
        mainScope.cancel()
        ioScope.cancel()
    }

    // 添加测试按钮的帮手
    private fun addDemoButton(title: String, listener: () -> Any?) {
        // 12 dp serves as left, top and right margin with 0 at the bottom, so each 50 dp
        // full-width button sits 12 dp below the one above.
        val padding = DisplayHelper.dpToPxInt(12)
        val button = Button(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DisplayHelper.dpToPxInt(50)
        )
        button.layoutParams = layoutParams
        (button.layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding, padding, padding, 0)
        button.text = title
        button.setOnClickListener {
            // The listener's return value is ignored.
            listener()
        }
        buttonWarp.addView(button)
    }

    /**
     * The block runs on the caller's thread and calls resume before returning, so that thread
     * sleeps 4 s and the string comes back with no real suspension.
     */
    suspend fun delaySuspendResult(msg: String): String = suspendCoroutine { continuation ->
        AppUtil.logDebug(TAG, "from $msg 带异步返回值的耗时4s方法-开始 Thread name: ${Thread.currentThread().name}")
        Thread.sleep(4000)
        AppUtil.logDebug(TAG, "from $msg 带异步返回值的耗时4s方法-结束 Thread name: ${Thread.currentThread().name}")
        val result = "from $msg「带异步返回值的耗时4s方法」"
        if (result.isEmpty()) {
            continuation.resumeWithException(Exception())
        } else {
            continuation.resume(result)
        }
    }

    // 带返回值的函数要自己在最后return，suspend异步方法不可以被正常方法调用
    fun delayResult(msg: String): String {
        // Blocks whichever thread calls it for 4 s; the logged thread name shows which dispatcher
        // ran it.
        AppUtil.logDebug(TAG, "from $msg 带返回值的耗时4s方法-开始 Thread name: ${Thread.currentThread().name}")
        Thread.sleep(4000)
        AppUtil.logDebug(TAG, "from $msg 带返回值的耗时4s方法-结束 Thread name: ${Thread.currentThread().name}")
        return "from $msg「带返回值的耗时4s方法」"
    }

    // 不要返回值，直接阻塞线程
    fun delayVoid(msg: String) {
        AppUtil.logDebug(TAG, "from $msg 耗时5s方法-开始 Thread name: ${Thread.currentThread().name}")
        Thread.sleep(5000)
        AppUtil.logDebug(TAG, "from $msg 耗时5s方法-结束 Thread name: ${Thread.currentThread().name}")
    }

    // 带返回值，但是未使用suspend关键字
    fun delayStringResult(msg: String): String {
        AppUtil.logDebug(TAG, "from $msg 带返回值的耗时5s方法-开始 Thread name: ${Thread.currentThread().name}")
        Thread.sleep(5000)
        AppUtil.logDebug(TAG, "from $msg 带返回值的耗时5s方法-结束 Thread name: ${Thread.currentThread().name}")
        return "from $msg「带返回值的耗时5s方法」"
    }


    // 与带返回值的耗时方法相同，协程示例用这个名字调用
    fun normalDelayResult(logMessageHead: String): String = delayResult(logMessageHead)

    companion object {
        // Built when the companion is first loaded; its single entry is the tvInfoSuspend property
        // reference.
        @JvmField
        val delegatedProperties: Array<PropertyReference> = arrayOf(LorsaNorActivity::tvInfoSuspend as PropertyReference)

        /* The slow methods with the activity passed first, as the demo functions call them. */
        @JvmStatic
        suspend fun delaySuspendResult(activity: LorsaNorActivity, msg: String): String = activity.delaySuspendResult(msg)

        @JvmStatic
        fun delayResult(activity: LorsaNorActivity, msg: String): String = activity.delayResult(msg)

        @JvmStatic
        fun delayVoid(activity: LorsaNorActivity, msg: String) = activity.delayVoid(msg)

        @JvmStatic
        fun delayStringResult(activity: LorsaNorActivity, msg: String): String = activity.delayStringResult(msg)
    }
}
