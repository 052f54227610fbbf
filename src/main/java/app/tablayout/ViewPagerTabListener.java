/*
 * Subtype of TabSelectionListener that adds no methods of its own.
 */
package app.tablayout;

public interface ViewPagerTabListener extends TabSelectionListener {
}
