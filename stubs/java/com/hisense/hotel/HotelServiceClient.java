// Stand-in for the Hisense hotel-TV system service client (vendor SDK, not available here). It
// connects as when the hotel service is present on the device: bind makes it ready and the ready
// listeners run. Each call on getService() is logged (tag "HotelServiceClient", e.g.
// "setVolume [8]"); a setX call keeps its value(s) as device state that getX/isX answers (the
// initial values below, else 0, false or null); other calls (install, reboot, kill...) succeed.
package com.hisense.hotel;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HotelServiceClient {

    private static final HotelServiceClient INSTANCE = new HotelServiceClient();

    private static final String TAG = "HotelServiceClient";

    private final Map<String, Object> state = new HashMap<>(Map.of("MaxVolume", 100, "Volume", 10,
            "Brightness", 50, "SerialNumber", "STANDIN0001", "IpAddress", "127.0.0.1",
            "MacAddress", "02:00:00:00:00:01", "EthernetNetworkConnected", true));

    private final List<OnServiceReadyListener> listeners = new ArrayList<>();

    private boolean bound;

    private final IHotelService service = (IHotelService) Proxy.newProxyInstance(
            IHotelService.class.getClassLoader(), new Class<?>[]{IHotelService.class},
            (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                Log.i(TAG, args == null ? name : name + " " + Arrays.deepToString(args));
                synchronized (state) {
                    if (args == null && (name.startsWith("get") || name.startsWith("is"))) {
                        Object value = state.get(name.substring(name.startsWith("is") ? 2 : 3));
                        return value != null ? value : type == int.class ? (Object) 0 : type == boolean.class ? false : null;
                    }
                    if (name.startsWith("set")) {
                        state.put(name.substring(3), args.length == 1 ? args[0] : args);
                    }
                }
                return type == boolean.class ? true : null;
            });

    public static HotelServiceClient getInstance() {
        return INSTANCE;
    }

    public synchronized void bind(Context context) {
        bound = true;
        for (OnServiceReadyListener listener : listeners) {
            listener.onServiceReady();
        }
    }

    public synchronized void unbind() {
        bound = false;
    }

    public synchronized void addServiceReadyListener(OnServiceReadyListener listener) {
        listeners.add(listener);
        if (bound) {
            listener.onServiceReady();
        }
    }

    public IHotelService getService() {
        return service;
    }

    public interface OnServiceReadyListener {
        void onServiceReady();
    }

    /**
     * The hotel service's remote interface, with the calls the app makes.
     */
    public interface IHotelService {
        void clearApplicationCacheData(String pkg) throws RemoteException;
        boolean clearApplicationUserData(String pkg) throws RemoteException;
        void killRunningApp(String pkg) throws RemoteException;
        boolean removeAppTask(int taskId) throws RemoteException;
        void silentInstallApp(String apkPath) throws RemoteException;
        void silentUninstallApp(String pkg) throws RemoteException;
        boolean startAppByPackageName(String packageName) throws RemoteException;

        int getBootModel() throws RemoteException;
        boolean setBootModel(int type) throws RemoteException;
        int getDefaultVolume() throws RemoteException;
        boolean setDefaultVolume(int volume) throws RemoteException;
        int getMaxVolume() throws RemoteException;
        boolean setMaxVolume(int volume) throws RemoteException;
        int getVolume() throws RemoteException;
        boolean setVolume(int volume) throws RemoteException;
        boolean getMuteFlag() throws RemoteException;
        boolean setMuteFlag(boolean flag) throws RemoteException;
        int getBrightness() throws RemoteException;
        boolean setBrightness(int brightness) throws RemoteException;
        int getMenuRotarion() throws RemoteException;
        void setMenuRotarion(int rotation) throws RemoteException;
        int getScreenRotarion() throws RemoteException;
        void setScreenRotarion(int rotation) throws RemoteException;
        String getDeviceID() throws RemoteException;
        String getSerialNumber() throws RemoteException;
        String getSoftwareVersion() throws RemoteException;
        String getIpAddress() throws RemoteException;
        String getMacAddress() throws RemoteException;
        boolean isEthernetNetworkConnected() throws RemoteException;
        boolean getOTAUpgradeEnable() throws RemoteException;
        boolean setOTAUpgradeEnable(boolean enable) throws RemoteException;
        boolean installOTAPackage(String path) throws RemoteException;
        boolean installSilentApp(String path, String pkg) throws RemoteException;
        boolean uninstallApp(String pkg) throws RemoteException;
        int getUserColorTempMode() throws RemoteException;
        boolean setUserColorTempMode(int mode) throws RemoteException;
        int[] getWhiteBalanceGain() throws RemoteException;
        boolean setWhiteBalanceGain(int[] pdBit) throws RemoteException;
        int[] getWhiteBalanceOffset() throws RemoteException;
        boolean setWhiteBalanceOffset(int[] pdBit) throws RemoteException;
        boolean injectKey(int keyCode) throws RemoteException;
        void rebootDevice() throws RemoteException;
        boolean shutdownSystem() throws RemoteException;
        boolean shutdownScreen(int delayTime) throws RemoteException;
        void shotScreen(String path) throws RemoteException;
        boolean setBootAnimation(String filepath, boolean enable) throws RemoteException;
        boolean setBootLogo(String filepath, boolean enable) throws RemoteException;
        boolean setSettingsDBValue(int proType, String key, String value) throws RemoteException;
        boolean setSystemTime_Hour(int hour, int min, int sec) throws RemoteException;
        boolean setSystemTime_Year(int year, int month, int day) throws RemoteException;
        boolean setTimeZone(String timeZone) throws RemoteException;
        boolean setTimedSwitch(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week,
                               int switchType, int keyCode, long serialNum) throws RemoteException;
        boolean setTimerSwitchInfo(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week,
                                   int[] times) throws RemoteException;
        void startSystemSettingMenu() throws RemoteException;
    }
}
