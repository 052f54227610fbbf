package app.encoder

/** What a VideoWriter tells its owner: the first frame was written, and the file is closed. */
interface RecordStateListener {
    fun onRecordStarted(firstFrameTimeUs: Long)

    fun onRecordFinished(filePath: String, success: Boolean)
}
