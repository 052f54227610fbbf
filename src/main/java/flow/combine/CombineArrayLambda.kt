/*
 * Merges several flows into arrays holding each one's latest value. One coroutine per source feeds
 * indexed values into a shared channel, and the loop here keeps one slot per source. Values that
 * arrive together are folded into one batch, and transform runs after a batch once every slot has
 * been filled.
 */
package flow.combine

import channels.Channel
import channels.SelectClosed
import coroutines.CoroutineBuilders
import coroutines.CoroutineScope
import flow.state.FlowCollector
import flow.state.FlowSource
import java.util.concurrent.atomic.AtomicInteger
import support.ResultKt

suspend fun <Param> CoroutineScope.combineArrays(
    downstream: FlowCollector<Param?>,
    flows: Array<FlowSource<Param>>,
    completion: () -> Array<Param?>?,
    transform: suspend (FlowCollector<Param?>, Array<Param?>) -> Unit
) {
    val size: Int = flows.size
    if (size == 0) return

    // Every slot starts as UNSET, and countDown drops only the first time a slot is written, so
    // emission starts once it reaches 0.
    val unset: Any? = FlowSymbols.UNSET
    val result = arrayOfNulls<Any?>(size)
    result.fill(unset, 0, size)
    var countDown: Int = size

    val resultChannel: Channel<IndexedValue<Param>> = ResultKt.createChannel(size)
    val done = AtomicInteger(size)

    flows.forEachIndexed { index: Int, _: FlowSource<Param> ->
        CoroutineBuilders.launch(this, block = CaptureFlowState(
            flows,
            index,
            done,
            resultChannel,
            null
        ))
    }

    val received = ByteArray(size)
    // received tags each index with the round number last. It starts at 1, so the zero-filled
    // array matches nothing and never needs clearing between rounds.
    var last: Byte = 1
    do {
        var element: IndexedValue<Param> =
            resultChannel.receiveResult().holder.takeUnless { it is SelectClosed } as IndexedValue<Param>? ?: break
        while (true) {
            val index: Int = element.index
            val oldValue = result[index]
            result[index] = element.value
            if (oldValue === unset) countDown--

            // A second value from the same flow in one round ends the batch.
            if (received[index] == last) break
            received[index] = last
            element = resultChannel.tryReceiveResult().holder.takeUnless { it is SelectClosed } as IndexedValue<Param>? ?: break
        }

        if (countDown == 0) {
            val outArray = completion()
            if (outArray == null) {
                transform(downstream, result as Array<Param?>)
            } else {
                (result as Array<Param?>).copyInto(outArray, 0, 0, result.size)
                transform(downstream, outArray)
            }
        }
        last++
    } while (true)

}
