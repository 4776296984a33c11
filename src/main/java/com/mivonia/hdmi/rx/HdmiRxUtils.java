/*
 * Reports whether the HDMI input is HDCP protected by checking two sysfs sources in turn: a switch
 * state read through a shell cat, then a platform hdcp_status file.
 */
package com.mivonia.hdmi.rx;

import com.mivonia.utils.shell.ShellProcess;
import com.mivonia.utils.shell.command.ShellCommand;

import info.velnonor.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;

public class HdmiRxUtils {

    public static boolean isHDCPProtected() {
        try {
            // An exec result of 0 short-circuits to true; otherwise the status file decides, and
            // any exception here is logged and yields false.
            return new ShellProcess(new ShellCommand("cat /sys/class/switch/rx_hdcp/state"))
                    .setSuccessString("1")
                    .exec() == 0 || isHDCPProtectedNuPlay();
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    private static boolean isHDCPProtectedNuPlay() {
        String path = "/sys/devices/platform/98037000.hdmirx/hdcp_status";
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Any line containing "None" means unprotected; a file without such a line, even
                // an empty one, counts as protected.
                if (line.contains("None")) {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }
}
