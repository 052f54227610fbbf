/*
 * Lists the shooting modes and answers membership and focus-mode-support questions about each one.
 */
package app.camera

enum class CameraMode{
    Auto,       //自动
    Programmed, //程序自动
    Manual,
    Portrait,
    LightTrail,
    Timelapse;


    fun isOneOfThem(vararg list: CameraMode): Boolean {
        return list.contains(this)
    }

    fun isSupportSetFocusMode(): Boolean {
        return when (this) {
            Manual, CameraMode.Timelapse, CameraMode.LightTrail -> true
            else -> false
        }
    }

    companion object {
        fun fromOrdinal(ordinal: Int): CameraMode {
            // Throws NoSuchElementException for an ordinal with no constant, such as 6 or -1.
            return values().first { it.ordinal == ordinal }
        }
    }
}
