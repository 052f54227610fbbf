package app.photoedit.ui;

/**
 * Marker type for the listener of the preset adjust panel.
 */
public interface PanelListener {
}
