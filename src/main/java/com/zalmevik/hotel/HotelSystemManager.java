package com.zalmevik.hotel;

import android.content.Context;

/**
 * Every method forwards to HisenseManager.getInstance() with the caller's arguments and returns
 * its result as is. The one exception is setBootAnimation and setBootLogo, which add a fixed true.
 * No ranges, nulls or failures are checked here, and the class keeps no state beyond TAG, so any
 * instance behaves the same.
 */
public class HotelSystemManager {

    public static final String TAG = "HotelSystemManager";

    /**
     * 获取 IMME Boot Model
     *
     * @return 当前IMME Boot Model
     */
    public int getBootModel() {
        return HisenseManager.getInstance().getBootModel();
    }


    /**
     * 获取默认音量
     * @return 默认音量
     */
    public int getDefaultVolume() {
        return HisenseManager.getInstance().getDefaultVolume();
    }


    /**
     * 获取DeviceID
     *
     * @return 当前ID
     */
    public String getDeviceID() {
        return HisenseManager.getInstance().getDeviceID();
    }


    /**
     * 获取最大音量
     *
     * @return 当前最大音量
     */
    public int getMaxVolume() {
        return HisenseManager.getInstance().getMaxVolume();
    }

    /**
     * 获取 IMME 菜单方向
     *
     * @return 当前 IMME 菜单的旋转方向
     */
    public int getMenuRotation() {
        // Delegates to getMenuRotarion, spelled differently from this method, so search for that
        // name when tracing the call.
        return HisenseManager.getInstance().getMenuRotarion();
    }

    /**
     * 获取声音静音标志位
     * @return 若当前是静音状态返回 true, 否则返回 false
     */
    public boolean getMuteFlag() {
        return HisenseManager.getInstance().getMuteFlag();
    }


    /**
     * 获取 OTA 升级使能
     *
     * @return 当前 OTA 升级使能
     */
    public boolean getOTAUpgradeEnable() {
        return HisenseManager.getInstance().getOTAUpgradeEnable();
    }

    /**
     * 获取电视屏幕的旋转方向
     *
     * @return 当前电视屏幕旋转方向
     */
    public int getScreenRotation() {
        return HisenseManager.getInstance().getScreenRotarion();
    }

    /**
     * 获得设备序列号
     *
     * @return 设备序列号
     */
    public String getSerialNumber() {
        return HisenseManager.getInstance().getSerialNumber();
    }


    /**
     * 获得系统镜像版本号
     *
     * @return 获得系统镜像版本号
     */
    public String getSoftwareVersion() {
        return HisenseManager.getInstance().getSoftwareVersion();
    }


    /**
     * 获得用户单色彩预设模式
     * @return 当前模式
     */
    public int getUserColorTempMode() {
        return HisenseManager.getInstance().getUserColorTempMode();
    }

    /**
     * 获取当前音量大小
     * @return 当前音量大小
     */
    public int getVolume() {
        return HisenseManager.getInstance().getVolume();
    }


    /**
     * 获取用户色温的gain
     *
     * @return 用户色温的gain
     */
    public int[] getWhiteBalanceGain() {
        return HisenseManager.getInstance().getWhiteBalanceGain();
    }

    /**
     * 获取用户色温的offset
     *
     * @return 用户色温的offset
     */
    public int[] getWhiteBalanceOffset() {
        return HisenseManager.getInstance().getWhiteBalanceOffset();
    }

    /**
     * 模拟按键事件
     *
     * @param keyCode 模按键键值
     * @return 若成功返回 true, 否则返回 false
     */
    public boolean injectKey(int keyCode) {
        return HisenseManager.getInstance().injectKey(keyCode);
    }

    /**
     * 升级OTA包
     *
     * @param path 升级包路径
     * @return 操作是否成功
     */
    public boolean installOTAPackage(String path) {
        return HisenseManager.getInstance().installOTAPackage(path);
    }

    /**
     * 静默安装带有签名的apk
     *
     * @param path apk路径
     * @param pkg 包名
     * @return 若成功返回 true, 失败返回 false
     */
    public boolean installSilentApp(String path, String pkg) {
        return HisenseManager.getInstance().installSilentApp(path, pkg);
    }

    /**
     * 释放 HisenseManager
     */
    public void onDestory() {
        // Closes whatever HisenseManager.getInstance() returns. Every instance of this class
        // reaches HisenseManager through that same static accessor, so the effect is not limited
        // to this instance.
        HisenseManager.getInstance().close();
    }

    /**
     * 软重启设备
     */
    public void rebootDevice() {
        HisenseManager.getInstance().rebootDevice();
    }

    /**
     * 设置启动动画
     * @param filepath 启动动画路径
     * @return 若成功返回 true, 失败返回 false
     */
    public boolean setBootAnimation(String filepath) {
        // The second argument is always true here. Callers of this class cannot pass false.
        return HisenseManager.getInstance().setBootAnimation(filepath, true);
    }

    /**
     * 设置启动图片
     *
     * @param filepath 启动图片路径
     * @return 若成功返回 true, 失败返回 false
     */
    public boolean setBootLogo(String filepath) {
        // As in setBootAnimation, the second argument is always true.
        return HisenseManager.getInstance().setBootLogo(filepath, true);
    }

    /**
     * 设置 IMME开关机模式
     * @param type 开关机模式
     * @return 设置是否成功
     */

    public boolean setBootModel(int type) {
        return HisenseManager.getInstance().setBootModel(type);
    }

    /**
     * 设置默认音量值
     * @param volume 指定音量
     * @return 设置是否成功
     */
    public boolean setDefaultVolume(int volume) {
        return HisenseManager.getInstance().setDefaultVolume(volume);
    }

