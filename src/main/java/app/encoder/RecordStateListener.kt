package app.encoder

/** What a VideoWriter tells its owner: encoding started (its thread runs), and the file is closed. */
interface RecordStateListener {
    fun onRecordStarted(startTimeUs: Long)

    fun onRecordFinished(filePath: String, success: Boolean)
}
