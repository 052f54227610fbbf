package app.frame

import com.tencent.mmkv.MMKV

// Info for a selectable logo
class LogoSelection {
    var index: Int = 0
    var logoPrefix: String = ""
    var logoSuffix: String = ""
    var visible: Boolean = true
    var disabled: Boolean = false
    
    /** An imported logo's file: file-based logos carry their path in [logoSuffix] (FrameCatalog.reloadLogos). */
    val path: String
        get() = logoSuffix

    /**
     * Read again on each access. A disabled logo never counts as selected.
     */
    val isSelected: Boolean
        get() = MMKV.defaultMMKV().decodeString("key_selected_logo", "Acmecam") == "$logoPrefix$logoSuffix" && !disabled
}
