/*
 * Hosts the redemption-code page inside the titled base layout: the code view is the content, and
 * clicks on the title bar's right-hand submit text go to ClickDispatcher with case 18. It also
 * observes the UPDATE_USERINFO event through EventObserver, bound to this activity's lifecycle.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import app.ui.base.BaseTitleActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraRedemptionCodeView
import app.filter.EventObserver
import app.camera3.LoginDialog
import app.camera.ui.ClickDispatcher
import app.camera.account.RedemptionView

class CameraRedemptionActivity : BaseTitleActivity<RedemptionView?>(RedemptionView::class.java) {
    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    lateinit var codeView: CameraRedemptionCodeView

    /**
     * Backing field for loginDialog, so both names read and write the same dialog; it stays null
     * until something sets it.
     */
    var presenter: LoginDialog? = null

    /** The login dialog shown before redeeming, under the name ClickDispatcher (case 18) sets. */
    var loginDialog: LoginDialog?
        get() = presenter
        set(value) { presenter = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        codeView = CameraRedemptionCodeView(this)
        val string = getString(R.string.redemption_code)
        setTitleText(string)
        setContent(codeView)
        setRightText(resources.getString(R.string.submit))
            .setOnClickListener(ClickDispatcher(18, this))
        LiveEventBus.get<Any?>("UPDATE_USERINFO").observe(this, EventObserver(7, this))
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
