/*
 * Footer form of RefreshComponent that adds a setter telling the footer whether more data remains.
 */
package ui.refresh;

public interface RefreshFooter extends RefreshComponent {
    boolean setNoMoreData(boolean noMoreData);
}
