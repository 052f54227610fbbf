package app.ui.action

/** The lowest android.util.Log priority the logger keeps. */
class LogLevelConfig(@JvmField val minLevel: Int)
