package photo.adjust

/** Whether a light-trail exposure is running (a second shutter tap stops it). */
object LightTrailState {
    @JvmField
    var running: Boolean = false
}
