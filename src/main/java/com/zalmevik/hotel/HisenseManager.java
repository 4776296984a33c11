package com.zalmevik.hotel;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.hisense.hotel.HotelServiceClient;
import com.hisense.hotel.HotelServiceClient.IHotelService;

/**
 * Calls the Hisense hotel system service through HotelServiceClient. init binds to the service and
 * the ready listeners run once it is connected. A call that fails with RemoteException is logged
 * and returns 0, false or null.
 */
public final class HisenseManager {

    private static final String TAG = "HisenseManager";

    private static final HisenseManager INSTANCE = new HisenseManager();

    private final HotelServiceClient client = HotelServiceClient.getInstance();

    public static HisenseManager getInstance() {
        return INSTANCE;
    }

    private HisenseManager() {
    }

    private interface Call<T> {
        T run(IHotelService service) throws RemoteException;
    }

    private <T> T call(Call<T> call, T fallback) {
        try {
            return call.run(client.getService());
        } catch (RemoteException e) {
            Log.w(TAG, "Hisense service call failed", e);
            return fallback;
        }
    }

    public void init(Context context) {
        client.bind(context.getApplicationContext());
    }

    public void addServiceReadyListener(HotelServiceClient.OnServiceReadyListener listener) {
        client.addServiceReadyListener(listener);
    }

    public void close() {
        client.unbind();
    }

    public int getBootModel() {
        return call(IHotelService::getBootModel, 0);
    }

    public boolean setBootModel(int type) {
        return call(s -> s.setBootModel(type), false);
    }

    public int getDefaultVolume() {
        return call(IHotelService::getDefaultVolume, 0);
    }

    public boolean setDefaultVolume(int volume) {
        return call(s -> s.setDefaultVolume(volume), false);
    }

    public int getMaxVolume() {
        return call(IHotelService::getMaxVolume, 0);
    }

    public boolean setMaxVolume(int volume) {
        return call(s -> s.setMaxVolume(volume), false);
    }

    public int getVolume() {
        return call(IHotelService::getVolume, 0);
    }

    public boolean setVolume(int volume) {
        return call(s -> s.setVolume(volume), false);
    }

    public boolean getMuteFlag() {
        return call(IHotelService::getMuteFlag, false);
    }

    public boolean setMuteFlag(boolean flag) {
        return call(s -> s.setMuteFlag(flag), false);
    }

    public int getBrightness() {
        return call(IHotelService::getBrightness, 0);
    }

    public boolean setBrightness(int brightness) {
        return call(s -> s.setBrightness(brightness), false);
    }

    public int getMenuRotarion() {
        return call(IHotelService::getMenuRotarion, 0);
    }

    public void setMenuRotarion(int rotation) {
        call(s -> {
            s.setMenuRotarion(rotation);
            return null;
        }, null);
    }

    public int getScreenRotarion() {
        return call(IHotelService::getScreenRotarion, 0);
    }

    public void setScreenRotarion(int rotation) {
        call(s -> {
            s.setScreenRotarion(rotation);
            return null;
        }, null);
    }

    public String getDeviceID() {
        return call(IHotelService::getDeviceID, null);
    }

    public String getSerialNumber() {
        return call(IHotelService::getSerialNumber, null);
    }

    public String getSoftwareVersion() {
        return call(IHotelService::getSoftwareVersion, null);
    }

    public String getIpAddress() {
        return call(IHotelService::getIpAddress, null);
    }

    public String getMacAddress() {
        return call(IHotelService::getMacAddress, null);
    }

    public boolean isEthernetNetworkConnected() {
        return call(IHotelService::isEthernetNetworkConnected, false);
    }

    public boolean getOTAUpgradeEnable() {
        return call(IHotelService::getOTAUpgradeEnable, false);
    }

    public boolean setOTAUpgradeEnable(boolean enable) {
        return call(s -> s.setOTAUpgradeEnable(enable), false);
    }

    public boolean installOTAPackage(String path) {
        return call(s -> s.installOTAPackage(path), false);
    }

    public boolean installSilentApp(String path, String pkg) {
        return call(s -> s.installSilentApp(path, pkg), false);
    }

    public boolean uninstallApp(String pkg) {
        return call(s -> s.uninstallApp(pkg), false);
    }

    public int getUserColorTempMode() {
        return call(IHotelService::getUserColorTempMode, 0);
    }

    public boolean setUserColorTempMode(int mode) {
        return call(s -> s.setUserColorTempMode(mode), false);
    }

    public int[] getWhiteBalanceGain() {
        return call(IHotelService::getWhiteBalanceGain, null);
    }

    public boolean setWhiteBalanceGain(int[] pdBit) {
        return call(s -> s.setWhiteBalanceGain(pdBit), false);
    }

    public int[] getWhiteBalanceOffset() {
        return call(IHotelService::getWhiteBalanceOffset, null);
    }

    public boolean setWhiteBalanceOffset(int[] pdBit) {
        return call(s -> s.setWhiteBalanceOffset(pdBit), false);
    }

    public boolean injectKey(int keyCode) {
        return call(s -> s.injectKey(keyCode), false);
    }

    public void rebootDevice() {
        call(s -> {
            s.rebootDevice();
            return null;
        }, null);
    }

    public boolean shutdownSystem() {
        return call(IHotelService::shutdownSystem, false);
    }

    public boolean shutdownScreen(int delayTime) {
        return call(s -> s.shutdownScreen(delayTime), false);
    }

    public void shotScreen(String path) {
        call(s -> {
            s.shotScreen(path);
            return null;
        }, null);
    }

    public boolean setBootAnimation(String filepath, boolean enable) {
        return call(s -> s.setBootAnimation(filepath, enable), false);
    }

    public boolean setBootLogo(String filepath, boolean enable) {
        return call(s -> s.setBootLogo(filepath, enable), false);
    }

    public boolean setSettingsDBValue(int proType, String key, String value) {
        return call(s -> s.setSettingsDBValue(proType, key, value), false);
    }

    public boolean setSystemTime_Hour(int hour, int min, int sec) {
        return call(s -> s.setSystemTime_Hour(hour, min, sec), false);
    }

    public boolean setSystemTime_Year(int year, int month, int day) {
        return call(s -> s.setSystemTime_Year(year, month, day), false);
    }

    public boolean setTimeZone(String timeZone) {
        return call(s -> s.setTimeZone(timeZone), false);
    }

    public boolean setTimedSwitch(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week,
                                  int switchType, int keyCode, long serialNum) {
        return call(s -> s.setTimedSwitch(timerSwitch, workday, hour, minute, second, week, switchType, keyCode,
                serialNum), false);
    }

    public boolean setTimerSwitchInfo(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week,
                                      int[] times) {
        return call(s -> s.setTimerSwitchInfo(timerSwitch, workday, hour, minute, second, week, times), false);
    }

    public void startSystemSettingMenu() {
        call(s -> {
            s.startSystemSettingMenu();
            return null;
        }, null);
    }
}
