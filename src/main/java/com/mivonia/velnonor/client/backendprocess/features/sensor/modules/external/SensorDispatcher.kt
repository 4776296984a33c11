package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object SensorDispatcher : CoroutineDispatcher() {

    private val threadFactory = object : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        // Numbering starts at 1 and never resets, so a name is not reused after idle threads exit.
        private fun getNextThreadName(): String {
            val threadNumber = threadCount.incrementAndGet()
            return "BackgroundDispatcher-worker-$threadNumber"
        }

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, getNextThreadName())
        }
    }

    // Create a thread pool with a small number of core threads and custom thread factory
    private val threadPool = ThreadPoolExecutor(
        3,                            // Core pool size
        Int.MAX_VALUE,                // Maximum pool size
        60L, TimeUnit.SECONDS,        // Thread idle timeout
        SynchronousQueue(),           // No buffering, tasks are handed off directly
        threadFactory                  // Assign custom thread factory
    )

    // Use the custom thread pool as a CoroutineDispatcher
    private val dispatcher: ExecutorCoroutineDispatcher = threadPool.asCoroutineDispatcher()

    // Override the dispatch method to use the custom dispatcher
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The pool's SynchronousQueue holds nothing, so each dispatch goes straight to an idle
        // thread or starts a new one. Tasks never wait in a queue, and thread count is capped only
        // by Int.MAX_VALUE.
        dispatcher.dispatch(context, block)
    }

    // Expose this dispatcher as a property for easy access, e.g., Dispatchers.sensor
    val Dispatchers.sensor: SensorDispatcher
        get() = SensorDispatcher
}
