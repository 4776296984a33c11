/*
 * Discovers external sensors on USB devices and "ttyS" serial ports, opens each one with
 * connection settings from the best matching configuration, and attaches a reader whose parsed
 * packets come back through the callbacks here. start must run first, because it stores the
 * coroutine scope and manager interface; while the scope is null, almost every method's launched
 * work is skipped without notice. Opened sensors live in connectedSensors and opened serial paths
 * in connectedSerialPorts, so repeated exploration does not open them twice. After the first
 * device setup attempt, one ping job pings non-GENERIC sensors and restarts those whose last pong
 * is too old. Requests from an unidentified sensor are answered with a restart instead of being
 * served, until a hello message identifies it.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SensorConstants
import android.content.Context

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManagerInterfaceExternal
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortType
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Config
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.ReadMode
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic.GenericConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.serial.SerialSensor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.usb.UsbSensor
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.PacketCommandEnum
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.PacketListener
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.outputPacket
import com.mivonia.velnonor.client.backendprocess.features.sensor.parsing.info.InfoMessage
import com.mivonia.velnonor.client.backendprocess.features.sensor.parsing.info.SensorType
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.AbstractSerialReader
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.SerialReaderFactory

import info.velnonor.comport.SerialPortFinder
import info.velnonor.log.Label
import info.velnonor.usb.UsbDeviceEventReceiver
import info.velnonor.usb.UsbDeviceProvider
import info.velnonor.usb.devices.IUsbDevice
import info.velnonor.usb.devices.UsbSerialDeviceWrapper
import info.velnonor.utils.extensions.toHex
import info.velnonor.utils.extensions.unescapeWhiteSpaces
import info.velnonor.wb_tools.ToolBox

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

/**
 * Its overrides fall into three groups: the controller API (start, stop, explore, transmit),
 * callbacks from readers about parsed packets, and USB attach and detach notifications.
 */
