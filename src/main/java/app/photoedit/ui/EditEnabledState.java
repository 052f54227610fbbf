package app.photoedit.ui;

/**
 * Reports whether an edit feature is currently active.
 */
public interface EditEnabledState {
    boolean isActive();
}
