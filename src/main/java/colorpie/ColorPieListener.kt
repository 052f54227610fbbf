package colorpie

/** Told the colour pie's hue angle (degrees) and saturation (0..1) after the user moved its point. */
interface ColorPieListener {
    fun onHueSaturationChanged(hueAngle: Float, saturation: Float)
}
