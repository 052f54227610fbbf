/*
 * Collects user feedback and submits it together with device diagnostics and a zip of the app's
 * log directory. At construction, the view restores an email saved under the "FEED_BACK" MMKV
 * store. It hides the share button until showShareButton is called, and routes its two clickable
 * items to a shared listener by index. submitFeedback first rejects empty content and badly formed
 * emails. It then appends version, build, OS, screen, network and plan details to the message,
 * logs that text, and zips the logs once per view. Finally it sends everything through the view
 * model, passing an action handler that receives the outcome.
 */
package com.valmevik.camera.setting.view

import app.camera.account.ShutterSoundViewModel
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.e_2
import binding.bindView
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import app.camera.layout2.LoadingDialog
import app.file.FileUtils
import java.io.File
import java.util.regex.Pattern
import app.camera.settings.FeedbackClickListener
import request.launchRequest
import app.camera.ui.CameraActionHandler
import app.util4.AppUtil
import app.util4.DisplayHelper

class CameraFeedbackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvEmail: EditText by bindView(R.id.et_emial, this)
    private val tvContent: EditText by bindView(R.id.et_content, this)
    private val ivSelect: BaseImageView by bindView(R.id.iv_select, this)
    private val btShare: TextView by bindView(R.id.share_btn, this)
    private var selected = true;

    /**
     * Computed once when the view is built, so every submit from the same view uses one
     * timestamped name. If resolving the canonical path throws, the absolute path is used instead.
     */
    val logPath = (try {
        BaseApp.appContext().filesDir.canonicalPath
    } catch (e: Throwable) {
        BaseApp.appContext().filesDir.absolutePath
    }) + "/logs_" + System.currentTimeMillis() + ".zip"



    init {
        View.inflate(context, R.layout.camera_feedback_view, this)
        val kv =
            MMKV.mmkvWithID("FEED_BACK")
        // The default is empty, so the field is prefilled only when a non-empty email was stored.
        val email = kv.decodeString("email", "")
        if (email!=null&& email.isNotEmpty()){
            tvEmail.setText(email)
        }

        ivSelect.setOnClickListener(FeedbackClickListener(this,0))

        btShare.visibility = View.GONE

        btShare.setOnClickListener(FeedbackClickListener(this,1))


    }

    companion object {
        @JvmStatic
        fun toggleSelect(fbModel: CameraFeedbackView) {
            if (fbModel.selected) {
                fbModel.ivSelect.setImageResource(com.valmevik.camera.R.drawable.icon_select)
            } else {
                fbModel.ivSelect.setImageResource(com.valmevik.camera.R.drawable.set_round_4_2828_react)
            }
            fbModel.selected = !fbModel.selected
        }


    }

    fun showShareButton() {
        btShare.visibility = View.VISIBLE
    }

    fun submitFeedback(viewModel: ShutterSoundViewModel, invoke: e_2) {
        // Empty feedback skips everything and goes to the prompt at the end.
        if (tvContent.text.toString().isNotEmpty()) {

            val email = tvEmail.text.toString()
            //创建正则表达式的对象
            val p =
                Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)\$")
            val m = p.matcher(email)
            // A mismatch returns before anything is logged, zipped or sent.
            if (!m.matches()) {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
                val toast = Toast.makeText(context.applicationContext, "邮箱格式不正确", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                return
            }

            val content = tvContent.text.toString()

            // Returns "type-subtype" for the active network, such as "MOBILE-LTE", or the literal
            // text "null" when there is no active network.
            fun getNetworkType(): String {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val netInfo = connectivityManager!!.activeNetworkInfo
                return if (netInfo != null) {
                    String.format(
                        "%s-%s",
                        netInfo.typeName,
                        netInfo.subtypeName
                    )
                } else {
                    "null"
                }
            }

            val networkType = getNetworkType()

            // Height comes first in the message below, so a typical phone shows as "2400 * 1080".
            val height = DisplayHelper.getDisplayMetrics2().heightPixels
            val wide = DisplayHelper.getDisplayMetrics2().widthPixels

            // Returns "Not Login" unless both login data and user info exist. It returns "Pro
            // User" only for role "pro" with an unexpired membership, and "Free User" otherwise.
            fun getPlan(): String {
                var plan = "Not Login"
                val loginData = AppUtil.loginData
                val userInfo = AppUtil.userInfo
                if (loginData != null && userInfo != null) {
                    val secondary = userInfo.secondary as LoginContent?
                    if (secondary != null && secondary.membership_role_name != null && secondary.membership_role_name == "pro" && secondary.isProNotExpired()) {
                        plan = "Pro User"
                    } else {
                        plan = "Free User"
                    }
                }
                return plan
            }

            val plan = getPlan()

            // A missing package leaves versionName null, which prints as "null". versionCode then
            // stays 0.
            val versionName = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }

            var versionCode = 0
            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // Appends the diagnostics in parentheses after the user's text, ending with a part
            // such as "2400 * 1080, MOBILE-LTE, Free User)".
            val contentMsg = String.format(
                "%s (%s, %s, %s, %s, %s, %s, %d * %d, %s, %s)",
                content,
                versionName,
                versionCode,
                Build.DISPLAY,
                Build.VERSION.RELEASE,
                "Android",
                Build.VERSION.SDK_INT,
                height,
                wide,
                networkType,
                plan

            )

            // Debug-level (priority 3) log entry without a tag
            c_2.b()
            c_2.a_4.C(3, "NOTAG - " + contentMsg)

            //   文件名以时间戳命名   logs_时间戳.zip
            val logFile = File(logPath)
            // The zip is built only if the file does not exist yet. A second submit from the same
            // view resends the first zip and leaves out any log lines written since.
            if (!logFile.exists()) {
                FileUtils.zipFileTo(FileUtils.getFilesDirPath() + "/log", logPath)
            }
            val emailStr = tvEmail.text.toString()

            val name = tvEmail.text.toString()
            val actionHandler = CameraActionHandler(emailStr, this, invoke, 2)

            // The submit block sends the zip path, the composed message and the email field's
            // text. The second handler reports false through the same action handler.
            launchRequest(viewModel, {
                viewModel.feedbackSubmit(logPath, contentMsg, name, actionHandler)
            }, {
                actionHandler.doCallback(false)
            }) {

            }

        } else {
            // Closes any loading dialog and clears the shared field before showing the
            // empty-content prompt.
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
            val toast = Toast.makeText(context.applicationContext, "请输入反馈信息", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

    }


}
