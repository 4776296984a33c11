package info.velnonor.comport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the serial device files of the drivers /proc/tty/drivers marks as "serial", e.g.
 * /dev/ttyS0, /dev/ttyS1, /dev/ttyUSB0.
 */
public class SerialPortFinder {

    private static final String DRIVERS_FILE = "/proc/tty/drivers";

    /**
     * Device roots (e.g. /dev/ttyS) of the serial drivers.
     */
    private List<String> getSerialDriverRoots() {
        List<String> roots = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(DRIVERS_FILE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns: driver name (may contain spaces, padded to 21 chars), device root,
                // major, minor range, type.
                if (line.length() < 21) continue;
                String[] columns = line.substring(21).trim().split(" +");
                if (columns.length >= 4 && "serial".equals(columns[columns.length - 1])) {
                    roots.add(columns[0]);
                }
            }
        } catch (IOException e) {
            // no driver list: no serial ports
        }
        return roots;
    }

    public String[] getAllDevicesPath() {
        List<String> devices = new ArrayList<>();
        File[] files = new File("/dev").listFiles();
        if (files != null) {
            for (String root : getSerialDriverRoots()) {
                for (File file : files) {
                    if (file.getAbsolutePath().startsWith(root)) {
                        devices.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return devices.toArray(new String[0]);
    }
}
