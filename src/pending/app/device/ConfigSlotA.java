/*
 * An AlbumPreviewFragment subclass that adds only a public static instance slot for holding one
 * object.
 */
package app.device;

public final class ConfigSlotA extends AlbumPreviewFragment {

    public static ConfigSlotA instance;
}
