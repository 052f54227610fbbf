package app.render

// Names AppHelpers' library-copy helpers read, joined to what the project already holds.

/** media3's Util.SDK_INT (x1.BuildVersion): the device's API level. */
internal val x1.BuildVersion.value: Int
    get() = sdkInt
