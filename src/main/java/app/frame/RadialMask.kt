/*
 * Describes a radial mask with a switch, a center, separate x and y radii, a rotation and a
 * feather, and gives it value equality across all six fields. MaskConfig reads enabled2 as this
 * mask's switch.
 */
package app.frame

import android.graphics.PointF

class RadialMask : ToggleState(false) {
    // 径向蒙版开关状态
    var enabled2: Boolean = false
    // 径向蒙版中心点
    var center: PointF = PointF(0f, 0f)
    // 径向蒙版X轴半径
    var xRadius: Float = 100f
    // 径向蒙版Y轴半径
    var yRadius: Float = 100f
    // 径向蒙版旋转角度
    var rotationAngle: Float = 0f
    // 径向蒙版羽化程度
    var feather: Float = 0.5f

    /**
     * Floats are compared with compareTo, so NaN matches NaN and 0.0 differs from -0.0. hashCode
     * mixes the same six fields with the same float hashing, so equal masks get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadialMask) return false

        if (enabled2 != other.enabled2) return false
        if (center != other.center) return false
        if (xRadius.compareTo(other.xRadius) != 0) return false
        if (yRadius.compareTo(other.yRadius) != 0) return false
        if (rotationAngle.compareTo(other.rotationAngle) != 0) return false
        return feather.compareTo(other.feather) == 0
    }

    override fun hashCode(): Int {
        var result = enabled2.hashCode()
        result = 31 * result + center.hashCode()
        result = 31 * result + xRadius.hashCode()
        result = 31 * result + yRadius.hashCode()
        result = 31 * result + rotationAngle.hashCode()
        result = 31 * result + feather.hashCode()
        return result
    }

    /**
     * The switch is printed under the label isOn, although the field is enabled2.
     */
    override fun toString(): String {
        return "RadialMaskData(isOn=$enabled2, center=$center, xRadius=$xRadius, yRadius=$yRadius, rotationAngle=$rotationAngle, feather=$feather)"
    }
}
