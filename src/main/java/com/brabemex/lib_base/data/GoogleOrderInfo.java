/*
 * Mutable holder for one integer notification id, which stays zero until the setter is called.
 */
package com.brabemex.lib_base.data;

public final class GoogleOrderInfo {
    private int notification_id = 0;

    public final int getNotification_id() {
        return notification_id;
    }

    public final void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }
}
