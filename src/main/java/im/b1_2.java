package im;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** Holds the global coroutine scope. */
public final class b1_2 {

    public static final CoroutineScope a = GlobalScope.INSTANCE;

    private b1_2() {
    }
}
