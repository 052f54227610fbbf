/*
 * Both entry points build the same intent, with the address under EXTRA_KEY_URL. onCreate inflates
 * the page layout, builds the WebView in code, places it full-size in the layout's fl_web frame
 * and then loads that address. The WebView is kept in webView so that onDestroy can destroy it.
 */
package com.brabemex.lib_base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseTitleActivity
import com.brabemex.lib_base.WebViewModel
import com.valmevik.lib_base.R

/**
 * The in-app web page: a titled screen whose content is a WebView on the address it was started
 * with. The page title becomes the screen title; back goes back in the page history first.
 */
class WebActivity : BaseTitleActivity<WebViewModel>(WebViewModel::class.java) {

    companion object {
        const val EXTRA_KEY_URL = "EXTRA_KEY_URL"

        @JvmStatic
        fun start(context: Context, url: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_KEY_URL, url)
            // A context that is not an Activity has no task to start into, and Android refuses to
            // start an activity from it without FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun show(context: Context, url: String?) = start(context, url)
    }

    var webView: WebView? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page is inflated against contentView only to get its layout params; setContent is
        // what attaches it.
        val page = LayoutInflater.from(this).inflate(R.layout.activity_web, contentView, false) as ViewGroup
        setContent(page)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                setTitleText(title)
            }
        }
        page.findViewById<FrameLayout>(R.id.fl_web).addView(
            web, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        webView = web
        // The callback is tied to this activity's lifecycle. Each back press goes one page back
        // until the history is empty, and then the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (web.canGoBack()) web.goBack() else finish()
            }
        })
        // With no address in the intent, nothing is loaded and the WebView stays blank.
        intent.getStringExtra(EXTRA_KEY_URL)?.let { web.loadUrl(it) }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy to free its resources. Clearing the
        // field stops any later use of it.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
