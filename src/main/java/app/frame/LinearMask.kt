/*
 * Describes a linear mask with an on switch, a center point, a distance in dp and a rotation
 * angle, and gives it value equality over those four fields. getOffsetCenter converts the distance
 * to pixels, rotates that offset by the angle and adds it to the center to get a second point.
 */
package app.frame

import android.graphics.PointF
import app.util4.DisplayHelper
import app.util5.ImageUtils
import app.util6.AppUtils

class LinearMask : ToggleState(false) {
    // 线性蒙版开关状态
    var isOn: Boolean = false
    // 线性蒙版中心点
    var center: PointF = PointF(0f, 0f)
    // 线性蒙版距离（dp）
    var distance: Float = 100f
    // 线性蒙版旋转角度
    var rotationAngle: Float = 0f

    /**
     * 获取线性蒙版的偏移中心点
     *
     * @return 偏移后的中心点坐标
     */
    fun getOffsetCenter(): PointF {
        // 将distance从dp转换为px
        val distancePx = DisplayHelper.dpToPxFloat(distance)
        // 创建距离向量点（x=0, y=distancePx）
        val distancePoint = PointF(0f, distancePx)
        
        // 根据旋转角度对距离点进行旋转
        val rotatedPoint = AppUtils.rotatePoint(rotationAngle, distancePoint)
        
        // 将旋转后的点与中心点相加，得到偏移后的中心点
        return ImageUtils.add(rotatedPoint, center)
    }

    /**
     * Floats are compared with compareTo, which treats NaN as equal to NaN and 0.0 as different
     * from -0.0. hashCode uses the matching Float hashes, so equal masks hash alike. center is
     * compared with PointF equality on x and y.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearMask) return false

        if (isOn != other.isOn) return false
        if (center != other.center) return false
        if (distance.compareTo(other.distance) != 0) return false
        if (rotationAngle.compareTo(other.rotationAngle) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isOn.hashCode()
        result = 31 * result + center.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + rotationAngle.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearMaskData(isOn=$isOn, center=$center, distance=$distance, rotationAngle=$rotationAngle)"
    }
}
