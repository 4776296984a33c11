// Stand-in for the Hisense hotel-TV system service client (vendor SDK, not available here). It
// never connects: ready listeners are not called and every call on getService() throws
// RemoteException, which the callers treat as a failed call.
package com.hisense.hotel;

import android.content.Context;
import android.os.RemoteException;

import java.lang.reflect.Proxy;

public final class HotelServiceClient {

    private static final HotelServiceClient INSTANCE = new HotelServiceClient();

    private static final IHotelService UNAVAILABLE = (IHotelService) Proxy.newProxyInstance(
            IHotelService.class.getClassLoader(), new Class<?>[]{IHotelService.class},
            (proxy, method, args) -> {
                throw new RemoteException("Hisense hotel service is not available");
            });

    public static HotelServiceClient getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
    }

    public void unbind() {
    }

    public void addServiceReadyListener(OnServiceReadyListener listener) {
    }

    public IHotelService getService() {
        return UNAVAILABLE;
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
