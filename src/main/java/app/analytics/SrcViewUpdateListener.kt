package app.analytics

/** Device and app description sent along with an analytics event (DeviceInfoProvider.getDeviceInfo). */
data class SrcViewUpdateListener(
    val appId: String,
    val appName: String,
    val clientOS: String,
    val clientSDKVersion: String,
    val merchantAppVersion: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val isSimulator: Boolean
)