    /**
     * 设置最大音量
     *
     * @param volume 量化值
     * @return 正常设置返回true，错误返回false
     */
    public boolean setMaxVolume(int volume) {
        return HisenseManager.getInstance().setMaxVolume(volume);
    }

    /**
     * 设置 IMME 菜单方向
     *
     * @param rotation 旋转方向
     */
    public void setMenuRotation(int rotation) {
        // No success flag is returned, so a rejected rotation cannot be detected from this call.
        HisenseManager.getInstance().setMenuRotarion(rotation);
    }


    /**
     * 设置音频静音标志位
     * @param flag 是否静音
     * @return 设置是否成功
     */
    public boolean setMuteFlag(boolean flag) {
        return HisenseManager.getInstance().setMuteFlag(flag);
    }

    /**
     * 设置 OTA 升级使能
     *
     * @param enable true 设置为允许 OTA 升级；false 设置为不允许 OTA 升级
     * @return 设置是否成功
     */
    public boolean setOTAUpgradeEnable(boolean enable) {
        return HisenseManager.getInstance().setOTAUpgradeEnable(enable);
    }


    /**
     * 设置电视屏幕的旋转方向
     *
     * @param rotation 旋转方向
     */
    public void setScreenRotation(int rotation) {
        // Returns nothing. A rejected rotation is not reported to the caller.
        HisenseManager.getInstance().setScreenRotarion(rotation);
    }

    /**
     * 保存特定设置表中的值
     *
     * @param proType 表编号
     * @param key     字段关键字
     * @param value   字段对应数据值
     * @return 操作是否成功
     */
    public boolean setSettingsDBValue(int proType, String key, String value) {
        return HisenseManager.getInstance().setSettingsDBValue(proType, key, value);
    }


    /**
     * 设置当前时间中的时分秒
     * @param hour 小时
     * @param min 分钟
     * @param sec 秒
     * @return 设置是否成功
     */
    public boolean setSystemTime_Hour(int hour, int min, int sec) {
        // Only the time of day is passed here. The date part goes through setSystemTime_Year.
        return HisenseManager.getInstance().setSystemTime_Hour(hour, min, sec);
    }

    /**
     * 设置当前时间中的年月日
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 设置是否成功
     */
    public boolean setSystemTime_Year(int year, int month, int day) {
        return HisenseManager.getInstance().setSystemTime_Year(year, month, day);
    }

    /**
     * 设置定时开关机参数
     * @param timerSwitch 定时开关机的使能值
     * @param workday     是否只在工作日有效
     * @param hour        小时
     * @param minute      分钟
     * @param second      秒
     * @param week        星期
     * @param switchType  开关机类型
     * @param keyCode     对应按键
     * @param serialNum   流水号
     * @return 操作是否成功
     */
    public boolean setTimedSwitch(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week,
                                  int switchType, int keyCode, long serialNum) {
        // Hour, minute, second, week and serialNum are passed unchecked, so any range limits come
        // from HisenseManager.
        return HisenseManager.getInstance().setTimedSwitch(timerSwitch, workday, hour, minute, second, week,
                switchType, keyCode, serialNum);
    }

    /**
     * 设置IMME定时开关机时间
     *
     * @param timerSwitch 定时开关机的使能值
     * @param workday   是否只在工作日有效
     * @param hour      小时
     * @param minute    分钟
     * @param second    秒
     * @param week      星期
     * @param times     时间数组
     * @return 设置状态
     */
    public boolean setTimerSwitchInfo(boolean timerSwitch, boolean workday, int hour, int minute, int second, int week, int[] times) {
        return HisenseManager.getInstance().setTimerSwitchInfo(timerSwitch, workday, hour, minute, second, week, times);
    }

    /**
     * 设置用户单色彩预设模式
     * @param mode 单色彩模式
     * @return 设置是否成功
     */
    public boolean setUserColorTempMode(int mode) {
        return HisenseManager.getInstance().setUserColorTempMode(mode);
    }

    /**
     * 设置音量大小
     * @param volume 音量大小
     * @return 设置是否成功
     */
    public boolean setVolume(int volume) {
        return HisenseManager.getInstance().setVolume(volume);
    }

    /**
     * 设置用户色温的gain
     *
     * @param pdBit gain
     * @return 设置是否成功
     */
    public boolean setWhiteBalanceGain(int[] pdBit) {
        // The array goes to HisenseManager as given. Its length is not checked here, and a null
        // array is passed on too.
        return HisenseManager.getInstance().setWhiteBalanceGain(pdBit);
    }

    /**
     * 设置用户色温的offset
     *
     * @param pdBit offset
     * @return 设置是否成功
     */
    public boolean setWhiteBalanceOffset(int[] pdBit) {
        return HisenseManager.getInstance().setWhiteBalanceOffset(pdBit);
    }

    /**
     * 截屏
     *
     * @param path 全路径文件名
     */
    public void shotScreen(String path) {
        HisenseManager.getInstance().shotScreen(path);
    }

    /**
     * 关闭屏幕
     *
     * @param delayTime 延迟时间
     * @return 关闭失败返回false
     */
    public boolean shutdownScreen(int delayTime) {
        return HisenseManager.getInstance().shutdownScreen(delayTime);
    }


    /**
     * 关机
     * @param context 上下文（未使用）
     */
    public boolean shutdownSystem(Context context) {
        // The context parameter is never read, so passing null does not change what this call
        // does.
        return HisenseManager.getInstance().shutdownSystem();
    }


    /**
     * 弹出系统菜单
     */
    public void startSystemSettingMenu() {
        HisenseManager.getInstance().startSystemSettingMenu();
    }


    /**
     * 应用卸载
     *
     * @param pkg 包名
     */
    public boolean uninstallApp(String pkg) {
        return HisenseManager.getInstance().uninstallApp(pkg);
    }


}
