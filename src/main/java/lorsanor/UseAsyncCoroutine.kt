/*
 * Starts useAsync1Coroutine and useAsync2Coroutine on the IO dispatcher in the view model's scope,
 * waits for both in order, and passes a message built from both values to the same call made at
 * the start.
 */
package lorsanor

import androidx.lifecycle.viewModelScope
import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// async starts both jobs at once, so neither waits for the other
suspend fun LorsaNorActivity.useAsyncCoroutine() {
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - useAsync 开始")
    val scope = viewModel.viewModelScope
    // Both jobs belong to viewModelScope and not to the calling coroutine, so cancelling the
    // caller does not stop them; only clearing the view model's scope does.
    val job1 = scope.async(Dispatchers.IO) {
        useAsync1Coroutine()
    }
    val job2 = viewModel.viewModelScope.async(Dispatchers.IO) {
        useAsync2Coroutine()
    }
    val result1 = job1.await()
    val result2 = job2.await()
    val msg = "useAsync 结束，value1 $result1 value2 $result2"
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - $msg")
}
