/*
 * Sends the user toward rating the app. On the google brand it first starts the Play in-app review
 * request and hands its completion to a TaskListener. Then, for every brand, it opens the app's
 * page in a store chosen by AppUtils.COMMON_BRAND. The store launch is wrapped so that any
 * exception from building or starting the intent is reported and never thrown to the caller.
 */
package app.filter2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.camera3.CameraSettingFragment
import app.util4.ErrorUtils
import com.bumptech.glide.c_2
import com.google.android.play.core.review.ReviewManagerFactory
import listener.TaskListener
import tasks.PlayTask
import java.util.Locale

object OperationalUtil {
    fun showAppReview(context: Context) {
        if (AppUtils.COMMON_BRAND == "google") {
            c_2.b()
            c_2.a_4.C(4, "OperationalUtil - showGooglePlayReview start")
            // Falls back to the given context when applicationContext is null.
            val appContext = context.applicationContext ?: context
            val googleReviewManager = ReviewManagerFactory.create(appContext)
            // The review library's own request: its task completes with the ReviewInfo.
            @Suppress("UNCHECKED_CAST")
            val googleReviewTask = googleReviewManager.requestReviewFlow() as PlayTask
            googleReviewTask.addOnCompleteListener(TaskListener(16, googleReviewManager, context))
        }
        // Open the app page in the store of the current channel
        try {
            val packageName = context.packageName
            c_2.b()
            c_2.a_4.C(3, CameraSettingFragment.TAG + " - initSetLike click package name: " + packageName)
            val i: Intent
            // There is no return after the review request, so a google device also reaches this
            // launch, through the else branch.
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
                    // Brands without their own branch get a VIEW intent with no package set, so
                    // Android picks any installed app that handles the URI. If none does,
                    // startActivity throws and the catch reports it.
                    i = Intent("android.intent.action.VIEW", Uri.parse("oaps://mk/developer/comment?pkg=$packageName"))
                }
            }
            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        } catch (e: Exception) {
            c_2.a_4.C(6, CameraSettingFragment.TAG + " - " + "initSetLike click " + ErrorUtils.printError(e))
        }
    }
}
