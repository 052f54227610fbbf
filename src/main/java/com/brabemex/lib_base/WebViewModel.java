/*
 * ErrorViewModel subclass whose clear override does nothing and adds no state.
 */
package com.brabemex.lib_base;

import app.ui.base.ErrorViewModel;

public final class WebViewModel extends ErrorViewModel {

    @Override
    public void clear() {
    }
}
