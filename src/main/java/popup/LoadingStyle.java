/*
 * Enumerates two loading styles, Spinner and ProgressBar, with no extra state.
 */
package popup;

public enum LoadingStyle {
    Spinner,
    ProgressBar
}
