package androidx.fragment.app;

import android.os.Bundle;

/**
 * The app's name for FragmentManager.FragmentLifecycleCallbacks: b is told when a fragment stops,
 * c when it saves its state and d when it is destroyed. Register it with
 * FragmentManager.registerFragmentLifecycleCallbacks.
 */
public abstract class f0_2 extends FragmentManager.FragmentLifecycleCallbacks {

    public void b(Fragment fragment, FragmentManager fm) {
    }

    public void c(FragmentManager fm, Fragment fragment, Bundle outState) {
    }

    public void d(Fragment fragment, FragmentManager fm) {
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        b(f, fm);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        c(fm, f, outState);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        d(f, fm);
    }
}
