package app.exif

data class CameraShutterSoundData(val name: String, val resId: Int, val isPro: Boolean)
{
    /**
     * Declared in the body, so enabled and selected play no part in equals, hashCode or copy.
     */
    var enabled: Boolean = false
    var selected: Boolean = false
}
