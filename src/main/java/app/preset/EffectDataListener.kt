package app.preset

import app.effect.EffectData
import app.frame.AdjustValue
import app.photoedit.ui.EffectListener

/**
 * An [EffectListener] under the preset editor's name: the effect editor's change reaches
 * [onEffectDataChanged].
 */
interface EffectDataListener : EffectListener {
    fun onEffectDataChanged(effectData: EffectData)

    override fun onEffectChanged(adjustments: AdjustValue) = onEffectDataChanged(adjustments)
}
