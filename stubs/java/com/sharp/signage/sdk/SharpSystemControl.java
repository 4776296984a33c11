// Stands in for Sharp's system-control class (the Sharp signage SDK, which cannot be had): only
// the members the project calls. The requests are only logged; nothing is installed or rebooted.
package com.sharp.signage.sdk;

import android.util.Log;

public class SharpSystemControl {
    private static final String TAG = "SharpSystemControl";

    public SharpSystemControl() {
    }

    public void installPackage(String apkPath) {
        Log.i(TAG, "installPackage requested: " + apkPath);
    }

    public void reboot() {
        Log.i(TAG, "reboot requested");
    }
}
