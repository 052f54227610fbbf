/*
 * Client side of a Binder interface: getDeviceId writes the interface token, sends transaction
 * code 1 to the remote binder and reads a string from the reply.
 */
package deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements DeviceIdService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply.
            reply.readException();
            return reply.readString();

        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
