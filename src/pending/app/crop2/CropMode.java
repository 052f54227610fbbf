package app.crop2;

public enum CropMode {
    FREESTYLE_CROP_MODE_DISABLE,
    FREESTYLE_CROP_MODE_ENABLE,
    FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH;

    /**
     * Built once from values() at class load; getEntries always returns this object.
     */
    private static final sl.a ENTRIES = ed.b_2.h(values());

    public static sl.a getEntries() {
        return ENTRIES;
    }
}
