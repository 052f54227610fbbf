package app.refresh;

import si.b_2;

/**
 * Maps enum ordinals to case numbers 1 to 6. A constant missing at runtime is skipped by the catch
 * and its entry stays 0.
 */
public abstract class RefreshStateSwitchMap {
    public static final int[] $SwitchMap$si$b_2 = new int[b_2.values().length];

    static {
        try {
            $SwitchMap$si$b_2[b_2.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[b_2.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[b_2.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[b_2.LoadReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[b_2.ReleaseToLoad.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[b_2.Refreshing.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
