/*
 * A view model whose constructor hands the main dispatcher to CoroutineScopeFactory.create without
 * keeping the result, and whose clear() does nothing.
 */
package lorsanor;

import app.ui.base.ErrorViewModel;

import coroutines.CoroutineScopeFactory;
import coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import mainthread.MainDispatchers;

public final class DemoViewModel extends ErrorViewModel {

    public DemoViewModel() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        // 绑定协程
        CoroutineScopeFactory.create(MainDispatchers.dispatcher);
    }

    @Override
    public final void clear() {}
}
