package app.callbacks

/** A callback of one [kind] bound to the component that hosts it. */
class HostCallback(@JvmField val kind: Int, @JvmField val host: Any?)
