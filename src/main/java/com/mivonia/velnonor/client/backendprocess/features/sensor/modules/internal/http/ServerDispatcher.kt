/*
 * Runs coroutines on a dedicated thread pool by passing every dispatch to that pool wrapped as a
 * dispatcher, with workers named ServerDispatcher-worker-1, -2 and so on.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http

import kotlin.coroutines.CoroutineContext
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object ServerDispatcher : CoroutineDispatcher() {
    private val threadFactory =
        object : ThreadFactory {
            private val threadCount = AtomicInteger(0)

            private fun getNextThreadName(): String = "ServerDispatcher-worker-${threadCount.incrementAndGet()}"

            override fun newThread(runnable: Runnable): Thread = Thread(runnable, getNextThreadName())
        }

    /**
     * Three core threads stay alive. SynchronousQueue holds no tasks, so a dispatch with no idle
     * worker starts a new thread, and extra threads exit after 60 idle seconds.
     */
    private val threadPool: ThreadPoolExecutor =
        ThreadPoolExecutor(
            3, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )

    private val dispatcher = threadPool.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    val Dispatchers.server: ServerDispatcher
        get() = ServerDispatcher
}
