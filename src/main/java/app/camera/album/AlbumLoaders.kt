package app.camera.album

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The trash's first load, run as an async block: the deleted images (ReturnFalseLambda). */
class PrimaryAlbumLoader(arity: Int, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Collection<Any>>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<Collection<Any>>): Any? =
        suspend { ReturnFalseLambda()(scope) as Collection<Any> }.startCoroutineUninterceptedOrReturn(completion)
}

/** The trash's second load: the deleted videos (ReturnTrueLambda). */
class SecondaryAlbumLoader(arity: Int, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Collection<Any>>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<Collection<Any>>): Any? =
        suspend { ReturnTrueLambda()(scope) as Collection<Any> }.startCoroutineUninterceptedOrReturn(completion)
}
