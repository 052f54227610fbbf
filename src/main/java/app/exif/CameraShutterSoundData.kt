package app.exif

data class CameraShutterSoundData(val name: String, val resId: Int, val isPro: Boolean)
{
    /**
     * Declared in the body, so enabled and selected play no part in equals, hashCode or copy.
     */
    var enabled: Boolean = false
    var selected: Boolean = false

    /** The flags under the names the list rows read: enabled is the chosen sound, selected the one previewed. */
    @set:JvmName("setIsEnabled")
    var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }
    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = selected
        set(value) { selected = value }
}
