/*
 * Holds HSL adjustments for eight fixed color channels, one HslAdjustment each; every channel is
 * created once and never replaced. Lookup, change detection, reset, copy, equality, JSON and text
 * output all visit the channels in the same red-to-pink order. Whether a channel counts as changed
 * is decided only by its isModified. EditState uses hasAdjustments to decide whether this data is
 * saved or counted as an effect.
 */
package app.frame

import org.json.JSONObject

/** HSL 八色调数据。 */
class HslData {
    // 8个颜色通道的HSL调整数据
    val red = HslAdjustment(PaintColor.Red)
    val orange = HslAdjustment(PaintColor.Orange)
    val yellow = HslAdjustment(PaintColor.Yellow)
    val green = HslAdjustment(PaintColor.Green)
    val cyan = HslAdjustment(PaintColor.Cyan)
    val blue = HslAdjustment(PaintColor.Blue)
    val purple = HslAdjustment(PaintColor.Purple)
    val pink = HslAdjustment(PaintColor.Pink)
    
    // 根据颜色获取对应通道
    fun getChannel(color: PaintColor): HslAdjustment {
        // The when has no else branch, so adding a PaintColor value without a matching branch here
        // stops compilation rather than returning a wrong channel.
        return when (color) {
            PaintColor.Red -> red
            PaintColor.Orange -> orange
            PaintColor.Yellow -> yellow
            PaintColor.Green -> green
            PaintColor.Cyan -> cyan
            PaintColor.Blue -> blue
            PaintColor.Purple -> purple
            PaintColor.Pink -> pink
        }
    }
    
    // 获取所有有调整的通道
    /** The channels with any change (the ones that need an HslFilter). */
    fun changedAdjustments(): ArrayList<HslAdjustment> = getActiveChannels()

    /**
     * Builds a new list on each call, in red-to-pink order. The list is empty, not null, when no
     * channel is modified.
     */
    fun getActiveChannels(): ArrayList<HslAdjustment> {
        val list = ArrayList<HslAdjustment>()
        if (red.isModified()) list.add(red)
        if (orange.isModified()) list.add(orange)
        if (yellow.isModified()) list.add(yellow)
        if (green.isModified()) list.add(green)
        if (cyan.isModified()) list.add(cyan)
        if (blue.isModified()) list.add(blue)
        if (purple.isModified()) list.add(purple)
        if (pink.isModified()) list.add(pink)
        return list
    }
    
    // 检查是否有任何HSL调整
    val hasAdjustments: Boolean
        get() = red.isModified() || orange.isModified() ||
                yellow.isModified() || green.isModified() ||
                cyan.isModified() || blue.isModified() ||
                purple.isModified() || pink.isModified()

    /**
     * Java callers see this function as checkHasAdjustments. It returns the hasAdjustments
     * property, which stops at the first modified channel.
     */
    @JvmName("checkHasAdjustments")
    fun hasAdjustments(): Boolean = hasAdjustments
    
    /**
     * Resets each channel object in place, so references obtained from getChannel or
     * getActiveChannels still point at the live channels.
     */
    fun reset() {
        red.reset()
        orange.reset()
        yellow.reset()
        green.reset()
        cyan.reset()
        blue.reset()
        purple.reset()
        pink.reset()
    }
    
    // 序列化HSL数据为JSON
    fun toJson(): JSONObject {
        // Writes all eight channels, modified or not, keyed by lowercase color name. EditState
        // calls this only when hasAdjustments is true.
        val json = JSONObject()
        json.put("red", red.toJson())
        json.put("orange", orange.toJson())
        json.put("yellow", yellow.toJson())
        json.put("green", green.toJson())
        json.put("cyan", cyan.toJson())
        json.put("blue", blue.toJson())
        json.put("purple", purple.toJson())
        json.put("pink", pink.toJson())
        return json
    }
    
    // 比较两个HSL数据是否相等
    override fun equals(o: Any?): Boolean {
        // Compares the channels one by one through each HslAdjustment's equals and returns false
        // at the first mismatch. Any object that is not HslData is unequal.
        if (o == null) {
            return false
        } else if (o is HslData) {
            val other = o as HslData?
            if (!other!!.red.equals(this.red)) {
                return false
            } else if (!other.orange.equals(this.orange)) {
                return false
            } else if (!other.yellow.equals(this.yellow)) {
                return false
            } else if (!other.green.equals(this.green)) {
                return false
            } else if (!other.cyan.equals(this.cyan)) {
                return false
            } else if (!other.blue.equals(this.blue)) {
                return false
            } else if (!other.purple.equals(this.purple)) {
                return false
            } else if (!other.pink.equals(this.pink)) {
                return false
            } else {
                return true
            }
        } else {
            return false
        }
    }
    
    // 从另一个HSL数据复制状态
    fun copyFrom(other: HslData) {
        // The channel fields are vals, so values are copied into the existing objects rather than
        // swapping the objects. Afterwards both HslData instances still own separate channel
        // objects.
        red.copyFrom(other.red)
        orange.copyFrom(other.orange)
        yellow.copyFrom(other.yellow)
        green.copyFrom(other.green)
        cyan.copyFrom(other.cyan)
        blue.copyFrom(other.blue)
        purple.copyFrom(other.purple)
        pink.copyFrom(other.pink)
    }
    
    // 转换为字符串表示
    override fun toString(): String {
        // Prints one line per channel in the fixed order, each line ending with a newline.
        return "${red.toString()}\n${orange.toString()}\n${yellow.toString()}\n${green.toString()}\n${cyan.toString()}\n${blue.toString()}\n${purple.toString()}\n${pink.toString()}\n"
    }
}
