package app.camera.layout2

/** The media type the app is currently saving (0 = image, 1 = video). */
object MediaTypeConfig {
    @JvmField
    var mediaType: Int = 0
}
