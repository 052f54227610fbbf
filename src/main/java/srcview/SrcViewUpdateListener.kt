package srcview

/** The settings tab's watermark switch (PhotoFeatureHelper's settings role): the item's switch sets it. */
interface SrcViewUpdateListener : listener.SrcViewUpdateListener {
    fun setWatermarkEnabled(watermarkEnabled: Boolean)

    override fun onItemSelect(checked: Boolean) = setWatermarkEnabled(checked)
}
