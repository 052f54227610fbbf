package listener

/** Told when a settings item is selected (SettingItemView holds one). */
fun interface SrcViewUpdateListener {
    /** The item's switch was turned on or off by the user. */
    fun onItemSelect(checked: Boolean)
}
