package com.mivonia.velnonor.client.backendprocess.features.update

import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.features.update.failure.LowerServerVersion
import com.mivonia.velnonor.client.backendprocess.features.update.failure.ReachedVersionLimit
import com.mivonia.velnonor.client.backendprocess.features.update.failure.UpdateInvalid
import info.velnonor.functional.Either
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The release.txt and the APK come from the content server stand-in; the install goes to the root shell stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateControllerTest {

    private val apk = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("AndroidManifest.xml")); it.write(ByteArray(64)) }
    }.toByteArray()
    private val servers = mutableListOf<ContentServer>()
    private lateinit var service: VelnonorBackendService

    private fun server(release: String) = ContentServer(
        settings = mapOf("releaseVersion" to release),
        files = mapOf("MSD-Velnonor-Client-release.apk" to apk)
    ).also { servers += it }

    private fun useServer(server: ContentServer) {
        service.networkApiProvider.setServerBaseUrl(server.url)
    }

    private val updateFile get() = service.deviceManager.updateFileLocation
    private val controller get() = service.updateControllerHolder.updateController!!

    @Before
    fun setUp() {
        service = Backend.create().get()
        DeviceShell.clear()
    }

    @After
    fun tearDown() = servers.forEach { it.close() }

    @Test
    fun `force update downloads a higher release to filesDir and installs it through the root shell`() = runBlocking {
        useServer(server("5.0.97"))
        val result = controller.forceUpdate()
        assertTrue("$result", result.isRight)
        assertEquals(File(service.filesDir, "update.apk").canonicalPath, updateFile.canonicalPath)
        assertTrue(updateFile.readBytes().contentEquals(apk))
        assertEquals(apk.size.toLong(), service.velnonorPreferences.temporaryProperties.getUpdateFileSize(-1L))
        val install = DeviceShell.commands().filter { "pm install" in it }
        assertTrue("${DeviceShell.commands()}", install.single().startsWith("su: ") && updateFile.name in install.single())
    }

    @Test
    fun `version limits, an equal release and a bad download stop the update`() = runBlocking {
        useServer(server("5.0.96"))
        val prefs = service.velnonorPreferences
        val factory = UpdateUseCaseFactory(service, service.callFactory, prefs, VersionManager(service.gson, prefs), service.deviceManager)
        val download = factory.getDownloadUpdateUseCase()

        // Not higher than the running 5.0.96: nothing downloaded.
        assertEquals(Either.Left(LowerServerVersion), download.execute())
        assertFalse(updateFile.exists())

        // "Never update", in both spellings and inside an update rule, stops before asking the server.
        for (limit in listOf("0", "0.0.0.0")) {
            prefs.deviceProperties.versionLimit = limit
            assertEquals(Either.Left(ReachedVersionLimit), download.execute())
        }
        prefs.deviceProperties.versionLimit = null
        prefs.deviceProperties.updateRule = """{"versionLimit":"0","cron":""}"""
        assertEquals(Either.Left(ReachedVersionLimit), download.execute())

        // A higher release above the limit is not fetched either.
        useServer(server("5.0.98"))
        prefs.deviceProperties.updateRule = """{"versionLimit":"5.0.97","cron":""}"""
        assertTrue(download.execute().isLeft)
        assertFalse(updateFile.exists())
        // Below its limit the device still fetches a release up to it.
        useServer(server("5.0.97"))
        assertTrue(download.execute().isRight)
        prefs.deviceProperties.updateRule = null

        // A file whose length differs from the one downloaded is removed, not installed.
        updateFile.writeBytes(apk)
        prefs.temporaryProperties.setUpdateFileSize(apk.size + 1L)
        assertEquals(Either.Left(UpdateInvalid), factory.getFindDownloadedUpdateAndInstallUseCase().execute())
        assertFalse(updateFile.exists())
        assertTrue(DeviceShell.commands().none { "pm install" in it })
    }
}
