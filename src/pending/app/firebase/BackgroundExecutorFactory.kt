/*
 * Builds an ExecutorScheduler around an Executor taken from the component container. The kind
 * given at construction picks which qualifier annotation, paired with Executor, is used as the
 * lookup key. The four companion instances cover kinds 0 to 3, so callers reuse them instead of
 * building new factories.
 */
package app.firebase

import annotations.BindingMarker
import annotations.BlockingQualifier
import annotations.LightweightQualifier
import annotations.ScopeMarker
import app.ui.action.ComponentContainer
import bg.ComponentFactory
import bg.QualifiedType
import im.ExecutorScheduler
import java.util.concurrent.Executor

public class BackgroundExecutorFactory(@JvmField val kind: Int) : ComponentFactory {

    override fun create(container: ComponentContainer): Any {
        // Kind 0 looks up BindingMarker, 1 LightweightQualifier, 2 BlockingQualifier and any other
        // value ScopeMarker.
        when (kind) {
            0 -> {
                val componentDef = QualifiedType(BindingMarker::class.java, Executor::class.java)
                val executor = container.get(componentDef)
                // The lookup result is cast to Executor, so a binding of another type throws
                // ClassCastException here.
                return ExecutorScheduler(executor as Executor)
            }
            1 -> {
                val componentDef = QualifiedType(LightweightQualifier::class.java, Executor::class.java)
                val executor = container.get(componentDef)
                return ExecutorScheduler(executor as Executor)
            }
            2 -> {
                val componentDef = QualifiedType(BlockingQualifier::class.java, Executor::class.java)
                val executor = container.get(componentDef)
                return ExecutorScheduler(executor as Executor)
            }
            else -> {
                val componentDef = QualifiedType(ScopeMarker::class.java, Executor::class.java)
                val executor = container.get(componentDef)
                return ExecutorScheduler(executor as Executor)
            }
        }
    }

    companion object {
        @JvmField
        val BINDING_MARKER = BackgroundExecutorFactory(0)

        @JvmField
        val LIGHTWEIGHT = BackgroundExecutorFactory(1)

        @JvmField
        val BLOCKING = BackgroundExecutorFactory(2)

        @JvmField
        val SCOPE_MARKER = BackgroundExecutorFactory(3)
    }
}
