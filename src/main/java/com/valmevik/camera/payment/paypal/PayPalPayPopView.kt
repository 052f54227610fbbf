/*
 * Builds the PayPal version of the subscription popup. On creation it shows the loading area, gets
 * the PayPal plan list from a PayPalViewModel (cached or requested) and passes it to
 * onPayInfoChanged. It then points the shared PayPalHolder native client's result, approval,
 * failure and cancel handlers at this popup and a CameraDelegate, and registers PayPal checkout
 * callbacks that forward into that client. The three price-view factories each create a
 * PayPalPayPriceView placed at start, center or end. The price views are built on the popup's
 * context, so ViewModelProvider gives them the same PayPalViewModel instance as the popup.
 */
package com.valmevik.camera.payment.paypal

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.camera.delegate.CameraDelegate
import app.camera.layout2.LoadingDialog
import com.brabemex.lib_base.data.PayPalPayInfo
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.error.OnError
import com.paypal.checkout.shipping.OnShippingChange
import com.valmevik.camera.payment.PayPopView
import com.valmevik.camera.payment.PayPriceView2
import coroutine.launchRequest
import payment.PayPalHolder
import payment.PayPalViewModel
import app.viewutil.ViewUtils

class PayPalPayPopView(context: Context) : PayPopView(context) {

    /**
     * The context must be a ViewModelStoreOwner, such as an activity, or the cast fails on first
     * access; creation is deferred until the view model is first read.
     */
    private val viewModelLazy = ViewUtils.createLazy {
        ViewModelProvider(context as ViewModelStoreOwner)[PayPalViewModel::class.java]
    }

    private val viewModel: PayPalViewModel
        get() = viewModelLazy.value

    companion object {
        /** The popup's view model (the one its price views share). */
        @JvmStatic
        fun obtainViewModel(view: PayPalPayPopView): PayPalViewModel = view.viewModel
    }

    override fun onCreate() {
        super.onCreate()

        // The loading area starts visible and the prices invisible, which keeps their layout space
        // while the plan list loads.
        loadingWarp.visibility = VISIBLE
        priceWarp.visibility = INVISIBLE

        // Use the cached pay infos if present, otherwise request them
        val payPalViewModel = viewModel
        // The cached and requested paths both end here, so onPayInfoChanged gets a list the same
        // way in either case.
        val onLoaded: (List<PayPalPayInfo>) -> Unit = { payInfos ->
            onPayInfoChanged(payInfos)
        }
        // A cached non-empty list is reused with no request; only an empty one triggers
        // requestPayInfos. A failed request shows what is cached, as a server's error does.
        if (payPalViewModel.payInfos.isEmpty()) {
            payPalViewModel.launchRequest(
                { onLoaded(payPalViewModel.requestPayInfos()) },
                { onLoaded(payPalViewModel.payInfos) },
                { }
            )
        } else {
            onLoaded(payPalViewModel.payInfos)
        }

        // PayPalHolder's client is shared, so each popup's onCreate overwrites the handlers that
        // an earlier popup set.
        val client = PayPalHolder.payPalNativeClient
        // Any payment result closes the card's loading dialog and the popup.
        client.onPaymentResult = { LoadingDialog.dismiss(); dismiss() }
        // The checkout's approval, failure and cancel go to this popup's handlers.
        val delegate = CameraDelegate(29, this)
        // These are method references bound to this delegate, so the callbacks reach the popup
        // passed in above.
        client.onApproved = delegate::onPayPalSuccess
        client.onFailed = delegate::onPayPalFailure
        client.onCanceled = delegate::onPayPalCanceled

        /*
        处理回调
         */
        val onApprove = OnApprove { approval -> client.onApprove(approval) }
        val onCancel = OnCancel { client.onCancel() }
        val onError = OnError { errorInfo -> client.onError(errorInfo) }
        // Shipping changes are forwarded unchanged; approve, cancel and error reach the client
        // through the lambdas built just above.
        PayPalCheckout.registerCallbacks(
            onApprove,
            OnShippingChange { shippingChangeData, shippingChangeActions ->
                client.onShippingChange(shippingChangeData, shippingChangeActions)
            },
            onCancel,
            onError
        )

        // Any earlier onPaymentFinished handler is replaced by a no-op.
        PayPalHolder.payPalNativeClient.onPaymentFinished = { }
    }

    override fun getMonth1PriceView(): PayPriceView2 {
        val priceView = PayPalPayPriceView(context)
        // Month-1 is wrap-content and pinned to the start edge.
        priceView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.START
        }

        return priceView
    }

    override fun getMonth12PriceView(): PayPriceView2 {
        val month12PriceView = PayPalPayPriceView(context)
        // The month-12 card sits in the center.
        month12PriceView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        return month12PriceView
    }

    override fun getEditionPriceView(): PayPriceView2 {
        val editionPriceView = PayPalPayPriceView(context)
        // The edition card sits at the end edge, completing the start, center and end row.
        editionPriceView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END
        }
        return editionPriceView
    }
}
