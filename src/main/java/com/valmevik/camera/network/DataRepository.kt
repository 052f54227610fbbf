/*
 * Sends every server call through one lazily built OkHttp client, shared by a cache of Retrofit
 * Api proxies keyed by base URL. Each public wrapper resolves its base URL when it is called,
 * takes or creates the proxy for it and delegates, so the object itself holds no request state.
 * The client's interceptor reads the current login on every request rather than once, so signing
 * in or out needs no rebuild. The proxies live in a map guarded by the synchronized factory and
 * are never removed.
 */
package com.valmevik.camera.network

import app.exif.RestoreGoogleV2
import app.util4.AppUtil
import com.brabemex.lib_base.data.AliPayOrderInfo
import com.brabemex.lib_base.data.LoginData
import com.brabemex.lib_base.data.PayPalOrderInfo
import com.brabemex.lib_base.data.PayPalPayInfo
import com.brabemex.lib_base.data.PayPalResp
import com.brabemex.lib_base.data.RedemptionCodeResult
import com.brabemex.lib_base.data.UserData
import com.brabemex.lib_base.data.WxPayData
import com.brabemex.lib_base.data.WxPayInfo
import com.brabemex.lib_base.network.BaseResponse
import com.google.gson.Gson
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The one way to the app's server: a Retrofit client (OkHttp 4, Gson) over [Api], with the calls
 * its users make. The server address is the setting [SERVER_URL_KEY] (a system property, read each
 * time a client is needed, so pointing it elsewhere takes effect on the next call), by default the
 * loopback server of stubs/appserver. A signed-in user's token goes with every request.
 */
object DataRepository {
    /**
     * Read through System.getProperty by serverUrl on each call, so it can be changed while the
     * app runs.
     */
    const val SERVER_URL_KEY = "valmevik.server.url"
    /**
     * When unset, getStagingApi falls back to the service address, so both resolve to the same
     * cached proxy.
     */
    const val STAGING_URL_KEY = "valmevik.staging.url"
    /**
     * Already ends with "/", so withSlash returns it unchanged.
     */
    const val DEFAULT_SERVER_URL = "http://127.0.0.1:8765/"
    /**
     * Serves both as the WeChat base URL and as the prefix the interceptor tests, so requests to
     * this host never receive the login token.
     */
    const val WEIXIN_URL = "https://api.weixin.qq.com/sns/"

    /**
     * One Gson instance, passed to the JsonConverterFactory of every proxy.
     */
    private val gson = Gson()
    /**
     * Proxies keyed by slash-terminated base URL; a HashMap, so it is touched only inside the
     * synchronized api.
     */
    private val clients = HashMap<String, Api>()

