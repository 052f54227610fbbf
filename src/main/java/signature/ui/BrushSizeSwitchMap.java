/*
 * Maps each BrushSize ordinal to a switch case number: Small to 1 and Big to 2. Middle keeps 0,
 * which matches no numbered case. Each guarded lookup leaves its slot 0 if the constant is absent
 * at run time.
 */
package signature.ui;

public abstract class BrushSizeSwitchMap {
    public static final int[] $SwitchMap$signature$ui$BrushSize;

    static {
        int[] switchMap = new int[BrushSize.values().length];
        try {
            switchMap[BrushSize.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[BrushSize.Big.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$signature$ui$BrushSize = switchMap;
    }
}
