/*
 * Keeps the current lens type and ratio preset in static fields, initialized to Default and r133,
 * and turns them into a single ratio value.
 */
package camera;

public abstract class CameraMode {
    public static LensType lensType;
    public static AspectRatioPreset ratioPreset;

    static {
        CameraMode.lensType = LensType.Default;
        CameraMode.ratioPreset = AspectRatioPreset.r133;
    }

    /**
     * The Default lens always gives 1.0 whatever the preset is. With Anamorphic, r133 gives 1.333
     * and r155 gives 1.555.
     */
    public static float getAspectRatio() {
        float ratio = 1.0f;
        if(CameraMode.lensType == LensType.Default) {
            return 1.0f;
        }
        if(CameraMode.ratioPreset == AspectRatioPreset.r133) {
            ratio = 1.333f;
        }
        else {
            if(CameraMode.ratioPreset == AspectRatioPreset.r155) {
                return 1.555f;
            }
            ratio = 1.0f;
        }
        return ratio;
    }
}
