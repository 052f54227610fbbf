package app.camera.paramadjust

import app.exif.ParamType

object UnitStore {
    /**
     * One shared value for the whole process, starting as EV until some caller assigns another
     * unit.
     */
    var currentUnit: ParamType = ParamType.EV

    /** The manager panel's name for [currentUnit]. */
    var currentType: ParamType
        get() = currentUnit
        set(value) {
            currentUnit = value
        }
}
