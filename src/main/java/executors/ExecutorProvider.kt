/*
 * Supplies a CoroutineDispatcher to the Firebase component container by fetching one of four
 * qualified Executor bindings and wrapping it with asCoroutineDispatcher. The index chosen at
 * construction selects the qualifier. The companion object holds one shared factory per index.
 */
package executors

import annotations.BindingMarker
import annotations.BlockingQualifier
import annotations.LightweightQualifier
import annotations.ScopeMarker
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as QualifiedType
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(val index: Int): ComponentFactory<CoroutineDispatcher> {

	companion object {
		val INSTANCE_0 = ExecutorProvider(0)
		val INSTANCE_1 = ExecutorProvider(1)
		val INSTANCE_2 = ExecutorProvider(2)
		val INSTANCE_3 = ExecutorProvider(3)
	}

	override fun create(c: ComponentContainer): CoroutineDispatcher {
		// Each call looks the executor up again. Index 3, and any value outside 0 to 2, uses the
		// ScopeMarker binding.
		return when (index) {
			0 -> (c.get(QualifiedType(BindingMarker::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
			1 -> (c.get(QualifiedType(LightweightQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
			2 -> (c.get(QualifiedType(BlockingQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
			else -> {
				(c.get(QualifiedType(ScopeMarker::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
			}
		}
	}
}
