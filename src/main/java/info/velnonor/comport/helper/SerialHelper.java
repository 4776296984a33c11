package info.velnonor.comport.helper;

import info.velnonor.comport.SerialPort;
import info.velnonor.comport.helper.bean.ComBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens a {@link SerialPort} and hands every received chunk to {@link #onDataReceived(ComBean)} on
 * a reader thread. Line settings are read when {@link #open()} runs.
 */
public abstract class SerialHelper {
    private SerialPort serialPort;
    private OutputStream outputStream;
    private InputStream inputStream;
    private ReadThread readThread;
    private String port;
    private int baudRate;
    private int stopBits = 1;
    private int dataBits = 8;
    private int parity = 0;
    private int flowCon = 0;
    private volatile boolean open = false;

    public SerialHelper(String port, int baudRate) {
        this.port = port;
        this.baudRate = baudRate;
    }

    public void open() throws SecurityException, IOException {
        serialPort = new SerialPort(new File(port), baudRate, stopBits, dataBits, parity, flowCon, 0);
        outputStream = serialPort.getOutputStream();
        inputStream = serialPort.getInputStream();
        open = true;
        readThread = new ReadThread();
        readThread.start();
    }

    public void close() {
        open = false;
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
    }

    public void send(byte[] bytes) {
        if (!open || outputStream == null) return;
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            // a failed write is dropped, like the reads of a closed port
        }
    }

    public void sendTxt(String text) {
        send(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends hex text such as "55AA01" (whitespace ignored; an odd length gets a leading zero).
     */
    public void sendHex(String hex) {
        String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) digits = "0" + digits;
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        send(bytes);
    }

    protected abstract void onDataReceived(ComBean comBean);

    public boolean isOpen() {
        return open;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public int getFlowCon() {
        return flowCon;
    }

    public void setFlowCon(int flowCon) {
        this.flowCon = flowCon;
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[512];
            while (open && !isInterrupted()) {
                try {
                    InputStream stream = inputStream;
                    if (stream == null) return;
                    int size = stream.read(buffer);
                    if (size < 0) break;
                    if (size > 0) {
                        onDataReceived(new ComBean(port, buffer, size));
                    }
                } catch (IOException e) {
                    break;
                }
            }
            // A port that fails or ends while this reader serves it is closed, so isOpen no longer reports it.
            if (open && readThread == this) close();
        }
    }
}
