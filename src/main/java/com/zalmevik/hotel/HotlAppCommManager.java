/*
 * Wraps calls to the remote hotel service, fetched from HotelServiceClient on every call, and
 * turns each into a boolean. Every method catches only RemoteException, prints it and returns
 * false; any other exception reaches the caller. Three methods pass the service's own boolean
 * through, while the rest report true whenever the call returns.
 */
package com.zalmevik.hotel;

import android.os.RemoteException;

import com.hisense.hotel.HotelServiceClient;

public class HotlAppCommManager {

    private static final String TAG = "HotlAppCommManager";

    /**
     * 此接口用于清除应用的缓存数据
     *
     * @param pkg 包名
     */
    public boolean clearApplicationCacheData(String pkg) {
        try {
            // The service's result, if any, is ignored: true means only that the remote call
            // returned without a RemoteException.
            HotelServiceClient.getInstance().getService().clearApplicationCacheData(pkg);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 此接口用于清除应用中数据
     *
     * @param pkg 目标应用包名
     * @return 是否清除成功
     */
    public boolean clearApplicationUserData(String pkg) {
        try {
            // Returns the service's own answer, so false can mean either a refusal or a failed
            // call.
            return HotelServiceClient.getInstance().getService().clearApplicationUserData(pkg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 此接口用于退出并销毁正在运行的指定应用。
     *
     * @param pkg 需要杀死的目标应用包名
     */
    public boolean killRunningApp(String pkg) {
        try {
            // Any return value is ignored; reaching the return below is what produces true.
            HotelServiceClient.getInstance().getService().killRunningApp(pkg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 此接口用于移除指定任务
     *
     * @param taskId 目标任务
     */
    public boolean removeAppTask(int taskId) {
        try {
            // The service decides the result for the given task id; this wrapper adds only the
            // false on RemoteException.
            return HotelServiceClient.getInstance().getService().removeAppTask(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 静默安装指定的apk
     */
    public boolean silentInstallApp(String apkPath) {
        try {
            // True at the end reports only that this call returned, not that the package is
            // installed.
            HotelServiceClient.getInstance().getService().silentInstallApp(apkPath);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * 卸载指定应用
     */
    public boolean silentUninstallApp(String pkg) {
        try {
            // Like silentInstallApp, true says only that the remote call did not throw.
            HotelServiceClient.getInstance().getService().silentUninstallApp(pkg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 此接口用于通过包名直接启动指定的应用
     *
     * @param packageName 需要启动的指定应用的包名
     * @return 是否启动成功
     */
    public boolean startAppByPackageName(String packageName) {
        try {
            // Passes the service's boolean through unchanged.
            return HotelServiceClient.getInstance().getService().startAppByPackageName(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

}