class SensorController(
    private val gson: Gson,
    private val context: Context,
    private val toolBox: ToolBox,
    private val usbDeviceProvider: UsbDeviceProvider,
    private val serialReaderFactory: SerialReaderFactory,
    private val usbDeviceEventReceiver: UsbDeviceEventReceiver) : ISensorController,
    PacketListener,
    UsbDeviceProvider.Listener {

    companion object {
        /**
         * Fallback connection values, used when no configuration is found or a connection field is
         * null, e.g. 9600 baud, 8 data bits, no parity, 1 stop bit.
         */
        private const val DEFAULT_SEPARATOR_CHAR = ","
        private const val DEFAULT_FLOW_CON = 0
        private const val DEFAULT_PARITY = 0
        private const val DEFAULT_DATA_BITS = 8
        private const val DEFAULT_STOP_BITS = 1
        private const val DEFAULT_BAUD_RATE = 9600
        /**
         * Target value meaning every sensor of the requested type; any other target must equal a
         * sensor's id or port (see filterTargetForType).
         */
        private const val ALL_SENSOR_TARGET = "ALL"
    }

    private var managerInterface: SensorManagerInterfaceExternal? = null
    /**
     * Set by start and never cleared, so work launched after stop still runs on the same scope.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Copy-on-write, so the ping loop and transmit methods can iterate while USB callbacks add or
     * remove sensors without a ConcurrentModificationException.
     */
    private val connectedSensors: MutableList<SensorInterface> = CopyOnWriteArrayList()
    /**
     * Holds only paths whose open succeeded, so a port that failed to open is tried again on the
     * next exploreSensors call.
     */
    private val connectedSerialPorts: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Non-null while a ping loop exists; stop cancels it and sets it back to null so a later
     * device setup can launch a new one.
     */
    private var sensorPingJob: Job? = null

    override fun exploreSensors() {
        // Known USB entries are replayed first; onDeviceAdded skips any whose devPath is already
        // connected, so calling this repeatedly does not duplicate sensors.
        coroutineScope?.launch {
            // set up the usb devices that are already known
            usbDeviceProvider.entries.forEach {
                onDeviceAdded(it.key, it.value)
            }

            // We are searching for new external Usb devices
            usbDeviceEventReceiver.exploreSupportedDevices(context)

            // we will search only for device having "ttyS"
            SerialPortFinder().allDevicesPath.filter { it.contains("ttyS") }.forEach {
                // Runs sequentially inside the launched coroutine; paths already in
                // connectedSerialPorts return at once.
                setUpSerialDevice(it)
            }
        }
    }

    /**
     * Reports ports without opening anything; the USB manager is initialised and explored on the
     * caller's thread before the provider's entries are read.
     */
    override fun getConnectedPorts(): List<PortDetails> {
        val returnedList = mutableListOf<PortDetails>()

        usbDeviceEventReceiver.initializeUsbManager(context)
        usbDeviceEventReceiver.exploreSupportedDevices(context)

        usbDeviceProvider.entries.map { it.value }.forEach {
            // A USB device whose port lookup fails is left out of the result rather than listed
            // with an empty port.
            val port = fetchUsbPortFrom(it) ?: return@forEach
            returnedList.add(PortDetails(
                port = port,
                type = PortType.USB,
                pid = it.pid,
                vid = it.vid))
        }

        // we will search only for device having "ttyS"
        SerialPortFinder().allDevicesPath.filter { it.contains("ttyS") }.forEach {
            returnedList.add(PortDetails(port = it, type = PortType.SERIAL))
        }
        return returnedList
    }

    override fun onConfigRequested(sender: SensorInterface) {
        if (!isIdentifiedSensor(sender)) return
        // The sensor id is both the config lookup key and the name in the log line; lookup order
        // is port, id, type, then fallback.
        val message = sender.id
        val config = getConfigurationForSensor(
            message,
            sender.type,
            sender.port
        )

        if (config == null) {
            Timber.w("Cannot find configuration for sensor!")
            return
        }

        // Any Gson or JSONObject failure becomes null, so the sensor receives nothing and only an
        // error is logged.
        val payload = try {
            val json = gson.toJson(config.toSensorConfigDto())
            JSONObject(json)
        } catch (error: Throwable) {
            null
        }

        if (payload == null) {
            Timber.e("Unable to send configuration to sensor!")
            return
        }
        Timber.tag(Label.SENSOR.toString()).i("Sending configuration to $message ($payload)")

        coroutineScope?.launch {
            // The whole configuration DTO travels as the data field of a WB_SET_CONFIG packet.
            sender.transmitText(message = outputPacket {
                command = PacketCommandEnum.WB_SET_CONFIG

                data = payload
            }.toString())
        }
    }

    override fun onContentDataRequested(sender: SensorInterface) {
        // An unidentified sender gets a restart here and its request is dropped.
        if (!isIdentifiedSensor(sender)) return
        coroutineScope?.launch {
            managerInterface?.onContentDataRequested(sender)
        }
    }

    override fun onDeviceAdded(deviceName: String, usbDevice: IUsbDevice) {
        coroutineScope?.launch {
            // Only serial-capable USB devices become sensors; any other device type is ignored.
            if (usbDevice !is UsbSerialDeviceWrapper) return@launch
            // A repeated notification for a devPath that is already connected is ignored.
            if (connectedSensors.any { it is UsbSensor && it.usbDevice?.devPath == deviceName }) {
                return@launch
            }

            // A failed port lookup gives an empty string, which is still passed to
            // getConfigurationByPort before the GENERIC and fallback lookups.
            val port = fetchUsbPortFrom(usbDevice) ?: ""
            // Any existing GENERIC configuration wins over the fallback, so an unknown device on
            // an unmapped port is treated as generic whenever one is defined.
            val sensorConfig = managerInterface?.getConfigurationByPort(port)
                ?: managerInterface?.getConfigurationByType(Type.GENERIC)
                ?: managerInterface?.getFallbackConfiguration()

            // A GENERIC config without usable rules makes createSerialReader return null, and the
            // device is not set up at all.
            val reader  = createSerialReader(sensorConfig) ?: return@launch

            val usbSensor = UsbSensor()
            usbSensor.create(
                iUsbDevice = usbDevice,
                baudrate = sensorConfig?.connection?.baudrate ?: DEFAULT_BAUD_RATE,
                stopBits = sensorConfig?.connection?.stopBits ?: DEFAULT_STOP_BITS,
                dataBits = sensorConfig?.connection?.dataBits ?: DEFAULT_DATA_BITS,
                parity = sensorConfig?.connection?.parity ?: DEFAULT_PARITY,
                flowCon = sensorConfig?.connection?.flowControl ?: DEFAULT_FLOW_CON
            )
            reader.addObserver(this@SensorController)
            if (port.isNotEmpty()) {
                usbSensor.port = port
            }

            // GENERIC sensors count as identified immediately; other types take id and type from
            // the config but stay unidentified until onHelloSaid.
            sensorConfig?.let {
                if (it.type == Type.GENERIC) {
                    usbSensor.isIdentified = true
                }
                usbSensor.id = it.uid
                usbSensor.type = it.type
            }
            // The sensor is tracked only when open succeeds, so a device that failed to open is
            // not found by a later duplicate check and can be retried.
            if (usbSensor.open()) {
                connectedSensors.add(usbSensor)
            }
            usbSensor.addSerialReader(reader)

            Timber.tag(Label.SENSOR.toString()).i("Sensor found: $deviceName on port $port")
            if (!usbSensor.isIdentified) {
                // An unidentified sensor is sent WB_RESTART right away, which also resets its pong
                // timestamp.
                restartSensor(usbSensor)
            }

            startPingJobIfNeeded()
        }
    }

    override fun onDeviceRemoved(deviceName: String) {
        // The lookup runs on the caller's thread; only closing and removal are launched, so they
        // are skipped if start was never called.
        val deviceToClose = connectedSensors
            .filterIsInstance<UsbSensor>()
            .firstOrNull { it.usbDevice?.devPath == deviceName }
        if (deviceToClose == null) return

        coroutineScope?.launch {
            deviceToClose.close()
            connectedSensors.remove(deviceToClose)
        }
    }

    override suspend fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent) {

        // The type "generic" sends raw data to GENERIC sensors; every other type is wrapped in a
        // WB_SIGNAL packet for VELNONOR sensors.
        if (displayerSensorEvent.type == "generic") {
            Timber.tag(Label.SENSOR.toString()).i("Sensor event target is generic sensor!")

            val data = displayerSensorEvent.data?.value ?: return
            // A missing or unparseable output format falls back to STRING, since runCatching turns
            // the exception from OutputFormat.from into null.
            val outputFormat = runCatching {displayerSensorEvent.outputFormat?.let { OutputFormat.from(it) } }.getOrNull() ?: OutputFormat.STRING
            val separatorCharacter = displayerSensorEvent.separatorCharacter ?: DEFAULT_SEPARATOR_CHAR
            val target = displayerSensorEvent.targetSensor ?: ALL_SENSOR_TARGET

            transmitGenericMessage(data, outputFormat, separatorCharacter, target)
            return
        }

        Timber.tag(Label.SENSOR.toString()).i("Sensor event target is sensor!")
        // A missing data block, id or event drops the event without logging.
        val sensorEventData = displayerSensorEvent.data ?: return
        val velnonorId = sensorEventData.id ?: return
        val content = sensorEventData.event?.toString() ?: return
        val target = displayerSensorEvent.targetSensor ?: ALL_SENSOR_TARGET

        // JSONObject(content) throws on invalid JSON; the failure is logged and nothing is sent to
        // any sensor.
        runCatching {
            val packet = outputPacket {
                this.command = PacketCommandEnum.WB_SIGNAL
                this.data {
                    id = velnonorId
                    event = JSONObject(content)
                }
            }.toString()
            connectedSensors
                .filterTargetForType(target, Type.VELNONOR)
                .forEach { sensor -> sensor.transmitText(packet) }
        }.onFailure {
            Timber.e(it, "Cannot send sensor event to sensor")
        }
    }

    override fun onHelloSaid(data: JSONObject, sender: SensorInterface) {
        // This is the only path that identifies a non-GENERIC sensor, so it deliberately skips the
        // identified check the other callbacks make.
        val infoMessage = gson.fromJson(data.toString(), InfoMessage::class.java)
        val id = infoMessage.id
        val type = SensorType.from(infoMessage.type).toNewType()

        sender.id = id
        sender.type = type
        sender.isIdentified = true
    }

    override fun onSensorLogObtained(data: JSONObject, sender: SensorInterface) {
        // Logs only; an unidentified sender is restarted instead.
        if (!isIdentifiedSensor(sender)) return
        Timber.tag(Label.SENSOR.toString()).i("Log received from ${sender.id}: $data")
    }

    override fun onSignal(data: JSONObject, sender: SensorInterface) {
        if (!isIdentifiedSensor(sender)) return
        // Only signals from identified sensors reach the manager.
        managerInterface?.onSignal(data, sender)
    }

    override fun restartSensor(sender: SensorInterface) {
        coroutineScope?.launch {
            sender.transmitText(message = outputPacket {
                command = PacketCommandEnum.WB_RESTART
            }.toString())
        }
        // Stamped on the caller's thread before the launched send runs, so the ping loop waits a
        // full PONG_TIMEOUT before restarting the same sensor again.
        sender.lastPongReceived = System.currentTimeMillis()
    }

    override fun start(coroutineScope: CoroutineScope, sensorManagerInterfaceExternal: SensorManagerInterfaceExternal) {
        this.coroutineScope = coroutineScope
        this.managerInterface = sensorManagerInterfaceExternal

        // Registering before initialising the USB manager means attach events raised during
        // initialisation can reach onDeviceAdded.
        usbDeviceEventReceiver.addObserver(this)
        usbDeviceEventReceiver.initializeUsbManager(context)
        Timber.tag(Label.SENSOR.toString()).i("External sensor controller has started!")

    }

    override fun stop() {
        // Closing and clearing are launched on the scope, while the ping cancel and observer
        // removal below happen immediately.
        coroutineScope?.launch {
            connectedSensors.forEach { it.close() }
            connectedSensors.clear()
            connectedSerialPorts.clear()
            usbDeviceProvider.clear()
        }
        sensorPingJob?.cancel()
        sensorPingJob = null

        usbDeviceEventReceiver.removeObserver(this)
        Timber.tag(Label.SENSOR.toString()).i("External sensor controller has stopped!")

    }

    override suspend fun transmitById(id: String, text: String) {
        // Each of the three transmit methods sends to every connected sensor matching its key, one
        // after another; no match means nothing is sent.
        transmitBy(text) { it.id == id }
    }

    override suspend fun transmitByPort(port: String, text: String) {
        transmitBy(text) { it.port == port }
    }

    override suspend fun transmitByType(type: Type, text: String) {
        transmitBy(text) { it.type == type }
    }

    /**
     * Splits on the separator and rejects the whole message if any piece is longer than two
     * characters, e.g. "0A,FF" with "," passes but "0A,1FF" returns null; the bytes from toHex on
     * each piece are then joined in order.
     */
    private fun convertHexToByteArray(value: String, separatorCharacter: String): ByteArray? {
        val hexStrings = value.split(separatorCharacter)
        for (s in hexStrings) {
            if (s.length > 2) {
                Timber.e("Invalid Hex message length! ($s : ${s.length})")
                return null
            }
        }

        val hexAsBytes = mutableListOf<Byte>()
        hexStrings.forEach { hexValue ->
            hexValue.toHex().forEach {
                hexAsBytes.add(it)
            }
        }

        return hexAsBytes.toByteArray()
    }

    /**
     * STRING output is the value's toString with unescapeWhiteSpaces applied and no other
     * encoding.
     */
    private fun convertToSensorMessage(value: Any) = value.toString().unescapeWhiteSpaces()

    private fun convertToSensorMessageAsBytes(value: Any, separator: String) =
        convertHexToByteArray(value.toString().unescapeWhiteSpaces(), separator)

    internal fun createSerialReader(config: Config?): AbstractSerialReader? {
        // Only a GENERIC config gets a rule-based generic reader. A null config or any other type
        // gets the velnonor packet reader.
        return if (config != null && config.type == Type.GENERIC) {
            val connection = config.connection
            // A null connection or read mode uses ReadMode.DEFAULT.
            val readMode =  connection?.readMode ?: ReadMode.DEFAULT
            // A settings parse failure is logged and treated like missing rules, so null is
            // returned and the caller skips the device.
            val settings = runCatching {
                gson.fromJson(config.settings, GenericConfig::class.java)
            }.onFailure { Timber.e(it) }.getOrNull()
            val rules = settings?.rules
            if (rules == null || rules.isEmpty()) {
                Timber.tag(Label.SENSOR.toString()).e("Invalid generic sensor settings")
                return null
            }
            // Each rule from the settings becomes one reader setting, in the same order.
            val convertedRules = rules.map { rule ->
                rule.toGenericReadersSettings()
            }

            serialReaderFactory.getGenericSerialReader(readMode, convertedRules)
        } else {
            serialReaderFactory.getVelnonorSerialReader()
        }.apply {
            addObserver(this@SensorController)
        }
    }

    override fun onReadError(sender: SensorInterface) {
    }

    /**
     * Prefers a lookup by serial number. Without one, it uses the last segment of the device path
     * with leading '0's removed, so "/dev/bus/usb/001/004" is looked up as devnum "4". Any failure
     * returns null.
     */
    internal fun fetchUsbPortFrom(usbDevice: IUsbDevice): String? =
        runCatching {
            toolBox.shellCommandExecutor.run {
                if (usbDevice.serialNumber != null) {
                    lookUpUsbPortBy(usbDevice.serialNumber.toString(), "serial")
                } else {
                    // The path's last segment is stripped of leading zeros, e.g. "004" becomes
                    // "4"; a segment of only zeros becomes an empty string.
                    val devNum = usbDevice.devPath
                        .split("/").last().trimStart('0')

                    lookUpUsbPortBy(devNum, "devnum")
                }
            }
        }.getOrNull()

    /**
     * With target "ALL" every sensor of the type is kept; otherwise the type must match and the
     * target may equal either the id or the port, e.g. target "abc" keeps a VELNONOR sensor whose
     * id or port is "abc".
     */
    private fun List<SensorInterface>.filterTargetForType(
        target: String,
        type: Type) = this.filter { si ->
            if (target == ALL_SENSOR_TARGET) {
                return@filter si.type == type
            }

            si.type == type && (si.id == target || si.port == target)
        }

    /**
     * The first non-null result wins, in the order port, id, type, then fallback; without a
     * manager interface the result is null.
     */
    private fun getConfigurationForSensor(sensorId: String?, sensorType: Type?, sensorPort: String?): Config? {
        val localManagerInterface = managerInterface ?: return null

        var sensorConfiguration: Config? = null
        if (sensorPort != null) {
            sensorConfiguration = localManagerInterface.getConfigurationByPort(sensorPort)
            if (sensorConfiguration != null) return sensorConfiguration
        }

        if (sensorId != null) {
            sensorConfiguration = localManagerInterface.getConfigurationById(sensorId)
            if (sensorConfiguration != null) return sensorConfiguration
        }

        if (sensorType != null) {
            sensorConfiguration = localManagerInterface.getConfigurationByType(sensorType)
            if (sensorConfiguration != null) return sensorConfiguration
        }

        return localManagerInterface.getFallbackConfiguration()
    }

    /**
     * Has a side effect: each call for an unidentified sensor launches a restart, so every
     * unanswered request it sends triggers another WB_RESTART.
     */
    private fun isIdentifiedSensor(sensor: SensorInterface): Boolean {
        if (sensor.isIdentified) return true

        coroutineScope?.launch {
            restartSensor(sensor)
        }

        return false
    }

    private suspend fun setUpSerialDevice(devicePort: String) {
        // Only successfully opened paths are recorded, so a port that failed to open is tried
        // again on the next call.
        if (devicePort in connectedSerialPorts) return
        // Same lookup order as USB setup: port, any GENERIC configuration, then fallback.
        val sensorConfig = managerInterface?.getConfigurationByPort(devicePort)
            ?: managerInterface?.getConfigurationByType(Type.GENERIC)
            ?: managerInterface?.getFallbackConfiguration()

        // Without a usable reader the port is neither opened nor recorded.
        val reader  = createSerialReader(sensorConfig) ?: return
        val serialSensor = SerialSensor()
        serialSensor.create(
            path = devicePort,
            baudrate = sensorConfig?.connection?.baudrate ?: DEFAULT_BAUD_RATE,
            stopBits = sensorConfig?.connection?.stopBits ?: DEFAULT_STOP_BITS,
            dataBits = sensorConfig?.connection?.dataBits ?: DEFAULT_DATA_BITS,
            parity = sensorConfig?.connection?.parity ?: DEFAULT_PARITY,
            flowCon = sensorConfig?.connection?.flowControl ?: DEFAULT_FLOW_CON
        )

        sensorConfig?.let {
            if (it.type == Type.GENERIC) {
                serialSensor.isIdentified = true
            }
            serialSensor.id = it.uid
            serialSensor.type = it.type
        }

        reader.addObserver(this)
        // Port and sensor are recorded together, and only when open succeeds; the reader is
        // attached either way.
        if (serialSensor.open()) {
           connectedSerialPorts.add(devicePort)
           connectedSensors.add(serialSensor)
        }
        serialSensor.addSerialReader(reader)
        startPingJobIfNeeded()
    }

    private fun startPingJobIfNeeded() {
        // At most one ping loop runs at a time, however many devices are added.
        if (sensorPingJob != null) return
        sensorPingJob = coroutineScope?.launch {
            // The first round starts one PING_FREQ after launch, not immediately.
            delay(SensorConstants.PING_FREQ)
            while (isActive) {
                connectedSensors.forEach {
                    // GENERIC sensors are neither pinged nor restarted by this loop.
                    if (it.type == Type.GENERIC) return@forEach

                    // A sensor silent for longer than PONG_TIMEOUT is restarted instead of pinged;
                    // the restart resets its timestamp, so it is pinged again in later rounds
                    // until the timeout is exceeded once more.
                    if (System.currentTimeMillis() - it.lastPongReceived > SensorConstants.PONG_TIMEOUT) {
                        restartSensor(it)
                    } else {
                        it.transmitText(outputPacket {
                            command = PacketCommandEnum.WB_PING
                        }.toString())
                    }
                }

                delay(SensorConstants.PING_FREQ)
            }
        }
    }

    /**
     * Sends one sensor at a time inside the caller's coroutine, so a slow send delays every later
     * match.
     */
    private suspend fun transmitBy(text: String, predicate: (SensorInterface) -> Boolean) {
        connectedSensors
            .filter { predicate(it) }.forEach {
                it.transmitText(text)
            }
    }

    private suspend fun transmitGenericMessage(
        data: Any,
        outputFormat: OutputFormat,
        separatorCharacter: String,
        target: String,
    ) {
        // Both branches send only to GENERIC sensors selected by target; any other output format
        // sends nothing.
        when (outputFormat) {
            OutputFormat.STRING -> {
                val sensorMessage = convertToSensorMessage(data)
                connectedSensors
                    .filterTargetForType(target = target, type = Type.GENERIC)
                    .forEach { item -> item.transmitText(sensorMessage) }
            }
            OutputFormat.BYTE -> {
                // If any hex piece is too long, the whole message is dropped and no sensor
                // receives any part of it.
                val sensorMessage =
                    convertToSensorMessageAsBytes(
                        data,
                        separatorCharacter) ?: return
                connectedSensors
                    .filterTargetForType(target = target, type = Type.GENERIC)
                    .forEach { item -> item.transmitBytes(sensorMessage) }
            }
            else -> Unit
        }
    }
}
