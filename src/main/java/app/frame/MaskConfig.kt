/*
 * Groups the five mask kinds an edit can carry, plus a reference size, and gives the group value
 * equality. hasAnyMask reads only each mask's own switch: isOn for the linear and free-style
 * masks, enabled2 for the radial mask, and enabled for the subject and sky regions.
 */
package app.frame

import android.util.SizeF

class MaskConfig {
    // 蒙版参考尺寸（浮点类型的宽高）
    var refSize: SizeF? = null
    // 线性蒙版配置
    var linearMask: LinearMask = LinearMask()
    // 径向蒙版配置
    var radialMask: RadialMask = RadialMask()
    // 主体蒙版配置
    var subjectMask: RegionConfig = RegionConfig(false)
    // 天空蒙版配置
    var skyMask: RegionConfig = RegionConfig(false)
    // 自由样式蒙版配置
    var freeStyleMask: FreeStyleMaskData = FreeStyleMaskData()

    /**
     * 检查是否有任何蒙版被启用
     * @return 如果任何蒙版被启用则返回true，否则返回false
     */
    fun hasAnyMask(): Boolean {
        // refSize plays no part here, so a config with a size set but every switch off reports no
        // mask.
        return linearMask.isOn || radialMask.enabled2 ||
               subjectMask.enabled || skyMask.enabled ||
               freeStyleMask.isOn
    }

    /** hasAnyMask under the name the editor reads (mask.isEnabled()). */
    fun isEnabled(): Boolean = hasAnyMask()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskConfig) return false

        // Unlike hasAnyMask, equality also compares refSize and every field of each mask. Two
        // configs with no mask switched on can therefore still differ.
        if (refSize != other.refSize) return false
        if (linearMask != other.linearMask) return false
        if (radialMask != other.radialMask) return false
        if (subjectMask != other.subjectMask) return false
        if (skyMask != other.skyMask) return false
        if (freeStyleMask != other.freeStyleMask) return false

        return true
    }

    override fun hashCode(): Int {
        // A null refSize hashes as 0.
        var result = refSize?.hashCode() ?: 0
        result = 31 * result + linearMask.hashCode()
        result = 31 * result + radialMask.hashCode()
        result = 31 * result + subjectMask.hashCode()
        result = 31 * result + skyMask.hashCode()
        result = 31 * result + freeStyleMask.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaskConfigData(refSize=$refSize, linearMask=$linearMask, radialMask=$radialMask, subjectMask=$subjectMask, skyMask=$skyMask, freeStyleMask=$freeStyleMask)"
    }

}
