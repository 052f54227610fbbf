/*
 * Gives a plain object its own lifecycle so it can be passed as the owner when observing LiveData.
 * The constructor drives the registry straight to RESUMED.
 */
package app.camera.login;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class LifecycleBase implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry;

    public LifecycleBase() {
        LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        this.lifecycleRegistry = lifecycleRegistry;
        // Events go in order CREATE, START, RESUME; LiveData observers tied to this owner are
        // active once it is at least STARTED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
