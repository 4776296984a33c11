// Stands in for RootTools (com.github.Stericson:RootTools), which no registry here serves. Only what the
// project calls: isRootAvailable() (an `su` binary is found) and isAccessGiven() (a root shell really
// runs: `id` through `su` answers uid=0).
package com.stericson.RootTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RootTools {

    private static final List<String> SU_LOCATIONS = Arrays.asList(
            "/sbin/", "/system/bin/", "/system/xbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/",
            "/data/local/xbin/", "/data/local/bin/", "/data/local/");

    private RootTools() {
    }

    /**
     * True when an `su` binary exists in one of the usual places or on PATH.
     */
    public static boolean isRootAvailable() {
        return findBinary("su");
    }

    /**
     * True when `id` run through `su` reports uid 0 within a few seconds.
     */
    public static boolean isAccessGiven() {
        Process process = null;
        try {
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            try (OutputStream stdin = process.getOutputStream()) {
                stdin.write("id\nexit\n".getBytes(StandardCharsets.UTF_8));
                stdin.flush();
            }
            boolean root = false;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("uid=0")) {
                        root = true;
                    }
                }
            }
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                return false;
            }
            return root;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static boolean findBinary(String binaryName) {
        List<String> places = new ArrayList<>(SU_LOCATIONS);
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(":")) {
                if (!dir.isEmpty()) {
                    places.add(dir.endsWith("/") ? dir : dir + "/");
                }
            }
        }
        for (String place : places) {
            if (new File(place + binaryName).exists()) {
                return true;
            }
        }
        return false;
    }
}
