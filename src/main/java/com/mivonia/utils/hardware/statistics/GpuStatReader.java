/*
 * Returns the leading non-whitespace text of the first line of a GPU info file under
 * /sys/class/misc, or an empty string when that file cannot be read.
 */
package com.mivonia.utils.hardware.statistics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GpuStatReader {

    public static String getGpuInfo() {
        // "^\\S*" matches even an empty prefix, so for a line like "abc def" the result is "abc".
        Pattern pattern = Pattern.compile("^\\S*");
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/misc/mali0/device/gpuinfo"))) {
            Matcher matcher = pattern.matcher(reader.readLine());
            if (matcher.find()) {
                return matcher.group(0);
            }
        } catch (IOException e) {
            //silent ignore
        }
        return "";
    }
}
