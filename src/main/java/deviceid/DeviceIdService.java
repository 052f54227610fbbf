package deviceid;

import android.os.IInterface;
import android.os.RemoteException;

/** The device-ID binder service (descriptor com.samsung.android.deviceidservice.IDeviceIdService). */
public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;
}
