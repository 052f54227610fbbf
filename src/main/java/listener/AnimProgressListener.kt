package listener

/**
 * Listener a CircleProgressView takes for its progress animation. The view stores none yet
 * (setOnAnimProgressListener is empty), so nothing is called on it.
 */
interface AnimProgressListener
