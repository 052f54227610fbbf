package app.ui.action

/** The settings tab's focus-sound switch (TransactionHandler's role 20): the item's switch sets it. */
interface FocusSoundSwitch : listener.SrcViewUpdateListener {
    fun onChanged(enabled: Boolean)

    override fun onItemSelect(checked: Boolean) = onChanged(checked)
}
