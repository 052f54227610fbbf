/*
 * Lets the user edit a signature in a text field, on a screen with a transparent status bar.
 * onCreate places the header under the status bar in portrait only and wires back and confirm
 * clicks through SignatureClickListener with indexes 0 and 1. It then starts a coroutine on the
 * main thread that receives this activity, and the scope lives until onDestroy cancels it. The
 * companion holds one shared callback slot, exposed under three names.
 */
package com.valmevik.camera.setting

import android.content.res.Configuration
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.camera3.ShowKeyboardCoroutine
import app.camera3.SignatureClickListener
import app.camera3.SingleTextAdapter
import app.util4.AppUtil
import viewmodel.SignatureViewModel
import binding.bindView

class CameraSettingSignatureActivity : BaseActivity<SignatureViewModel?>(
    SignatureViewModel::class.java
) {
    private val icBack: BaseImageView by bindView(R.id.back_iv)
    private val btnSubmit: TextView by bindView(R.id.tv_confirm)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    val signature = ""
    private val adapter: SingleTextAdapter by lazy {
        SingleTextAdapter(this)
    }

    /**
     * Main-dispatcher scope owned by this activity; onDestroy cancels it before super.onDestroy,
     * so work still pending in ShowKeyboardCoroutine is cancelled along with the activity.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    val edit: EditText by bindView(R.id.tv_edit)

    // The edit field under the names the page's listeners use.
    val edit2: EditText
        /**
         * Naming the getter edit2 keeps its JVM signature from clashing with getEdit2 below, which
         * would otherwise have the same name.
         */
        @JvmName("edit2") get() = edit

    fun getEdit2(): EditText = edit


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtil.makeStatusBarTransparent(this)

        setContentView(R.layout.activity_setting_signature)
        val orientation = resources.configuration.orientation
        val view = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "CameraSettingSignatureActivity - " + msg)
        // In portrait the header sits below the status bar
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Needs header_warp to exist and to sit in a LinearLayout, or the !! or the cast
            // throws; reassigning the params makes the view take the new margin on its next
            // layout.
            val params = view!!.layoutParams as LinearLayout.LayoutParams
            params.topMargin = AppUtil.getStatusBarHeight()
            view.layoutParams = params
        } else {
            val params = view!!.layoutParams as LinearLayout.LayoutParams
            params.topMargin = 0
            view.layoutParams = params
        }

        icBack.setOnClickListener(SignatureClickListener(this, 0))

        btnSubmit.setOnClickListener(SignatureClickListener(this, 1))

        edit.setText(signature)

        scope.launch(block = ShowKeyboardCoroutine(this, null))
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * One static slot: setting submitCallback or callbackRegistry replaces whatever the other
         * set, and the unchecked casts only fail once a function expecting some other type is
         * invoked with a String.
         */
        @JvmField
        var pendingAction: Function1<*, *>? = null

        /** The same callback under the names the editor and the signature page set it by. */
        @Suppress("UNCHECKED_CAST")
        var submitCallback: Function1<String, Unit>?
            get() = pendingAction as Function1<String, Unit>?
            set(value) { pendingAction = value }

        @Suppress("UNCHECKED_CAST")
        var callbackRegistry: Function1<String, Unit>?
            get() = pendingAction as Function1<String, Unit>?
            set(value) { pendingAction = value }
    }
}
