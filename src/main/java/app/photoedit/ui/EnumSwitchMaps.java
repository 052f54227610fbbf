/*
 * Holds two tables that map enum ordinals to switch case numbers: one for MaskHandle and one for
 * MaskType. Both are filled once, when the class initialises.
 */
package app.photoedit.ui;

/**
 * Ordinal-to-case tables for switches over MaskHandle and MaskType.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$photoedit$ui$MaskHandle;
    public static final int[] $SwitchMap$app$photoedit$ui$MaskType;

    static {
        // MaskHandle entries follow its declaration order, so handleCases[i] is i + 1 and runs
        // from RadialMove 1 to LinearControl 7.
        int[] handleCases = new int[MaskHandle.values().length];
        // Each entry is guarded on its own. A constant missing from the loaded enum leaves only
        // its entry at 0.
        try {
            handleCases[MaskHandle.RadialMove.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.RadialX1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.RadialX2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.RadialY1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.RadialY2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.LinearMove.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            handleCases[MaskHandle.LinearControl.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$photoedit$ui$MaskHandle = handleCases;

        // MaskType case numbers do not follow its declaration order. LINEAR has ordinal 0 but gets
        // case 4, and FREESTYLE has ordinal 4 but gets case 1. Switches must therefore look cases
        // up through this table, never use ordinals directly.
        int[] typeCases = new int[MaskType.values().length];
        try {
            typeCases[MaskType.FREESTYLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeCases[MaskType.SUBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeCases[MaskType.SKY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeCases[MaskType.LINEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeCases[MaskType.RADIAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$photoedit$ui$MaskType = typeCases;
    }
}
