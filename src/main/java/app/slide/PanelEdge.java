/*
 * Names the four edges, left, right, top and bottom, with no further data.
 */
package app.slide;

public enum PanelEdge {
    Left,
    Right,
    Top,
    Bottom
}