    /**
     * Built on first use and shared by every proxy, so the timeouts and the token interceptor
     * apply to all base URLs alike.
     */
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                // Read per request, so a login made after the client was built is still picked up.
                val login = AppUtil.loginData
                // Only our own server gets the user's token, never the WeChat host.
                if (login != null && request.header("Authorization") == null &&
                    !request.url.toString().startsWith(WEIXIN_URL)
                ) {
                    // Sends the token exactly as getToken returns it; a caller that set its own
                    // Authorization header keeps that header, because that case falls to the
                    // branch below.
                    chain.proceed(request.newBuilder().header("Authorization", login.getToken()).build())
                } else {
                    // Taken when no one is signed in, when the request already carries
                    // Authorization, or when it goes to the WeChat host.
                    chain.proceed(request)
                }
            }
            .build()
    }

    /** The server address now set, always ending with "/" (relative Api paths resolve against it). */
    @JvmStatic
    fun serverUrl(): String = withSlash(System.getProperty(SERVER_URL_KEY) ?: DEFAULT_SERVER_URL)

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    /**
     * Synchronized so that two threads asking for the same URL share one proxy and the HashMap is
     * never written concurrently.
     */
    @Synchronized
    private fun api(baseUrl: String): Api = clients.getOrPut(baseUrl) {
        // Runs only on a cache miss, so each distinct base URL builds its Retrofit instance once.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttp)
            .addConverterFactory(JsonConverterFactory(gson))
            .build()
            .create(Api::class.java)
    }

    /**
     * Changing SERVER_URL_KEY makes the next call create or reuse the proxy for the new address,
     * while the old proxy stays cached.
     */
    @JvmStatic
    fun getServiceApi(): Api = api(serverUrl())

    /** A second server for trials; the service server unless [STAGING_URL_KEY] is set. */
    @JvmStatic
    fun getStagingApi(): Api = api(withSlash(System.getProperty(STAGING_URL_KEY) ?: serverUrl()))

    /** WeChat's own OAuth host (getWXToken); unreachable here, so its calls fail as network errors. */
    @JvmStatic
    fun getWeixinApi(): Api = api(WEIXIN_URL)

    // ------------------------------------------------------------------ account and user

    suspend fun loginUserInfo(deviceToken: String, uuidCode: String): BaseResponse<UserData> =
        getServiceApi().loginUserInfo(deviceToken, uuidCode)

    /**
     * The grant kind is fixed to the literal "refresh_token" here, so callers cannot send another.
     */
    suspend fun refreshTokenV2(deviceId: String, clientId: String, clientSecret: String, refreshToken: String): LoginData =
        getServiceApi().refreshTokenV2(deviceId, clientId, clientSecret, refreshToken, "refresh_token")

    /**
     * Goes to the WeChat host, so the interceptor adds no login token, and the grant kind is fixed
     * to "authorization_code".
     */
    suspend fun getWXToken(appId: String, secret: String, code: String): LoginData =
        getWeixinApi().getWXToken(appId, secret, code, "authorization_code")

    /**
     * The device id is taken twice, as headerDeviceId and deviceId, and both are passed through
     * separately and unchanged.
     */
    suspend fun loginWithEmailV2(
        headerDeviceId: String, deviceId: String, clientId: String, clientSecret: String, email: String, password: String
    ): BaseResponse<LoginData> =
        getServiceApi().loginWithEmailV2(headerDeviceId, deviceId, clientId, clientSecret, email, password)

    suspend fun registerWithEmail(
        deviceId: String, clientId: String, clientSecret: String, email: String, password: String, language: String
    ): BaseResponse<LoginData> =
        getServiceApi().registerWithEmail(deviceId, clientId, clientSecret, email, password, language)

    suspend fun verifyWithEmail(
        deviceId: String, clientId: String, clientSecret: String, email: String, password: String, shortCode: String
    ): BaseResponse<LoginData> =
        getServiceApi().verifyWithEmail(deviceId, clientId, clientSecret, email, password, shortCode)

    suspend fun resetPasswordForEmail(email: String, language: String): BaseResponse<Unit> =
        getServiceApi().resetPasswordForEmail(email, language)

    suspend fun resetPasswordVerify(email: String, shortCode: String, password: String): BaseResponse<Unit> =
        getServiceApi().resetPasswordVerify(email, shortCode, password)

    suspend fun changeUserInfo(username: String?): BaseResponse<UserData> =
        getServiceApi().changeUserInfo(username)

    suspend fun logOut(deviceToken: String, uuidCode: String): BaseResponse<UserData> =
        getServiceApi().logOut(deviceToken, uuidCode)

    suspend fun deleteUser(deviceToken: String, uuidCode: String): BaseResponse<UserData> =
        getServiceApi().deleteUser(deviceToken, uuidCode)

    suspend fun loginWithWxV2(deviceId: String, clientId: String, clientSecret: String, code: String, app: String): BaseResponse<LoginData> =
        getServiceApi().loginWithWxV2(deviceId, clientId, clientSecret, code, app)

    suspend fun loginWithGoogleV2(
        deviceId: String, clientId: String, clientSecret: String, code: String, token: String?, fullName: String?, email: String?
    ): BaseResponse<LoginData> =
        getServiceApi().loginWithGoogleV2(deviceId, clientId, clientSecret, code, token, fullName, email)

    suspend fun loginWithAppleV2(
        deviceId: String, clientId: String, clientSecret: String, code: String, token: String?, fullName: String?, email: String?
    ): BaseResponse<LoginData> =
        getServiceApi().loginWithAppleV2(deviceId, clientId, clientSecret, code, token, fullName, email)

    /** Guest login; the arguments go to the Api in the order given (header device id first). */
    suspend fun loginWithGuestV2(
        deviceId: String, gaid: String, clientId: String, clientSecret: String, oaid: String, email: String?
    ): BaseResponse<LoginData> =
        getServiceApi().loginWithGuestV2(deviceId, gaid, clientId, clientSecret, oaid, email)

    // ------------------------------------------------------------------ feedback and redemption

    /** Feedback text first, then how to reach the sender (the "email" part). */
    suspend fun getFeedback(
        content: String?, contact: String?, appName: String?, subject: String?, file: MultipartBody.Part?
    ): BaseResponse<String> =
        getServiceApi().getFeedback(contact, content, appName, subject, file)

    /**
     * For callers that build the form parts themselves; the map goes to the Api as it is.
     */
    suspend fun getFeedback(params: HashMap<String, RequestBody>, file: MultipartBody.Part?): BaseResponse<String> =
        getServiceApi().getFeedback(params, file)

    suspend fun useRedemptionCode(code: String, username: String): BaseResponse<RedemptionCodeResult> =
        getServiceApi().useRedemptionCode(code, username)

    // ------------------------------------------------------------------ purchases

    suspend fun notifyGooglePayOrder(
        userId: String, payload: String, productId: String, purchaseToken: String, mUserInfo: String
    ): BaseResponse<Int?> =
        getServiceApi().notifyGooglePayOrder(userId, payload, purchaseToken, productId, mUserInfo)

    suspend fun restoreGoogleV2(restoreGoogleV2: RestoreGoogleV2): BaseResponse<LoginData> =
        getServiceApi().restoreGoogleV2(restoreGoogleV2)

    /**
     * The data may be null even on a reply that decodes.
     */
    suspend fun aliPayOrderInfo(productKey: String): BaseResponse<AliPayOrderInfo?> =
        getServiceApi().aliPayOrderInfo(productKey)

    suspend fun wxPayInfo(appName: String): BaseResponse<MutableList<WxPayInfo>> =
        getServiceApi().wxPayInfo(appName)

    suspend fun wxPayOrder(
        skuName: String, clientId: String, clientSecret: String, deviceId: String, goodsName: String
    ): BaseResponse<WxPayData> =
        getServiceApi().wxPayOrder(skuName, clientId, clientSecret, deviceId, goodsName)

    suspend fun payPalPayNormalOrderInfo(sku: String, uid: String): BaseResponse<PayPalOrderInfo> =
        getServiceApi().payPalPayNormalOrderInfo(sku, uid)

    suspend fun payPalPayInfo(appName: String): BaseResponse<MutableList<PayPalPayInfo>> =
        getServiceApi().payPalPayInfo(appName)

    suspend fun payPalPayAuthorize(paypalOrderId: String, requestType: String): BaseResponse<PayPalResp> =
        getServiceApi().payPalPayAuthorize(paypalOrderId, requestType)
}
