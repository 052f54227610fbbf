// Stand-in for the obfuscated (R8-merged) XPopup PopupInfo of the original build; the int is the
// merge id the callers pass (0 = popup options). Fields a..h: see com.lxj.xpopup.core.PopupInfo.
package ch

import com.lxj.xpopup.core.PopupInfo

open class n_2 : PopupInfo {
    @JvmField val id: Int

    constructor(id: Int) : super() {
        this.id = id
    }

    constructor() : this(0)
}
