package app.filter2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.camera3.CameraSettingFragment
import app.holder.TaggedHolder
import app.util4.ErrorUtils
import callback.CompleteCallback
import com.bumptech.glide.c_2
import com.google.android.gms.common.api.Status
import listener.TaskListener
import reviewerror.ReviewErrors
import tasks.PlayTask
import tasks.TaskSource
import java.util.Locale

object OperationalUtil {
    /**
     * Starts the in-app review request only when the brand is "google". In every case it then also
     * tries to open the app's store page, so both can run.
     */
    fun showAppReview(context: Context) {
        if (AppUtils.COMMON_BRAND == "google") {
            c_2.b()
            c_2.a_4.C(4, "OperationalUtil - showGooglePlayReview start")
            // Prefers the application context so the review client does not hold the caller's
            // context, and falls back to the given context if that is null.
            val appContext = context.applicationContext ?: context
            val reviewClient = com.google.android.play.core.review.f_2(appContext)
            val googleReviewManager = com.google.android.play.core.review.c_2(reviewClient)
            val client = googleReviewManager.a
            val playCoreLogger: TaggedHolder = com.google.android.play.core.review.f_2.c
            playCoreLogger.info("requestInAppReview (%s)", client.b)
            val googleReviewTask: PlayTask
            // With no service connector, the task fails at once with status code -1 instead of
            // connecting. The listener added below still receives that failure.
            if (client.a == null) {
                if (Log.isLoggable("PlayCore", 6)) {
                    TaggedHolder.formatMessage(
                        playCoreLogger.priCallback as String,
                        "Play Store app is either not installed or not the official version"
                    )
                }
                val errorMessages = ReviewErrors.messages
                // The description is empty when ReviewErrors.messages has no entry for -1.
                val message = String.format(
                    Locale.getDefault(), "Review Error(%d): %s", -1,
                    if (!errorMessages.containsKey(-1)) ""
                    else (errorMessages[-1] as String?) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (ReviewErrors.codeNames[-1] as String?) + ")"
                )
                val status = Status(-1, message, null, null)
                val reviewException = com.google.android.play.core.review.a(status)
                googleReviewTask = PlayTask()
                googleReviewTask.setException(reviewException)
            } else {
                val source = TaskSource()
                val connector = client.a
                val requestRunnable = com.google.android.play.core.review.d(client, source, source, 0)
                // The source is tracked, and its completion callback attached, under the lock
                // before any connection work is posted.
                synchronized(connector.lock) {
                    connector.pendingSources.add(source)
                    source.task.addOnCompleteListener(CompleteCallback(11, connector, source))
                }
                synchronized(connector.lock) {
                    // A previous count above zero means a connection was already started. This
                    // branch only logs.
                    if (connector.connectCount.getAndIncrement() > 0) {
                        val connectorLogger = connector.logger
                        if (Log.isLoggable("PlayCore", 3)) {
                            TaggedHolder.formatMessage(
                                connectorLogger.priCallback as String,
                                "Already connected to the service."
                            )
                        }
                    }
                }
                // The request runs on the connector's handler, and the returned task completes
                // from there.
                connector.handler.post(com.google.android.play.core.review.d(connector, source, requestRunnable, 1))
                googleReviewTask = source.task
            }
            // The listener is attached to whichever task either branch produced.
            googleReviewTask.addOnCompleteListener(TaskListener(16, googleReviewManager, context))
        }
        // Open the app page in the store of the current channel
        try {
            val packageName = context.packageName
            c_2.b()
            c_2.a_4.C(3, CameraSettingFragment.TAG + " - initSetLike click package name: " + packageName)
            val i: Intent
            // Known brands get an intent pinned to their store package. Any other brand gets an
            // unpinned view intent, so it depends on some app handling that URI.
            when (AppUtils.COMMON_BRAND) {
                "huawei" -> {
                    i = Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid")
                    i.setPackage("com.huawei.appmarket")
                    i.putExtra("appId", "APPGALLERY_APP_ID")
                }

                "xiaomi" -> {
                    i = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    i.setPackage("com.xiaomi.market")
                    i.addCategory("android.intent.category.APP_BROWSER")
                }

                "oppo" -> {
                    i = Intent("android.intent.action.VIEW", Uri.parse("oaps://mk/developer/comment?pkg=$packageName"))
                    i.setPackage("com.heytap.market")
                }

                "vivo" -> {
                    i = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    i.setPackage("com.bbk.appstore")
                }

                "honor" -> {
                    i = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    i.setPackage("com.hihonor.appmarket")
                }

                else -> {
                    i = Intent("android.intent.action.VIEW", Uri.parse("oaps://mk/developer/comment?pkg=$packageName"))
                }
            }
            // Needed because the context is not guaranteed to be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        } catch (e: Exception) {
            // A failure to start the store page is only logged, and the caller is not told.
            c_2.a_4.C(6, CameraSettingFragment.TAG + " - " + "initSetLike click " + ErrorUtils.printError(e))
        }
    }
}
