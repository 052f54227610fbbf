/*
 * Reacts to observed updates for the user screen. Mode 0 refreshes the user row's display name and
 * shows or hides the badge image based on the membership end time. Any other mode only recomputes
 * the delete button's bottom margin.
 */
package app.camera3;

import androidx.lifecycle.Observer;

import com.brabemex.lib_base.data.LoginContent;
import com.brabemex.lib_base.view.SettingItemView;
import com.valmevik.camera.setting.CameraUserActivity;

import java.util.Calendar;
import java.util.Locale;

import app.bridge.ActionHandler;
import app.util4.AppUtil;
import app.util4.DateUtils;
import kotlin.jvm.internal.PropertyReference;
import kotlin.Unit;

public final class UserObserver implements Observer<Object> {
    public final int mode;
    public final CameraUserActivity activity;

    public UserObserver(CameraUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        CameraUserActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                Boolean bool = (Boolean) value;
                // finish() does not end this method, so the row and badge are still updated
                // afterwards; missing user info then gives an empty name and a hidden badge.
                if (AppUtil.loginData == null || AppUtil.userInfo == null) {
                    activity.finish();
                }
                SettingItemView settingItemView = activity.getSetUserItem();
                ActionHandler actionHandler = AppUtil.userInfo;
                String displayName;
                String string = (actionHandler != null && (displayName = actionHandler.getDisplayName()) != null) ? displayName : "";
                settingItemView.setRightArrowText(string);
                // Visibility starts as View.GONE (8) and changes to View.VISIBLE (0) only when a
                // qualifying membership is found.
                int i = 8;
                final ActionHandler actionHandler2 = AppUtil.userInfo;
                if (actionHandler2 != null) {
                    LoginContent loginContent = (LoginContent) actionHandler2.secondary;
                    Long l;
                    // A missing content object or a missing end time counts as 0 ms, which keeps
                    // the badge hidden.
                    long longValue = (loginContent == null || (l = loginContent.getMembership_end_time_ms()) == null) ? 0L : l.longValue();
                    final Calendar calendar = Calendar.getInstance();
                    // clear() wipes the current time so that only the year is set, giving the
                    // start of 2045 in the default time zone. An end time at or after that instant
                    // shows the badge.
                    calendar.clear();
                    calendar.set(1, 2045);
                    if (longValue >= calendar.getTime().getTime()) {
                        i = 0;
                    }
                }
                activity.getIv2045().setVisibility(i);
                return;
            }
            default: {
                Unit unit = (Unit) value;
                activity.updateDeleteBottomMargin();
                return;
            }
        }
    }
}
