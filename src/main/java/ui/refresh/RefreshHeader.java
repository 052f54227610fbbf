/*
 * Marks a RefreshComponent as a header by also extending the library's RefreshHeader; it adds no
 * members of its own.
 */
package ui.refresh;

public interface RefreshHeader extends RefreshComponent, com.scwang.smart.refresh.layout.api.RefreshHeader {
}
