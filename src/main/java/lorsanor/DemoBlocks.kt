package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * The coroutine bodies LorsaNorRunner hands to the builders, one class per demo. Each takes the
 * activity and the completion the builder would pass (null here: the builder supplies its own).
 */

/** useRunBlocking: the runBlocking body. */
class RunBlockingBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(RunBlockingDemo(activity)) { scope.invoke() }
}

/** cheatSheet2_eg1: the result goes to the text view on the main thread. */
class LaunchDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.cheatSheet1Coroutine()
}

/** cheatSheet3_eg1: two concurrent parts, timed from [startTime]. */
class CheatSheet3Block(
    private val startTime: Long,
    private val activity: LorsaNorActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.cheatSheet3Coroutine(startTime)
}

/** normalFunc: the string from an awaited async in the runBlocking scope. */
class RunBlockingStringBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = launchNormalFuncCoroutine(scope, activity)
}

/** useLaunch, GlobalScope on the given dispatcher. */
class GlobalScopeDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.globalScopeCoroutine()
}

/** useLaunch, lifecycleScope on the given dispatcher. */
class LifecycleScopeDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.lifecycleScopeCoroutine()
}

/** useLaunch, viewModelScope on the given dispatcher. */
class ViewModelScopeDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.viewModelScopeCoroutine()
}

/** useLaunch, the activity's own main scope. */
class CoroutineScopeDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.myMainScopeCoroutine()
}

/** useLaunch, the activity's own IO scope. */
class ExtraScopeDefaultBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.myIOScopeCoroutine()
}

/** useLaunch2, GlobalScope. */
class GlobalScopeBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.globalScopeAltCoroutine()
}

/** useLaunch2, lifecycleScope. */
class LifecycleScopeBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(LifecycleScopeDemo(activity)) { scope.invoke() }
}

/** useLaunch2, viewModelScope. */
class ViewModelScopeBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(ViewModelScopeDemo(activity)) { scope.invoke() }
}

/** useAsync: two asyncs in viewModelScope, awaited in the runBlocking body. */
class DefaultBlockingBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.useAsyncCoroutine()
}

/** useWithContext: hands back the Job launched in lifecycleScope. */
class JobReturningBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job = LaunchDemoCoroutine(activity)()
}

/** useNewSingleThreadContext: the work on a one-thread pool. */
class AnotherDefaultBlockingBlock(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(ThreadPoolDemo(activity)) { scope.invoke() }
}

/** cheatSheet1: two concurrent asyncs in the runBlocking scope; the combined string. */
class CheatSheet1Block(private val activity: LorsaNorActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        with(CheatSheetTimingCoroutine(activity)) { scope.invoke() }
}
