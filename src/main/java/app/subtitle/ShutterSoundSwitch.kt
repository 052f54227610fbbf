package app.subtitle

/** The settings tab's shutter-sound switch (SubtitleDecoderFactory's role 21): the item's switch sets it. */
interface ShutterSoundSwitch : listener.SrcViewUpdateListener {
    fun setShutterSoundEnabled(enable: Boolean)

    override fun onItemSelect(checked: Boolean) = setShutterSoundEnabled(checked)
}
