/*
 * Routes several unrelated callback interfaces through one class. Each instance holds a kind code
 * and two untyped slots, payload and extra, and every callback casts those slots to the types it
 * expects. A slot of the wrong type therefore throws a ClassCastException only when the callback
 * fires, not when the instance is built. Signature deletion, purchase-list refresh, consume
 * handling and review launching each depend on how the creator filled the slots. Only d branches
 * on kind.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.Trace
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_4
import com.android.billingclient.api.c
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.play.core.review.ReviewInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.common.views.SignatureConfigView
import app.file.FileUtils
import bg.f
import app.camera.layout2.LoadingDialog
import app.payment.google.GooglePayUtil
import app.ui.action.o0_2
import app.filter2.SignatureManager as SignatureHistory
import app.filter2.SignatureModel
import app.filter2.WatermarkType as SignatureType

/**
 * Shared callback implementation for several listener interfaces; [kind] selects
 * the behaviour where one interface method serves more than one use.
 */
class TaskDispatcher : fh.b_2, com.android.billingclient.api.k_2, bg.f_2, ie.b_2 {

    /**
     * Only d reads this. A value of 14 picks the context path, and every other value takes the
     * traced path. The Purchase constructor sets 12.
     */
    val kind: Int
    val payload: Any?
    val extra: Any?

    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    /**
     * extra becomes an empty string, so onConsumeResponse takes its branch that logs without a
     * price.
     */
    constructor(purchase: Purchase) {
        this.kind = 12
        this.payload = purchase
        this.extra = ""
    }

    override fun b() {
        // payload must be a SignatureModel, or this cast throws before anything is removed.
        val model = this.payload as SignatureModel
        val type = model.type
        val textType = SignatureType.Text
        val content = model.content
        if (type == textType) {
            // For a text signature, the content is dropped from the history names and the rest are
            // saved joined by "|!&~|". For example, [A, B, C] with B deleted is stored as
            // "A|!&~|C". A true value is then posted on SETTING_SIGNATURE before the model entry
            // and its file are removed.
            val history = SignatureHistory.historyNames()
            if (history.contains(content)) {
                history.remove(content)
            }
            val joined = history.joinToString("|!&~|")
            MMKV.g().j("key_history_sign_names", joined)
            LiveEventBus.get<Boolean>("SETTING_SIGNATURE").post(java.lang.Boolean.TRUE)
            MMKV.n("SignatureModel").remove(content)
            FileUtils.delete(model.path)
        } else if (type == SignatureType.Image) {
            MMKV.n("SignatureModel").remove(content)
            FileUtils.delete(model.path)
        }
        (this.extra as SignatureConfigView).reloadSignatures()
    }

    override fun d(container: o0_2): Any? {
        return when (this.kind) {
            // Pulls a Context out of the container, passes it to extra's e, and combines that
            // result with the payload string through rg.a.
            14 -> {
                val context = container.a(Context::class.java) as Context
                val version = (this.extra as rg.d).e(context)
                rg.a(this.payload as String, version)
            }

            else -> {
                // The finally block calls endSection even if the wrapped call throws, which keeps
                // begin and end calls paired.
                val sectionName = this.payload as String
                val component = this.extra as bg.c_2
                try {
                    Trace.beginSection(sectionName)
                    component.f.d(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun f(billingResult: com.android.billingclient.api.e_2, list: List<Purchase>) {
        // Only when a_4 is zero, the payload list is refilled in place and the same list object is
        // passed to extra. Otherwise neither the list nor the callback is touched.
        if (billingResult.a_4 == 0) {
            val target = this.payload as MutableList<Any?>
            target.clear()
            target.addAll(list)
            (this.extra as Function1<Any?, *>).invoke(target)
        }
    }

    fun onConsumeResponse(billingResult: com.android.billingclient.api.e_2, token: String) {
        val purchase = this.payload as Purchase
        val price = this.extra as String
        if (billingResult.a_4 == 0) {
            try {
                // An empty product list throws here. The catch logs it, and finishPurchase still
                // runs after the try.
                val productId = purchase.c().get(0) as String
                if (price.length == 0) {
                    GooglePayUtil.log("pay", "本地价格-----消耗商品成功 价格：0")
                } else {
                    GooglePayUtil.log("pay", "传递过来的价格-----消耗商品成功 价格：" + price)
                }
                val listener = GooglePayUtil.purchaseListener
                listener?.onConsumeSuccess(purchase)
            } catch (e: Throwable) {
                val message = t6_2.h("pay - ", "异常处理-----e：" + k7.i_2.v(e))
                com.bumptech.glide.c_2.a_4.C(6, message)
            }
            GooglePayUtil.finishPurchase(purchase, 2, "inapp")
        } else {
            // The shared loading dialog is dismissed and cleared only when a purchase listener is
            // registered. The failure is logged with its code in either case.
            if (GooglePayUtil.purchaseListener != null) {
                val dialog = LoadingDialog.dialog
                dialog?.dismiss()
                LoadingDialog.dialog = null
            }
            val message = t6_2.k(
                StringBuilder("-----消耗商品失败").append(billingResult).append("---")
                    .append("--code:"), billingResult.a_4, "msg", "pay - "
            )
            com.bumptech.glide.c_2.a_4.C(4, message)
        }
    }

    override fun l(task: ie.j_2) {
        // The Context in extra must be an Activity. The completion listener receives the launch
        // start time and that context.
        if (task.e()) {
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(4, "OperationalUtil - showGooglePlayReview requestReviewFlow back")
            val info = task.d() as ReviewInfo
            val currentTimeMillis = System.currentTimeMillis()
            val context = this.extra as Context
            val activity = context as Activity
            val launchTask = (this.payload as com.google.android.play.core.review.ReviewManager).launchReviewFlow(activity, info)
            launchTask.addOnCompleteListener(lc.f_2(2, currentTimeMillis, context))
        } else {
            // The failure path only logs task.c().
            val message = t6_2.h("OperationalUtil - ", "showGooglePlayReview error: " + task.c())
            com.bumptech.glide.c_2.a_4.C(6, message)
        }
    }

}
