package support

import channels.Channel

object ResultKt {
    /** A channel that buffers up to capacity elements before send suspends. */
    @JvmStatic
    fun <E> createChannel(capacity: Int): Channel<E> = Channel(capacity)
}
