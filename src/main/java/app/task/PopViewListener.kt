package app.task

import fh.f_2

/**
 * The pay popup's life callbacks (XPopup's popup callback, fh.f_2) under the names
 * DeviceInfoProvider's popup role gives them: shown = showPayPopView, dismiss begins =
 * onIntroduceShown, created = onIdle; dismissed keeps onDismiss.
 */
interface PopViewListener : f_2 {
    fun showPayPopView()

    fun onIntroduceShown()

    fun onIdle()

    override fun q() = showPayPopView()

    override fun i() = onIntroduceShown()

    override fun x() = onIdle()
}
