package com.mivonia.velnonor.client.clientprocess.ipc

import android.content.ComponentName
import android.os.Binder
import com.google.gson.Gson
import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.binderCall
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionFactory
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionParser
import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VelnonorClientCommunicatorTest {

    /** The splash binds and at once installs from config.json: the call waits for the binding and then reaches the backend. */
    @Test
    fun `a call made before the backend is bound reaches it once the binding arrives`() {
        val app = RuntimeEnvironment.getApplication()
        val installs = mutableListOf<String>()
        val binder = Binder()
        val backend = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VelnonorServiceInterface::class.java)) { _, method, args ->
            when (method.name) {
                "installDevice" -> true.also { installs += args[0] as String }
                "asBinder" -> binder
                else -> null
            }
        } as VelnonorServiceInterface
        binder.attachInterface(backend, VelnonorServiceInterface.DESCRIPTOR)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VelnonorBackendService::class.java), binder)
        val gson = Gson()
        val actions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IClientActionApi::class.java)) { _, _, _ -> null } as IClientActionApi
        val communicator = VelnonorClientCommunicator(app, gson, actions, ClientActionFactory.createClientActionFactory(),
            ClientActionParser(gson), FrontendAppStateHandler(gson))

        communicator.bindToBackendService()
        val installed = binderCall { runBlocking { communicator.installDevice("http://127.0.0.1:8080") } }

        assertTrue(installed)
        assertEquals(listOf("http://127.0.0.1:8080"), installs)
    }
}
