package app.curve

/** Told with all four curves whenever a control point of the curve editor moved. */
interface CurveEditListener {
    fun onCurvesChanged(lum: ToneCurve, red: ToneCurve, green: ToneCurve, blue: ToneCurve)
}
