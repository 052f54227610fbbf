/*
 * Wraps every observer registered on this MutableLiveData in an ObserverWrapper labelled
 * "<alias>-><observer alias>" and registers that wrapper with LiveData instead of the caller's
 * observer. A lazily built map from each caller observer to its wrapper lets removeObserver accept
 * either the original observer or the wrapper. The alias-taking observe variants all go through
 * observeWithAlias, while the two-argument observe uses a fixed observer alias.
 */
package app.liveevent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.camera.layout.LazyValueSupplier
import app.camera.ui.ConstraintLayoutBlock
import app.text.StringUtils
import app.viewutil.ViewUtils
import callback.Callback
import lazyinit.LazyValue

class AliasLiveData : MutableLiveData<Any?> {
    val alias: String
    val errorHandler: Callback<*, *>
    /**
     * Keyed by the observer the caller passed, with the wrapper LiveData actually holds as the
     * value; the map is created on first access through ViewUtils.createLazy.
     */
    val observerMap: LazyValue<HashMap<Observer<Any?>, ObserverWrapper>>

    constructor()  : this("default_live_data_alias")

    constructor(alias: String) {
        this.alias = alias
        errorHandler = ConstraintLayoutBlock(13)
        observerMap = ViewUtils.createLazy(LazyValueSupplier(14)) as LazyValue<HashMap<Observer<Any?>, ObserverWrapper>>
    }

    /**
     * The form the callers use: a set low bit in defaults (or a null alias) means the default alias.
     */
    constructor(alias: String?, defaults: Int) : this(
        if (alias == null || defaults and 1 != 0) "default_live_data_alias" else alias
    )

    fun observe(owner: LifecycleOwner, alias: String?, observer: Observer<Any?>) {
        observeWithAlias(owner, alias, observer)
    }

    fun observeWithAlias(
        owner: LifecycleOwner,
        alias: String?,
        observer: Observer<Any?>
    ) {
        // For alias "camera" and observer alias "flash" this gives "camera->flash"; a null
        // observer alias gives "camera->null".
        val finalAlias: String = this.alias + "->" + alias
        val wrapper = ObserverWrapper(observer, finalAlias, errorHandler, 1)
        observerMap.value.put(observer, wrapper)
        // Only the wrapper is registered with LiveData, so removal has to translate through
        // observerMap.
        super.observe(owner, wrapper)
    }

    /** observeWithAlias under the name the metering-mode button uses. */
    fun opaque(owner: LifecycleOwner, alias: String?, observer: Observer<Any?>) = observeWithAlias(owner, alias, observer)

    /** observeWithAlias under the name the camera views use (the key becomes the alias). */
    fun observeWithKey(owner: LifecycleOwner, key: String?, observer: Observer<Any?>) = observeWithAlias(owner, key, observer)

    override fun observe(owner: LifecycleOwner, observer: Observer<Any?>) {
        val finalAlias: String = StringUtils.appendTwoStrings(java.lang.StringBuilder(), alias, "->default_observer_alias").toString()
        // Type 0 marks wrappers made on this path; observeWithAlias uses 1.
        val wrapper = ObserverWrapper(observer, finalAlias, errorHandler, 0)
        observerMap.value.put(observer, wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<Any?>) {
        val wrappedObserver: ObserverWrapper? = observerMap.value.get(observer)
        if (wrappedObserver != null) {
            super.removeObserver(wrappedObserver)
            observerMap.value.remove(observer)
        } else {
            // LiveData itself calls removeObserver with the registered wrapper when the owner is
            // destroyed or removeObservers(owner) runs, so the map entry is dropped by value here.
            if (observer is ObserverWrapper) observerMap.value.values.remove(observer)
            super.removeObserver(observer)
        }
    }
}
