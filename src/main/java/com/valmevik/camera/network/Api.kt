/*
 * Declares the HTTP endpoints the app calls, as suspend functions that Retrofit turns into
 * requests. Each function returns the converted response body, so a non-2xx status or a network
 * failure is thrown to the caller rather than returned. Most results come wrapped in BaseResponse;
 * refreshToken, refreshTokenV2 and getWXToken return LoginData directly. The token-refresh and
 * login V2 variants repeat their first versions' parameters and add an X-Device-Id header. Paths
 * that start with a slash replace the base URL's path, and paths without one are appended to it.
 */
package com.valmevik.camera.network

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
import com.valmevik.camera.data.GooglePayProduct
import com.valmevik.camera.data.RestoreGoogle
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.exif.RestoreGoogleV2
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

/**
 * The interface holds no state, so one Retrofit-created instance can serve every call.
 */
interface Api {

    /**
     * 获取虚拟数用户信息
     */
    @GET("/@valmevik/api/user/info/v3/")
    suspend fun loginUserInfo(
        @Query("devicetoken") deviceToken: String,
        @Query("uuid_code") uuidCode: String
    ): BaseResponse<UserData>


    /**
     * 刷新 token
     */
    @POST("/o/token/")
    @FormUrlEncoded
    suspend fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String
    ): LoginData

    /**
     * 刷新 token V2
     */
    @POST("/@valmevik/o/token/")
    @FormUrlEncoded
    suspend fun refreshTokenV2(
        @Header("X-Device-Id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String
    ): LoginData

    /**
     * 获取 WX token
     */
    @GET("access_token")
    suspend fun getWXToken(
        @Query("appid") appId: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): LoginData

    /**
     * Retrofit percent-encodes product_key before placing it in the path. With no leading slash,
     * the path resolves under the base URL's path. The data type is nullable, so a successful
     * response can still carry no order info.
     */
    @GET("@valmevik/api/order/alipay/buy/{product_key}/iap/")
    suspend fun aliPayOrderInfo(
        @Path("product_key") product_key: String
    ): BaseResponse<AliPayOrderInfo?>

    /**
     * Fetches the SKU list for app_name under the prefixed path. payPalPayInfo reads the same
     * trailing path under /api and parses its items as PayPalPayInfo instead.
     */
    @GET("/@valmevik/api/products/sku/all/")
    suspend fun wxPayInfo(@Query("app_name") app_name: String): BaseResponse<MutableList<WxPayInfo>>

    /**
     * All five values travel as query parameters of a GET request. None of them is nullable, so
     * every request carries each one.
     */
    @GET("/@valmevik/api/order/wechat/unifiedorder/")
    suspend fun wxPayOrder(
        @Query("sku_name") sku_name: String,
        @Query("client_id") client_id: String,
        @Query("client_secret") client_secret: String,
        @Query("device_id") device_id: String,
        @Query("goods_name") goods_name: String,
    ): BaseResponse<WxPayData>

    /**
     * Takes the same devicetoken and uuid_code query pair as loginUserInfo and logOut, and also
     * answers with UserData.
     */
    @GET("/@valmevik/api/user/deactivate/")
    suspend fun deleteUser(
        @Query("devicetoken") deviceToken: String,
        @Query("uuid_code") uuidCode: String,
    ): BaseResponse<UserData>

    /**
     * Sends the same two query parameters as deleteUser, and the reply is parsed as UserData too.
     */
    @GET("/@valmevik/api/logout/")
    suspend fun logOut(
        @Query("devicetoken") deviceToken: String,
        @Query("uuid_code") uuidCode: String,
    ): BaseResponse<UserData>

    /**
     * username is nullable, and Retrofit leaves a null field out of the form, so such a request
     * carries an empty form body.
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/user/info/v2/")
    suspend fun changeUserInfo(
        @Field("username") username: String?,
    ): BaseResponse<UserData>

    /**
     * 用户反馈接口
     * @param contact 邮箱
     * @param content 反馈内容
     * @param appName 应用名称
     */
    @Multipart
    @POST("api/feedback/")
    suspend fun getFeedback(
        @Part("email") contact: String?,
        @Part("content") content: String?,
        @Part("app_name") appName: String?,
        @Part("subject") subject: String?,
        @Part file: MultipartBody.Part?
    ): BaseResponse<String>

    /**
     * Posts to the same path as the overload above, but the caller builds each text part as a
     * RequestBody keyed by part name and so picks its content type. A null file is left out, which
     * leaves only the map's parts.
     */
    @Multipart
    @POST("api/feedback/")
    suspend fun getFeedback(
        @PartMap params: HashMap<String, RequestBody>,
        @Part file: MultipartBody.Part?
    ): BaseResponse<String>

    /**
     * 创建 order
     */
    @POST("/@valmevik/api/order/create/")
    suspend fun getGooglePayOrder(
        @Body product: GooglePayProduct
    ): BaseResponse<Int?>

    /**
     * Posts the purchase token along with the product and package identifiers. All five fields are
     * non-null, so each is always sent. Like getGooglePayOrder, it answers with a nullable Int.
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/order/google/client/notify/")
    suspend fun notifyGooglePayOrder(
        @Field("notification_id") notificationId: String,
        @Field("product_sku_name") productSkuName: String,
        @Field("token") purchaseToken: String,
        @Field("google_product_id") googleProductId: String,
        @Field("google_package_name") googlePackageName: String
    ): BaseResponse<Int?>

    // ------------------- 登录相关接口 start ---------------------

    /**
     * google 登录
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/account/login/google/")
    suspend fun loginWithGoogle(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("token") token: String?,
        @Field("fullname") fullName: String?,
        @Field("email") email: String?
    ): BaseResponse<LoginData>

    /**
     * google 登录 V2
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/google/v2")
    suspend fun loginWithGoogleV2(
        @Header("X-Device-Id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("token") token: String?,
        @Field("fullname") fullName: String?,
        @Field("email") email: String?
    ): BaseResponse<LoginData>

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/account/login/wechat/")
    suspend fun loginWithWx(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("app") app: String
    ): BaseResponse<LoginData>

    /**
     * 微信登录 V2
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/wechat/v2")
    suspend fun loginWithWxV2(
        @Header("X-Device-Id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("app") app: String
    ): BaseResponse<LoginData>

    /**
     * 苹果登录
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/account/login/appleid_android/")
    suspend fun loginWithApple(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("token") token: String?,
        @Field("fullname") fullName: String?,
        @Field("email") email: String?
    ): BaseResponse<LoginData>

    /**
     * Takes the same form as loginWithApple plus the X-Device-Id header; token, fullName and email
     * are dropped from the form when null. Unlike loginWithApple, the path has no leading slash,
     * so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/appleid_android/v2")
    suspend fun loginWithAppleV2(
        @Header("X-Device-Id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("token") token: String?,
        @Field("fullname") fullName: String?,
        @Field("email") email: String?
    ): BaseResponse<LoginData>

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("/@valmevik/api/account/login/guest/")
    suspend fun loginWithGuest(
        @Field("purchase_from") purchaseFrom: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("device_id") deviceId: String,
        @Field("product") product: String?
    ): BaseResponse<LoginData>

    /**
     * 游客登录 V2
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/guest/v2")
    suspend fun loginWithGuestV2(
        @Header("X-Device-Id") deviceId: String,
        @Field("purchase_from") purchaseFrom: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("device_id") device2Id: String,
        @Field("product") product: String?
    ): BaseResponse<LoginData>


    /**
     * 邮箱登录
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/email/")
    suspend fun loginWithEmail(
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): BaseResponse<LoginData>

    /**
     * 邮箱登录 V2
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/login/email/v2")
    suspend fun loginWithEmailV2(
        @Header("X-Device-Id") headerDeviceId: String,
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): BaseResponse<LoginData>

    /**
     * 邮箱注册
     */
    // 邮箱注册账号
    @FormUrlEncoded
    @POST("@valmevik/api/account/register/email/")
    suspend fun registerWithEmail(
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("language") language: String
    ): BaseResponse<LoginData>

    /**
     * 验证邮箱
     */
    // 邮箱验证账号
    @FormUrlEncoded
    @POST("@valmevik/api/account/email/verify/")
    suspend fun verifyWithEmail(
        @Field("device_id") deviceId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("short_code") shortCode: String
    ): BaseResponse<LoginData>

    /**
     * Sends the email and language for a reset request; a success carries no data.
     * resetPasswordVerify takes the short code and new password for the same email.
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/reset-password/request/")
    suspend fun resetPasswordForEmail(
        @Field("email") email: String,
        @Field("language") language: String
    ): BaseResponse<Unit>

    /**
     * 重置邮箱密码
     */
    @FormUrlEncoded
    @POST("@valmevik/api/account/reset-password/with-code/")
    suspend fun resetPasswordVerify(
        @Field("email") email: String,
        @Field("short_code") shortCode: String,
        @Field("password") password: String
    ): BaseResponse<Unit>

    /**
     * Both the code and the username are sent in the query string of a GET. The result is a
     * RedemptionCodeResult rather than login or user data.
     */
    @GET("/@valmevik/api/redeem/use/")
    suspend fun useRedemptionCode(
        @Query("code") code: String,
        @Query("username") username: String
    ): BaseResponse<RedemptionCodeResult>

    /**
     * The restore object is serialized into the request body by Retrofit's configured converter.
     * The leading slash makes this path resolve from the host root, and it lacks the prefixed
     * segment that the other order endpoints use.
     */
    @POST("/api/order/google/restore/")
    suspend fun restoreGoogle(
        @Body restore: RestoreGoogle
    ): BaseResponse<LoginData>

    /**
     * Takes a RestoreGoogleV2 body and, unlike the login V2 calls, adds no X-Device-Id header. It
     * still answers with LoginData.
     */
    @POST("/api/order/google-appstore/restore/v2/")
    suspend fun restoreGoogleV2(
        @Body restore: RestoreGoogleV2
    ): BaseResponse<LoginData>

    /**
     * 获取 paypal 支付地址
     */
    @GET("api/order/paypal/creates/")
    suspend fun payPalPayNormalOrderInfo(
        @Query("sku") sku: String,
        @Query("uid") uid: String,
        @Query("currency") currency: String = "USD",
        @Query("aura_app") auraApp: String = "valmevik",
        @Query("paypal_mode") paypalMode: String = "live",
        @Query("request_from") requestFrom: String = "app",
    ): BaseResponse<PayPalOrderInfo>

    /**
     * paypal 订阅支付地址
     */
    @GET("api/order/paypal/plan/create/")
    suspend fun payPalPayPlanOrderInfo(
        @Query("sku") sku: String,
        @Query("uid") uid: String,
        @Query("currency") currency: String = "USD",
        @Query("paypal_mode") paypalMode: String = "sandbox",
    ): BaseResponse<PayPalOrderInfo>

    /**
     * The leading slash resolves this path from the host root; wxPayInfo reaches the same trailing
     * path under the prefixed segment.
     */
    @GET("/api/products/sku/all/")
    suspend fun payPalPayInfo(
        @Query("app_name") appName: String,
    ): BaseResponse<MutableList<PayPalPayInfo>>


    /**
     * Sends the PayPal order id and request_type as query parameters and parses the reply as
     * PayPalResp. The path is relative and has no trailing slash.
     */
    @GET("api/order/paypal/checkout/order")
    suspend fun payPalPayAuthorize(
        @Query("paypal_order_id") paypalOrderId: String,
        @Query("request_type") requestType: String,
    ): BaseResponse<PayPalResp>

}
