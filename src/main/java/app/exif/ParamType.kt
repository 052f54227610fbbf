package app.exif

/**
 * The manual-control parameter a wheel or bar entry adjusts. The wheel names the same parameters as
 * com.valmevik.camera.data.CameraParamKey; the companion gives those names.
 */
enum class ParamType {
    Unspecified,
    ISO,
    EV,
    ExposureTime,
    WhiteBalance,
    Zoom,
    FocusDistance,
    TimeLapseCount,
    TimeLapseInterval,
    LightTrailExposureTime;

    companion object {
        @JvmField val ExposureCompensation = EV
        @JvmField val FocusLength = FocusDistance
        @JvmField val TimeLapseShotCount = TimeLapseCount
        @JvmField val TimeLapseIntervalMS = TimeLapseInterval
        @JvmField val LightTrailTimeNS = LightTrailExposureTime
    }
}
