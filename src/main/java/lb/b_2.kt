package lb

import app.ui.action.LogLevelConfig
import logging.LogWriter

/**
 * The app's logger (held in c_2.logger). Levels are android.util.Log priorities, 2 = VERBOSE to
 * 7 = ASSERT; a record below the configured minimum is dropped, the rest go to the writer.
 */
class b_2(@JvmField val config: LogLevelConfig, @JvmField val writer: LogWriter) {

    fun C(level: Int, msg: String) {
        if (level < config.minLevel) {
            return
        }
        writer.write(level, msg)
    }

    fun log(level: Int, msg: String) = C(level, msg)
}
