package app.encoder

/** The video encode thread under the name its drain (DispatchHandler kind 8) reads. */
typealias EncoderThread = recorder.VideoEncodeThread
