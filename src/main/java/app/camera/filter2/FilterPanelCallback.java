/*
 * Declares what a filter panel calls: an enabled check, setting a LutFilter value, reset and
 * commit.
 */
package app.camera.filter2;

import app.filter2.LutFilter;

public interface FilterPanelCallback {

    boolean isEnabled();

    void setFilterValue(LutFilter filters);

    void reset();

    void commit();
}
