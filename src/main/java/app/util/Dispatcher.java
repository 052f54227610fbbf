/*
 * Routes camera UI and vendor callbacks to app-wide events: most callbacks post a Boolean on a
 * LiveEventBus channel named by a fixed string, some after updating static state in CameraConfig.
 * One instance can serve as each of the listener interfaces it implements, and its only instance
 * state is the int type fixed at construction. The device-ID lookup binds a service named by a
 * fixed package and class, reads an ID through its binder and unbinds before returning.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import app.exif.CameraConfig;
import app.util2.VendorHelper;

import auth.AuthResult;

import app.binder.BinderConnection;

import com.jeremyliao.liveeventbus.LiveEventBus;

import deviceid.DeviceIdServiceProxy;
import deviceid.DeviceIdServiceStub;

import app.permission.CameraPermission;

import ui.SrcViewUpdateListener;

public final class Dispatcher implements SrcViewUpdateListener, VendorHelper,
        AuthResult {

    public final int type;

    public static Dispatcher primary;
    public static Dispatcher secondary;

    public Dispatcher(int i) {
        type = i;
    }

    @Override
    public void showPayPopup() {
        LiveEventBus.get("Camera_ShowPayPopView").post(Boolean.TRUE);
    }

    @Override
    public void onDismiss() {
        LiveEventBus.get("Camera_ShowPayPopView").post(Boolean.FALSE);
    }

    @Override
    public void onGpsSwitchChanged(boolean isChecked) {
        // The config is written before the event, so subscribers that read CameraConfig see the
        // new setting.
        CameraConfig.setOpenGps(isChecked);
        LiveEventBus.get("GPS_SWITCH_CHANGE").post(Boolean.valueOf(isChecked));
    }

    @Override
    public void showFilterPopup() {
        // Only moves showIntroduce to showFilter; while the state is already showFilter, later
        // calls post nothing.
        if (CameraConfig.cameraPermission == CameraPermission.showIntroduce) {
            CameraConfig.setCameraPermission(CameraPermission.showFilter);
            LiveEventBus.get("Camera_ShowFilterPopView").post(Boolean.TRUE);
        }
    }

    @Override
    public String queryDeviceId(Context context) {
        final BinderConnection serviceConnection = new BinderConnection(1);
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        if (context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            // Any exception while reading the ID yields null, and the finally block unbinds on
            // both outcomes.
            try {
                return ((DeviceIdServiceProxy) DeviceIdServiceStub.asInterface(serviceConnection.getBinder())).getDeviceId();
            } catch (Exception e) {
                return null;
            } finally {
                context.unbindService(serviceConnection);
            }
        }
        // A failed bind is still unbound before returning null.
        context.unbindService(serviceConnection);
        return null;
    }

    @Override
    public void reset() {

    }
}
