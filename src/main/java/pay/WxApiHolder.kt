package pay

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.valmevik.wxapi.`WxPayUtil$regToWx$1`
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's one WeChat SDK handle (WeChat login and WeChat Pay). It is made on first use with the
 * app id and registered with WeChat; when WeChat is not installed the SDK's calls (sendReq,
 * handleIntent) just return false, so the WeChat buttons end without signing anyone in.
 */
object WxApiHolder {
    const val APP_ID = "YOUR_WECHAT_APP_ID"

    @JvmField
    var api: IWXAPI? = regToWx(BaseApp.appHolder.getContext())

    /** Creates and registers the handle, and re-registers whenever WeChat asks for it. */
    @JvmStatic
    fun regToWx(context: Context): IWXAPI? = try {
        val created = WXAPIFactory.createWXAPI(context, APP_ID, true)
        created.registerApp(APP_ID)
        ContextCompat.registerReceiver(
            context, `WxPayUtil$regToWx$1`(),
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
        created
    } catch (e: RuntimeException) {
        null
    }
}
