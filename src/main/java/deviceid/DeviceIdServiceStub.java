/*
 * Turns an IBinder into a DeviceIdService: a binder in the same process yields its local
 * implementation, any other binder is wrapped in a DeviceIdServiceProxy, and null gives null.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService
{
  public static DeviceIdService asInterface(IBinder binder) {
    if (binder == null)
      return null; 
    IInterface iInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
    if (iInterface != null && iInterface instanceof DeviceIdService)
      return (DeviceIdService)iInterface; 
    DeviceIdServiceProxy deviceIdServiceProxy = new DeviceIdServiceProxy();
    deviceIdServiceProxy.remote = binder;
    return deviceIdServiceProxy;
  }
}
