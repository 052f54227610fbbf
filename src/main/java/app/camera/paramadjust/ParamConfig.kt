package app.camera.paramadjust

import param.LabelShowMode

/**
 * Only value and offset are fixed after construction. Title, value and sub-text display can still
 * be changed.
 */
class ParamConfig(
    val value: Double,
    var showTitle: Boolean = true,
    val offset: Int = 0,
    var showValue: Boolean = true,
    var subText: String = "",
    val subTextShowMode: LabelShowMode = LabelShowMode.Always
) {
    /**
     * The manager view's form (param.ScaleItem): physical-lens points get the title dot, [label]
     * is the sub text.
     */
    constructor(
        value: Double,
        isPhysicalLens: Boolean = true,
        label: String,
        labelShowMode: LabelShowMode = LabelShowMode.Always
    ) : this(value, isPhysicalLens, 0, true, label, labelShowMode)

    val subTextMode: LabelShowMode
        get() = subTextShowMode
}
