package camera.ui

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents
import app.camera.login.LifecycleBase
import java.util.WeakHashMap

/**
 * The context the camera screen's views are built with: the hosting activity, its lifecycle, a main-thread
 * handler and the screen's view models, injected once per activity so every LiveRoomContext over the same
 * activity sees the same CameraViewModel and FilterPanelEvents.
 */
class LiveRoomContext(val activity: FragmentActivity) : ContextWrapper(activity) {

    val lifecycleOwner: LifecycleOwner get() = activity

    /** The owner the views observe with (the callers' other name for lifecycleOwner). */
    val lifecycle: LifecycleOwner get() = activity

    val handler: Handler = Handler(Looper.getMainLooper())

    val viewModels: MutableMap<Class<*>, LifecycleBase> = synchronized(scopes) {
        scopes.getOrPut(activity) { defaultViewModels() }
    }

    val viewModelMap: MutableMap<Class<*>, LifecycleBase> get() = viewModels

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(activity).cloneInContext(this) }

    /** Views inflated through this context get it as theirs, so the camera's child views find it too. */
    override fun getSystemService(name: String): Any? =
        if (name == Context.LAYOUT_INFLATER_SERVICE) inflater else super.getSystemService(name)

    fun <T : LifecycleBase> inject(clazz: Class<T>, viewModel: T) {
        viewModels[clazz] = viewModel
    }

    companion object {
        private val scopes = WeakHashMap<FragmentActivity, MutableMap<Class<*>, LifecycleBase>>()

        private fun defaultViewModels(): MutableMap<Class<*>, LifecycleBase> = linkedMapOf(
            CameraViewModel::class.java to CameraViewModel(),
            FilterPanelEvents::class.java to FilterPanelEvents(),
        )
    }
}

fun Context.asLiveRoomContext(): LiveRoomContext {
    if (this is LiveRoomContext) {
        return this
    }
    throw Exception("this Method only support LiveRoomContext")
}

val Context.liveRoomContext: LiveRoomContext get() = asLiveRoomContext()

val Context.viewModelMap: Map<Class<*>, LifecycleBase> get() = asLiveRoomContext().viewModels

fun Context.injectionScope(): LiveRoomContext = asLiveRoomContext()
