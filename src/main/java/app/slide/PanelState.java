/*
 * Panel states: the settled Open and Close, plus the in-progress Opening and Closing.
 */
package app.slide;

public enum PanelState {
    Open,
    Close,
    Opening,
    Closing
}
