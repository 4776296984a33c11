package info.velnonor.sync

import android.app.AlarmManager
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.binderCall
import com.mivonia.velnonor.client.backendprocess.startBackend
import com.mivonia.velnonor.client.backendprocess.waitFor
import info.velnonor.network_core.networking.response.NetworkResponse
import info.velnonor.sync.api.TimeSyncApi
import info.velnonor.sync.common.TimeService
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.sync.event.SyncInfoEvent
import info.velnonor.sync.event.SyncTimeEvent
import info.velnonor.sync.event.TimeDifferenceChangedEvent
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.apache.commons.net.ntp.NtpV3Impl
import org.apache.commons.net.ntp.NtpV3Packet
import org.apache.commons.net.ntp.TimeStamp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Instant
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * The time sources are local: an NTP responder on 127.0.0.1:123 (binding needs root, as the
 * build's machine has) and a fake TimeSyncApi for the server's HTTP time.
 */
@RunWith(RobolectricTestRunner::class)
class TimeSyncControllerTest {

    /** Answers NTP requests with the local time plus [offsetMs]; unless [valid], with a reply that doesn't match the request. */
    private class NtpResponder(private val offsetMs: Long, private val valid: Boolean = true) : AutoCloseable {
        private val socket = DatagramSocket(123, InetAddress.getByName("127.0.0.1"))
        val requests = AtomicInteger()

        init {
            thread(isDaemon = true) {
                while (!socket.isClosed) {
                    val packet = DatagramPacket(ByteArray(48), 48)
                    try { socket.receive(packet) } catch (e: IOException) { break }
                    requests.incrementAndGet()
                    val request = NtpV3Impl().apply { datagramPacket = packet }
                    val now = TimeStamp.getNtpTime(System.currentTimeMillis() + offsetMs)
                    val reply = NtpV3Impl().apply {
                        mode = NtpV3Packet.MODE_SERVER
                        version = NtpV3Packet.VERSION_3
                        stratum = 2
                        leapIndicator = NtpV3Packet.LI_NO_WARNING
                        originateTimeStamp = if (valid) request.transmitTimeStamp else TimeStamp(0)
                        receiveTimeStamp = now
                        setTransmitTime(now)
                    }
                    socket.send(reply.datagramPacket.apply { address = packet.address; port = packet.port })
                }
            }
        }

        override fun close() = socket.close()
    }

    private class FakeTimeApi(private val answer: () -> NetworkResponse<ResponseBody, Error>) : TimeSyncApi {
        val calls = AtomicInteger()
        override suspend fun getServerTime() = answer().also { calls.incrementAndGet() }
        override suspend fun getServerTimeFromUrl(url: String) = getServerTime()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val times = LinkedBlockingQueue<SyncTimeEvent>()
    private var responder: NtpResponder? = null
    private var controller: TimeSyncController? = null

    private fun respondNtp(offsetMs: Long, valid: Boolean = true) =
        NtpResponder(offsetMs, valid).also { responder = it }

    private fun serverTime(timestamp: Long) = FakeTimeApi {
        NetworkResponse.Success(200, """{"timeStamp":$timestamp}""".toResponseBody(), Headers.headersOf())
    }

    private fun startController(configuration: TimeSyncConfiguration, api: TimeSyncApi) {
        val context = RuntimeEnvironment.getApplication()
        controller = TimeSyncControllerImpl(
            scope, configuration, SetTimeController(context, ToolBox.Builder().build(), Dispatchers.IO),
            GetTimeController(scope), GetTimeHandlerFactory(configuration), TimeServiceProvider(configuration)
        ).apply {
            setApi(api)
            addObserver(object : TimeSyncController.TimeSyncListener {
                override fun onSyncInfoEvent(event: SyncInfoEvent) = Unit
                override fun onSyncTimeEvent(event: SyncTimeEvent) { times.add(event) }
                override fun onTimeDifferenceChangedEvent(event: TimeDifferenceChangedEvent) = Unit
            })
            start()
        }
    }

    @After
    fun tearDown() {
        controller?.terminate()
        scope.cancel()
        responder?.close()
    }

    @Test
    fun `server NTP is preferred to the server's HTTP time`() {
        respondNtp(offsetMs = 90_000)
        val api = serverTime(System.currentTimeMillis() + 30_000)
        startController(TimeSyncConfiguration(serverUrl = "127.0.0.1"), api)
        val event = times.poll(10, TimeUnit.SECONDS)!!
        assertTrue("offset ${event.timestamp - System.currentTimeMillis()}", abs(event.timestamp - System.currentTimeMillis() - 90_000) < 5_000)
        assertEquals(0, api.calls.get())
    }

    @Test
    fun `server HTTP time is used when NTP answers are unusable and errors give no time`() {
        val ntp = respondNtp(offsetMs = 90_000, valid = false)
        val timestamp = System.currentTimeMillis() + 30_000
        startController(TimeSyncConfiguration(serverUrl = "127.0.0.1"), serverTime(timestamp))
        assertEquals(timestamp, times.poll(10, TimeUnit.SECONDS)!!.timestamp)
        assertEquals(4, ntp.requests.get())

        controller!!.terminate()
        times.clear()
        val failing = FakeTimeApi { NetworkResponse.ApiError(Error("maintenance"), 503) }
        startController(TimeSyncConfiguration(serverUrl = "127.0.0.1"), failing)
        Thread.sleep(1500)
        assertTrue(failing.calls.get() >= 1)
        assertNull(times.poll())
    }

    @Test
    fun `external NTP hosts are asked first and later lookups report only better services`() = runBlocking {
        respondNtp(offsetMs = 0)
        val configuration = TimeSyncConfiguration(serverUrl = "127.0.0.1", timeServiceUrlList = listOf("127.0.0.1"))
        val provider = TimeServiceProvider(configuration)
        assertTrue(provider.findFittestOrNull() is TimeService.ExternalNtp)
        assertNull(provider.findFittestOrNull())
        configuration.timeServiceUrlList = emptyList()
        assertTrue(provider.findFittestOrNull() is TimeService.ServerNtp)
        assertNull(provider.findFittestOrNull())
        provider.reset()
        assertTrue(provider.findFittestOrNull() is TimeService.ServerNtp)
    }

    /**
     * Time sync as the backend joins it: no NTP host answers here, so the stand-in's HTTP time is
     * taken; it is 10 min ahead of the device, so the device clock is set; the time change re-arms the
     * scheduler and refreshes the page; the IPC serves the server's time.
     */
    /** Android refuses AlarmManager.setTime to an app without SET_TIME (signature|privileged); Robolectric lets it pass. */
    @Implements(AlarmManager::class)
    class AlarmManagerWithoutSetTime : ShadowAlarmManager() {
        @Implementation
        protected fun setTime(millis: Long): Unit = throw SecurityException("Neither user nor current process has android.permission.SET_TIME.")
    }

    @Test
    @Config(shadows = [AlarmManagerWithoutSetTime::class])
    fun `the backend syncs to the server's HTTP time, sets the clock and serves the synced time`() {
        val offset = 600_000L
        ContentServer(settings = mapOf("timeOffsetMs" to offset)).use { server ->
            val (service, client) = startBackend().let { (controller, client) -> controller.get() to client }
            val ipc = service.velnonorServiceCommunicator.velnonorServiceInterfaceImp
            DeviceShell.clear()
            assertTrue(binderCall { ipc.installDevice(server.url) })
            waitFor(20_000, "server time") { server.logged("GET /public-api/device/getServerTime -> 200") }
            waitFor(10_000, "page refreshed after the time change") { client.action("REFRESH_PAGE_ACTION") != null }
            // Refused by AlarmManager, the clock is set with the root shell's date.
            assertTrue(DeviceShell.commands().toString(), DeviceShell.commands().any { it.matches(Regex("su: date \\d{8}\\d{4}\\.\\d{2}")) })
            val drift = binderCall { ipc.serverTime } - Instant.now().toEpochMilli() - offset
            assertTrue("drift $drift ms, shell ${DeviceShell.commands()}", abs(drift) < 5_000)
        }
    }
}
