/*
 * Gathers many unrelated callbacks into one class. Each callback casts the constructor's payload
 * to the type it needs, so an instance serves only the callbacks whose payload type it was built
 * with, and any other call fails with a ClassCastException. The kind value is read only by accept,
 * which either writes timed segments to a writer or adds them to a list. The billing callbacks
 * form a chain: f walks updated purchases and starts a consume or acknowledge request. The
 * acknowledge reply reaches a new instance built with kind 5, which forwards it to
 * onConsumeResponse to record the purchase and notify BillingManager.purchaseCallback.
 */
package events

import android.app.Activity
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import billing.BillingManager
import codec.SegmentEncoder
import collect.ListBuilder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import app.camera.layout2.LoadingDialog
import app.camera.login.CameraLowLevelViewModel
import app.camera3.CameraSettingFragment
import app.camera3.LazyFragmentProvider
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import extractor.StreamMetadata
import extractor.TimestampConverter
import java.io.File
import listeners.ConsumeListener
import media.MediaLog
import media.MediaUtil
import media.SegmentConsumer
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import params.ConsumeRequest
import payment.PurchaseHandler
import app.frame.LogoSelection
import prompts.ConfirmListener
import video.FrameTimer
import widgets.DialogHolder

class EventHandler(private val kind: Int, private val payload: Any?) : SegmentConsumer, com.android
    .billingclient.api.k_2, TimestampConverter, ConfirmListener, ActivityResultCallback<ActivityResult>,
    EventListener.Factory, EventSource.Factory, OnRefreshListener, AcknowledgePurchaseResponseListener {

    // Kind 4 with the payload "subs", so f takes its subscription branch, because that tag is not
    // "inapp".
    constructor() : this(4, "subs")

    override fun accept(o: Any?) {
        // Every object passed in must be a TimedSegment; anything else throws before the kind is
        // checked.
        val segment = o as TimedSegment
        when (kind) {
            0 -> {
                val writer = payload as SegmentWriter
                val startTimeUs = segment.startTimeUs
                // Throws if the writer has no source yet, so no segment is buffered before a
                // source is set.
                writer.source!!
                val sample = EncodedSample(
                    startTimeUs,
                    SegmentEncoder.encode(segment.durationUs, segment.items)
                )
                // Each sample is appended to samples whether or not it passes the seek check
                // below.
                writer.samples.add(sample)
                // With seekTimeUs 5_000_000, a segment starting at 4_000_000 is stored but not
                // written, and one starting at 5_000_000 is written.
                val seekTimeUs = writer.seekTimeUs
                // An unset seek time lets every sample through
                if (seekTimeUs == -9223372036854775807L || segment.startTimeUs >= seekTimeUs) {
                    writer.writeSample(sample)
                }
            }

            else -> (payload as ListBuilder).add(segment)
        }
    }

    override fun onConfirm() {
        val logo = payload as LogoSelection
        // delete() returns false when the file is missing or cannot be removed; the log line below
        // is written either way, but the update event is posted only after a real deletion.
        val delete = File(logo.path).delete()
        val str = "用户删除了导入的logo " + logo.path
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, "PhotoEditFrameSelectView - $str")
        if (delete) {
            LiveEventBus.get<Any>("PhotoEdit_LogoUpdate").post(null)
        }
    }

    fun applyRefreshRate(display: Display?) {
        val timer = payload as FrameTimer
        if (display != null) {
            // Period of one refresh in nanoseconds: at 60 Hz, 1E09 / 60 truncates to 16_666_666.
            timer.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            // The offset is 80 percent of that period in integer math: 16_666_666 * 80 / 100 =
            // 13_333_332.
            timer.vsyncOffsetNs = timer.vsyncDurationNs * 80L / 100L
        } else {
            MediaLog.warn("Unable to query display refresh rate")
            // Without a display both fields get the same value that accept treats as an unset seek
            // time.
            timer.vsyncDurationNs = -9223372036854775807L
            timer.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun create(call: Call): EventListener {
        // Every call gets the same listener instance.
        return payload as EventListener
    }

    override fun toTargetTime(timeUs: Long): Long {
        val metadata = payload as StreamMetadata
        // Converts microseconds to a sample index and clamps it to the valid range: at 44_100 Hz,
        // 2_000_000 us gives 88_200, which becomes 49_999 if totalSamples is 50_000; negative
        // times clamp to 0.
        return MediaUtil.constrainValue(
            timeUs * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }


    fun onConsumeResponse(billingResult: BillingResult) {
        // Response code 0 is the billing library's OK code.
        if (billingResult.responseCode == 0) {
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(
                3, "pay - -------消费订阅商品成功"
            )
            // Records the purchase before the callback runs; because payload is a private val,
            // this cast also lets the next line use it as a Purchase.
            BillingManager.recordPurchase(payload as Purchase, 2, "subs")
            val purchase: Purchase = payload
            val billingSuccessCallback: PurchaseHandler? = BillingManager.purchaseCallback
            billingSuccessCallback?.onPurchased(purchase)
        } else {
            // The shared loading dialog is dismissed and cleared only when a purchase callback is
            // registered, while the failure is logged in both cases.
            if (BillingManager.purchaseCallback != null) {
                val dialog: LoadingDialog? = DialogHolder.dialog
                dialog?.dismiss()
                DialogHolder.dialog = null
            }
            val str = t6_2.k(
                StringBuilder("-------消费订阅商品失败："),
                billingResult.responseCode, "msg", "pay - "
            )
            com.bumptech.glide.c_2.a_4.C(3, str)
        }
    }

    /** Kind 5: Play's answer to acknowledging a subscription purchase. */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Success and failure are handled exactly as a consume reply, including recording the
        // purchase as a subscription.
        onConsumeResponse(billingResult)
    }

    /**
     * Kind 8: the settings tab's pull to refresh. Reloads the stored login (token, then user info,
     * which posts UPDATE_USERINFO for the login title), then closes the header once that is done.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment = payload as CameraSettingFragment
        val viewModel = LazyFragmentProvider(fragment, 0).invoke() as CameraLowLevelViewModel
        viewModel.refreshLogin(false).invokeOnCompletion {
            // The follow-up is posted through the refresh layout's view rather than run inside the
            // completion handler, and it is skipped if the fragment no longer has a view when it
            // runs.
            refreshLayout.layout.post {
                if (fragment.view != null) LazyFragmentProvider(fragment, 1).invoke()
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, including a cancel, leaves the login screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            (payload as CameraEmailLoginActivity).finish()
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        // A new factory is built from the payload client on every call.
        return EventSources.createFactory(payload as OkHttpClient).newEventSource(request, listener)
    }

    override fun f(
        result: BillingResult,
        purchases: List<Purchase>
    ) {
        // Any non-zero response code ignores the whole list.
        if (result.responseCode == 0) {
            purchases.run {
                forEach { purchase ->
                    val purchaseState = purchase.c.optInt("purchaseState", 1)
                    val inappOrSubs = if (purchaseState != 4) 1 else 2

                    if (1 == inappOrSubs) {
                        com.bumptech.glide.c_2.b()
                        com.bumptech.glide.c_2.a_4.C(
                            3, "pay - ----------需要补货的商品：")
                        // The payload here is the product type tag: "inapp" purchases are
                        // consumed, and any other tag has them acknowledged as subscriptions.
                        val tag = payload as String
                        val str = "-----开始消耗商品：$purchase"
                        com.bumptech.glide.c_2.b()
                        com.bumptech.glide.c_2.a_4.C(3, "pay - $str")

                        if (tag === "inapp") {
                            // A missing token throws out of forEach, so purchases after it in the
                            // list are not handled.
                            val token = purchase.purchaseToken
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            // The purchase is recorded and consumed only if a billing client
                            // exists; with none, nothing happens for this purchase.
                            ConsumeRequest(12, false)
                                .apply {
                                    this.token = token
                                }
                                .also { consumeParams ->
                                    BillingManager.billingClient?.let {
                                        BillingManager.recordPurchase(purchase, 1, "inapp")
                                        it.b(
                                            ConsumeListener(
                                                purchase
                                            ), consumeParams
                                        )
                                    }
                                }
                        } else {
                            val orderType = purchase.c
                            // Only purchases whose acknowledged flag is present and false are
                            // acknowledged; a missing flag counts as acknowledged.
                            if (orderType.optInt("purchaseState", 1) != 4
                                && !orderType.optBoolean("acknowledged", true)
                            ) {
                                BillingManager.recordPurchase(purchase, 1, "subs")
                                val token = purchase.purchaseToken
                                    ?: throw IllegalArgumentException("Purchase token must be set")
                                val acknowledgePurchaseParams =
                                    com.android.billingclient.api.b_2()
                                        .apply {
                                            b = token
                                        }
                                // Unlike the consume path, a null billing client throws here. The
                                // reply goes to a new kind 5 handler holding this purchase, which
                                // passes it to onConsumeResponse.
                                BillingManager.billingClient!!.a(
                                    acknowledgePurchaseParams, EventHandler(
                                        5, purchase
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
