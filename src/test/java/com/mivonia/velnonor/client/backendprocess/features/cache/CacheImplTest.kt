package com.mivonia.velnonor.client.backendprocess.features.cache

import android.content.Intent
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The page's resources fetched through the backend's IPC binder, cached, served offline, cleared. */
@RunWith(RobolectricTestRunner::class)
class CacheImplTest {

    private var server: ContentServer? = ContentServer()
    private lateinit var service: VelnonorBackendService
    private lateinit var ipc: VelnonorServiceInterfaceImp

    @Before
    fun setUp() {
        service = Backend.create().get()
        ipc = service.onBind(Intent()) as VelnonorServiceInterfaceImp
    }

    @After
    fun tearDown() { server?.close() }

    private fun fetch(url: String) = Backend.offMain { ipc.handleWebResource(url, mutableMapOf()) }

    @Test
    fun `a page resource is cached, served while the server is gone, and gone after clearing the cache`() {
        val url = "${server!!.url}/content/index.html"
        val online = fetch(url)
        assertNotNull("nothing served online", online)
        assertEquals(200, online!!.statusCode)
        assertTrue(File(online.filePath!!).readText().contains("Signage content"))

        server!!.close(); server = null
        val offline = fetch(url)
        assertNotNull("not served from the cache", offline)
        assertEquals(200, offline!!.statusCode)
        assertTrue(File(offline.filePath!!).readText().contains("Signage content"))

        Backend.offMain { ipc.clearApplicationCache() }
        assertTrue("still served after clearing", Backend.waitFor(5_000) { fetch(url)?.filePath?.let { File(it).exists() } != true })
    }
}
