package info.velnonor.network_core.networking

import info.velnonor.network_core.networking.interceptors.LoggingInterceptor
import info.velnonor.network_core.networking.response.NetworkResponse
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import okio.GzipSink
import okio.buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import timber.log.Timber
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

data class Item(val name: String)

data class ApiFailure(val message: String)

interface ItemApi {
    @GET("item")
    suspend fun item(): NetworkResponse<Item, ApiFailure>

    @Headers("okhttp-read-timeout: 200")
    @GET("item")
    suspend fun itemQuickly(): NetworkResponse<Item, ApiFailure>
}

class NetworkCoreTest {

    private val server = MockWebServer()
    private lateinit var core: NetworkCore
    private lateinit var api: ItemApi

    @Before
    fun setUp() {
        server.start()
        core = NetworkCore(GsonConverterFactory.create(), NetworkResponseAdapterFactory())
        core.createRetrofitInstance(server.url("/api/").toString())
        api = core.retrofitInstance.create(ItemApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun `success is delivered with code, body and headers`() {
        server.enqueue(json(200, """{"name":"lobby"}""").setHeader("X-Device", "7"))
        val response = runBlocking { api.item() } as NetworkResponse.Success
        assertEquals(200, response.code)
        assertEquals(Item("lobby"), response.body)
        assertEquals("7", response.headers["X-Device"])
        assertEquals("/api/item", server.takeRequest().path)
    }

    @Test
    fun `api errors carry code and converted body, unconvertible ones are unknown`() {
        server.enqueue(json(404, """{"message":"no such device"}"""))
        server.enqueue(json(500, ""))
        server.enqueue(json(502, "<html>bad gateway</html>"))
        assertEquals(NetworkResponse.ApiError(ApiFailure("no such device"), 404), runBlocking { api.item() })
        assertEquals(NetworkResponse.UnknownError(null), runBlocking { api.item() })
        assertTrue((runBlocking { api.item() } as NetworkResponse.UnknownError).error is Exception)
    }

    @Test
    fun `network failures are network errors`() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertTrue(runBlocking { api.item() } is NetworkResponse.NetworkError)
        assertThrows(RetrofitHasNotInstantiatedException::class.java) {
            NetworkCore(GsonConverterFactory.create(), NetworkResponseAdapterFactory()).retrofitInstance
        }
    }

    @Test
    fun `read timeout header shortens the timeout of its call and is not sent`() {
        server.enqueue(json(200, """{"name":"slow"}""").setHeadersDelay(1, TimeUnit.SECONDS))
        server.enqueue(json(200, """{"name":"slow"}""").setHeadersDelay(1, TimeUnit.SECONDS))
        val quick = runBlocking { api.itemQuickly() } as NetworkResponse.NetworkError
        assertTrue(quick.error.toString(), quick.error is SocketTimeoutException)
        assertNull(server.takeRequest().getHeader("okhttp-read-timeout"))
        assertEquals(Item("slow"), (runBlocking { api.item() } as NetworkResponse.Success).body)
    }

    @Test
    fun `gzip responses are unzipped`() {
        val zipped = Buffer().also { sink -> GzipSink(sink).buffer().use { it.writeUtf8("""{"name":"zipped"}""") } }
        server.enqueue(json(200, "").setBody(zipped).setHeader("Content-Encoding", "gzip"))
        core.okHttpClient.newCall(Request.Builder().url(server.url("/raw")).build()).execute().use { response ->
            assertNull(response.header("Content-Encoding"))
            assertEquals("""{"name":"zipped"}""", response.body!!.string())
        }
        assertEquals("gzip", server.takeRequest().getHeader("Accept-Encoding"))
    }

    @Test
    fun `logging interceptor logs the listed urls only`() {
        val lines = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { lines += message }
        }
        Timber.plant(tree)
        try {
            val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build()
            server.enqueue(json(200, """{"token":"t1"}"""))
            server.enqueue(json(200, """{"other":true}"""))
            val register = Request.Builder().url(server.url("/public-api/device/register"))
                .post("""{"serial":"42"}""".toRequestBody("application/json".toMediaType())).build()
            assertEquals("""{"token":"t1"}""", client.newCall(register).execute().use { it.body!!.string() })
            assertEquals(2, lines.size)
            assertTrue(lines[0], lines[0].contains("/public-api/device/register") && lines[0].contains("""{"serial":"42"}"""))
            assertTrue(lines[1], lines[1].startsWith("<-- 200") && lines[1].contains("""{"token":"t1"}"""))

            client.newCall(Request.Builder().url(server.url("/public-api/device/other")).build()).execute().close()
            assertEquals(2, lines.size)
        } finally {
            Timber.uproot(tree)
        }
    }
}
