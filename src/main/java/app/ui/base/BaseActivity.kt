package app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the app's activities. [clazz] names the ViewModel of the screen; it is obtained from
 * this activity's ViewModelProvider on first use, so it survives configuration changes.
 *
 * onCreate runs the hooks in this order: onSetupHook, initViewModel, observeViewModel,
 * initObservers. Observers added there are only called once the activity is started.
 */
abstract class BaseActivity<VM>(private val clazz: Class<VM & Any>) : AppCompatActivity() {

    private var model: VM? = null

    private val errorHandler by lazy { ErrorHandler(this) }

    @get:JvmName("viewModel")
    val viewModel: VM
        get() = getViewModel()

    @Suppress("UNCHECKED_CAST")
    fun getViewModel(): VM {
        model?.let { return it }
        val created = ViewModelProvider(this)[clazz as Class<ViewModel>] as VM
        model = created
        return created
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetupHook()
        initViewModel()
        observeViewModel()
        initObservers()
    }

    /**
     * Runs first in onCreate, before the ViewModel is created.
     */
    open fun onSetupHook() {
    }

    /**
     * Creates the ViewModel up front; failures an ErrorViewModel publishes are shown through
     * ErrorHandler. Screens that need none override this with an empty body; the ViewModel is
     * then only created if something reads it.
     */
    open fun initViewModel() {
        val created = getViewModel()
        if (created is ErrorViewModel) {
            created.exception.observe(this, Observer { e -> e?.let { errorHandler(it) } })
        }
    }

    open fun observeViewModel() {
    }

    open fun initObservers() {
    }
}
