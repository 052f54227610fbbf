/*
 * Implements three unrelated interfaces on one object: it reads an open device id from a vendor
 * service over a binder, and it passes pop-view events to the app through LiveEventBus channels.
 * The id read binds, transacts and unbinds inside one call, so no connection outlives it. The
 * pop-view callbacks share only the global CameraConfig permission state and the named event
 * channels that observers listen on.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.binder.BinderConnection;
import app.permission.CameraPermission;
import app.deviceid.DeviceIdReader;
import app.exif.CameraConfig;
import app.task.PopViewListener;
import app.util2.VendorHelper;

public final class DeviceInfoProvider implements DeviceIdReader, PopViewListener, VendorHelper {
    public static DeviceInfoProvider sFirstInstance;
    public static DeviceInfoProvider sSecondInstance;
    public final int kind;

    public DeviceInfoProvider(int kind) {
        this.kind = kind;
    }

    // Binds to the vendor's open device identifier service and reads the id over its binder interface.
    @Override
    public String readOpenDeviceId(Context context) {
        BinderConnection connection = new BinderConnection(0);
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // Flag 1 is Context.BIND_AUTO_CREATE. A failed bind is unbound and returns null.
        if (context.bindService(intent, connection, 1)) {
            try {
                IBinder binder = connection.getBinder();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // The interface token is written before transaction code 1 is sent.
                    // readException rethrows any error the service reported, and the catch below
                    // turns that error, like any other exception, into null.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (Exception ignored) {
                return null;
            } finally {
                // This runs after the string has been read out of the reply, so the service stays
                // bound until the value is copied. By then the inner finally has already recycled
                // both parcels.
                context.unbindService(connection);
            }
        } else {
            context.unbindService(connection);
            return null;
        }
    }

    @Override
    public void showPayPopView() {
        // Posts true on the pay pop view channel, and onDismiss posts false on the same channel,
        // so observers see a matching show and hide pair.
        LiveEventBus.get("Camera_ShowPayPopView").post(Boolean.TRUE);
    }

    @Override
    public void onDismiss() {
        LiveEventBus.get("Camera_ShowPayPopView").post(Boolean.FALSE);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onIntroduceShown() {
        // The state only moves forward from showIntroduce to showFilter, so a second call after
        // the move posts nothing. Any other state is left as it is.
        if (CameraConfig.cameraPermission == CameraPermission.showIntroduce) {
            CameraConfig.setCameraPermission(CameraPermission.showFilter);
            LiveEventBus.get("Camera_ShowFilterPopView").post(Boolean.TRUE);
        }
    }
}
