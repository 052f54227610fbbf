/*
 * Maps RefreshState ordinals to case numbers 1 to 6 for a switch; states not listed keep 0, which
 * matches no case. Each store is wrapped so that a NoSuchFieldError for a constant absent at run
 * time leaves only that slot at 0.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public abstract class RefreshStateSwitchMap {
    public static final int[] $SwitchMap$si$b_2 = new int[RefreshState.values().length];

    static {
        try {
            $SwitchMap$si$b_2[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[RefreshState.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[RefreshState.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[RefreshState.LoadReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[RefreshState.ReleaseToLoad.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$si$b_2[RefreshState.Refreshing.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
