// Stand-in for Amino's device service (com.aminocom.device/.DeviceRemoteService, a system service of
// Amino's set-top boxes that can't be had here): the binder that the host answers a bind to that
// service with. It keeps each property set and logs it (tag "AminoDeviceService", e.g.
// "setProperty tvapp.package_id=com.example").
package com.aminocom.device;

import android.content.ComponentName;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceServiceStandIn extends IDeviceService.Stub {
    public static final ComponentName COMPONENT =
            new ComponentName("com.aminocom.device", "com.aminocom.device.DeviceRemoteService");

    /** Each property set, by key. */
    public final Map<String, String> properties = new ConcurrentHashMap<>();

    @Override
    public void setProperty(String key, String value) {
        properties.put(key, value);
        Log.i("AminoDeviceService", "setProperty " + key + "=" + value);
    }
}
