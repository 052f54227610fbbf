/*
 * An AlbumPreviewFragment subclass that adds only a public static instance slot for holding one
 * object.
 */
package app.device;

public final class ConfigSlotB extends AlbumPreviewFragment {

    public static ConfigSlotB instance;
}
