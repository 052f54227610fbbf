package com.valmevik.camera.edit.view.curve

import app.curve.CurveEditListener
import app.curve.ToneCurve

/** Curve editor listener that only wants to know that the curves changed. */
interface CurveViewListener : CurveEditListener {
    fun onDataChanged()

    override fun onCurvesChanged(lum: ToneCurve, red: ToneCurve, green: ToneCurve, blue: ToneCurve) {
        onDataChanged()
    }
}
