package channels

/** What a full buffer does with a new value: the kotlinx.coroutines enum itself. */
typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow
