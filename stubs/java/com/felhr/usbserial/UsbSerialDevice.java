// Stands in for UsbSerial (com.github.felHR85:UsbSerial), which no registry here serves. Only what the
// project uses: the abstract device (extended by info.velnonor.usb.devices.PL2303GSerialDevice),
// isSupported() and createUsbSerialDevice(). The library's chip-specific drivers (FTDI, CP210x, CH34x,
// PL2303) are not carried; every supported device is driven as a USB CDC-ACM serial device, which many
// converters and sensors implement.
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

public abstract class UsbSerialDevice implements UsbSerialInterface {

    protected final UsbDevice device;
    protected final UsbDeviceConnection connection;

    public UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /**
     * Returns a driver for the device, or null when it is not a supported serial device.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null || !isSupported(device)) {
            return null;
        }
        return new CdcAcmSerialDevice(device, connection);
    }

    /**
     * True when the device offers a CDC data interface with a bulk IN and a bulk OUT endpoint.
     */
    public static boolean isSupported(UsbDevice device) {
        return device != null && findDataInterface(device) != null;
    }

    public int getVid() {
        return device.getVendorId();
    }

    public int getPid() {
        return device.getProductId();
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    static UsbInterface findDataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA
                    && findEndpoint(usbInterface, UsbConstants.USB_DIR_IN) != null
                    && findEndpoint(usbInterface, UsbConstants.USB_DIR_OUT) != null) {
                return usbInterface;
            }
        }
        return null;
    }

    static UsbEndpoint findEndpoint(UsbInterface usbInterface, int direction) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }

    /**
     * Serial device driven through the CDC-ACM class requests (SET_LINE_CODING,
     * SET_CONTROL_LINE_STATE) and the bulk endpoints of its data interface.
     */
    static final class CdcAcmSerialDevice extends UsbSerialDevice {
        private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
        private static final int SET_LINE_CODING = 0x20;
        private static final int SET_CONTROL_LINE_STATE = 0x22;
        private static final int TIMEOUT_MS = 1000;

        private UsbInterface dataInterface;
        private UsbEndpoint inEndpoint;
        private UsbEndpoint outEndpoint;
        private volatile Thread readThread;

        private int baudRate = 9600;
        private int dataBits = DATA_BITS_8;
        private int stopBits = STOP_BITS_1;
        private int parity = PARITY_NONE;

        CdcAcmSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
            super(device, connection);
        }

        @Override
        public boolean open() {
            dataInterface = findDataInterface(device);
            if (dataInterface == null || !connection.claimInterface(dataInterface, true)) {
                return false;
            }
            inEndpoint = findEndpoint(dataInterface, UsbConstants.USB_DIR_IN);
            outEndpoint = findEndpoint(dataInterface, UsbConstants.USB_DIR_OUT);
            // DTR and RTS on.
            connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_CONTROL_LINE_STATE, 0x03, 0, null, 0, TIMEOUT_MS);
            applyLineCoding();
            return true;
        }

        @Override
        public void write(byte[] buffer) {
            if (outEndpoint == null || buffer == null) return;
            int offset = 0;
            while (offset < buffer.length) {
                int length = Math.min(buffer.length - offset, outEndpoint.getMaxPacketSize() * 64);
                byte[] chunk = Arrays.copyOfRange(buffer, offset, offset + length);
                int written = connection.bulkTransfer(outEndpoint, chunk, chunk.length, TIMEOUT_MS);
                if (written <= 0) return;
                offset += written;
            }
        }

        @Override
        public int read(final UsbReadCallback callback) {
            if (inEndpoint == null || callback == null) return -1;
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[Math.max(inEndpoint.getMaxPacketSize(), 64)];
                while (readThread == Thread.currentThread()) {
                    int received = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 200);
                    if (received > 0) {
                        callback.onReceivedData(Arrays.copyOf(buffer, received));
                    }
                }
            }, "UsbSerialRead-" + device.getDeviceName());
            readThread = thread;
            thread.start();
            return 0;
        }

        @Override
        public void close() {
            readThread = null;
            if (dataInterface != null) {
                connection.releaseInterface(dataInterface);
            }
            connection.close();
        }

        @Override
        public void setBaudRate(int baudRate) {
            this.baudRate = baudRate;
            applyLineCoding();
        }

        @Override
        public void setDataBits(int dataBits) {
            this.dataBits = dataBits;
            applyLineCoding();
        }

        @Override
        public void setStopBits(int stopBits) {
            this.stopBits = stopBits;
            applyLineCoding();
        }

        @Override
        public void setParity(int parity) {
            this.parity = parity;
            applyLineCoding();
        }

        @Override
        public void setFlowControl(int flowControl) {
            // CDC-ACM has no flow control request; the device handles it itself.
        }

        private void applyLineCoding() {
            // CDC line coding: baud rate (little endian), stop bits (0 = 1, 1 = 1.5, 2 = 2),
            // parity (0 none, 1 odd, 2 even, 3 mark, 4 space), data bits.
            int cdcStopBits = stopBits == STOP_BITS_15 ? 1 : (stopBits == STOP_BITS_2 ? 2 : 0);
            byte[] lineCoding = {
                    (byte) (baudRate & 0xff), (byte) ((baudRate >> 8) & 0xff),
                    (byte) ((baudRate >> 16) & 0xff), (byte) ((baudRate >> 24) & 0xff),
                    (byte) cdcStopBits, (byte) parity, (byte) dataBits
            };
            connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING, 0, 0, lineCoding, lineCoding.length, TIMEOUT_MS);
        }
    }
}
