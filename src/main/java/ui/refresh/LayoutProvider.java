/*
 * Supplies the ViewGroup of a layout; RefreshComponent passes a refresh layout's getLayout through
 * as this type.
 */
package ui.refresh;

import android.view.ViewGroup;

public interface LayoutProvider {
    ViewGroup getLayout();
}
