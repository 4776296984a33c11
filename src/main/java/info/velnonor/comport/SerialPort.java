package info.velnonor.comport;

import info.velnonor.wb_tools.shell.Command;
import info.velnonor.wb_tools.shell.ShellProcess;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port opened through its device file (e.g. /dev/ttyS1). A file the app may not read or
 * write is made accessible with chmod 666 in a root shell; the line is set up with stty (raw, no
 * echo) before the streams are opened.
 * <p>
 * stopBits: 1 or 2. dataBits: 5 to 8. parity: 0 none, 1 odd, 2 even. flowCon: 0 none, 1 RTS/CTS,
 * 2 XON/XOFF. flags is accepted for compatibility and not used.
 */
public class SerialPort implements Closeable {

    private final File device;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int stopBits, int dataBits, int parity, int flowCon, int flags)
            throws SecurityException, IOException {
        this.device = device;
        if (!device.canRead() || !device.canWrite()) {
            int result = runShell("chmod 666 " + quote(device.getAbsolutePath()), true);
            if (result != 0 || !device.canRead() || !device.canWrite()) {
                throw new SecurityException("No read/write access to " + device.getAbsolutePath());
            }
        }
        configure(baudrate, stopBits, dataBits, parity, flowCon);
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public File getDevice() {
        return device;
    }

    @Override
    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
            // already closed
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void configure(int baudrate, int stopBits, int dataBits, int parity, int flowCon) {
        StringBuilder command = new StringBuilder("stty -F ").append(quote(device.getAbsolutePath()))
                .append(' ').append(baudrate)
                .append(" cs").append(dataBits >= 5 && dataBits <= 8 ? dataBits : 8)
                .append(stopBits == 2 ? " cstopb" : " -cstopb");
        switch (parity) {
            case 1:
                command.append(" parenb parodd");
                break;
            case 2:
                command.append(" parenb -parodd");
                break;
            default:
                command.append(" -parenb");
                break;
        }
        switch (flowCon) {
            case 1:
                command.append(" crtscts -ixon -ixoff");
                break;
            case 2:
                command.append(" -crtscts ixon ixoff");
                break;
            default:
                command.append(" -crtscts -ixon -ixoff");
                break;
        }
        command.append(" raw -echo");
        // A port stty cannot set up is still opened with its current settings.
        runShell(command.toString(), false);
    }

    private static int runShell(String command, boolean asRoot) {
        try {
            return new ShellProcess(new Command(command, "")).setAsRoot(asRoot).setTimeout(5000L).execute();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String quote(String argument) {
        return "'" + argument.replace("'", "'\\''") + "'";
    }
}
