package logging

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends each record as one line to a file per day ("2026-12-16.log") in [dir], which is
 * filesDir/log, and echoes it to logcat. Lines read "2026-12-16 14:10:30.123 D/ text".
 */
class FileLogWriter(@JvmField val dir: File) : LogWriter {
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private var day: String? = null
    private var out: Writer? = null

    @Synchronized
    override fun write(level: Int, text: String) {
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), "AppLog", text)
        val now = Date()
        val today = dayFormat.format(now)
        try {
            var writer = out
            if (writer == null || today != day) {
                writer?.close()
                dir.mkdirs()
                writer = FileWriter(File(dir, "$today.log"), true)
                out = writer
                day = today
            }
            writer.write("${timeFormat.format(now)} ${"??VDIWEA".getOrElse(level) { '?' }}/ $text\n")
            writer.flush()
        } catch (e: IOException) {
            // The file is closed here and reopened on the next record.
            try { out?.close() } catch (ignored: IOException) { }
            out = null
        }
    }

    /** Deletes the log files last written more than [maxAgeMs] ago. */
    fun deleteOlderThan(maxAgeMs: Long) {
        val oldest = System.currentTimeMillis() - maxAgeMs
        dir.listFiles()?.filter { it.isFile && it.lastModified() < oldest }?.forEach { it.delete() }
    }
}
