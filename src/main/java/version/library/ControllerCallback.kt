package version.library

/**
 * The camera controller's event listener, given to it by whoever creates it: kind names the role
 * and target the object it reports to (20: the camera preview view). The controller keeps it as
 * eventListener; nothing in it reports events yet.
 */
class ControllerCallback(@JvmField val kind: Int, @JvmField val target: Any?)
