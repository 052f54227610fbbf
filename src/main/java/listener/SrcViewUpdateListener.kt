package listener

/** Told when a settings item is selected (SettingItemView holds one). */
interface SrcViewUpdateListener
