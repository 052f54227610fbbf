/*
 * Sends a delete-user request through DataRepository and hands the response to handleResult, whose
 * two handlers are both empty.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.camera.network.handleResult
import app.util4.AppUtil
import com.valmevik.camera.network.DataRepository

/**
 * Fits where a suspend CoroutineScope block is expected; the scope argument and the extra
 * constructor's completion are ignored.
 */
class DeleteUserLambda(private val viewModel: CameraUserViewModel) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: CameraUserViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val resp = DataRepository.deleteUser("", AppUtil.emptySuffix)
        resp.handleResult(
            {
            },
            {
            }
        )
    }
}
