/*
 * Four drag directions: up, toward the bottom, left and right.
 */
package app.slide;

public enum DragDirection {
    DragToUp,
    DragToBottom,
    DragToLeft,
    DragToRight
}
