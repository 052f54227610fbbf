/*
 * Popup states: the settled Show and Dismiss, plus the in-progress Showing and Dismissing.
 */
package app.slide;

public enum PopupState {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
