package app.filter2

/** The store channel this build is for ("google", "huawei", "xiaomi", "oppo", "vivo", "honor", ...). */
object AppUtils {
    val COMMON_BRAND: String
        get() = ExifUtils.commonTag
}
