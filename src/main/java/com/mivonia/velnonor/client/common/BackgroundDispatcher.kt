/*
 * Runs coroutines on a dedicated thread pool by passing every dispatch to a dispatcher built on an
 * executor with named worker threads.
 */
package com.mivonia.velnonor.client.common

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object BackgroundDispatcher : CoroutineDispatcher() {
    private val threadFactory = object : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        private fun getNextThreadName(): String {
            // The counter starts at 0 and is incremented before use, so the names run worker-1,
            // worker-2 and so on.
            return "BackgroundDispatcher-worker-${threadCount.incrementAndGet()}"
        }
        override fun newThread(runnable: Runnable): Thread = Thread(runnable, getNextThreadName())
    }

    /**
     * Three core threads stay alive. The SynchronousQueue holds no tasks, so a dispatch with no
     * idle thread starts a new one, and threads above three exit after 60 seconds idle.
     */
    private val threadPool = ThreadPoolExecutor(
        3,
        Integer.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory
    )

    private val dispatcher = threadPool.asCoroutineDispatcher()

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable
    ) {
    dispatcher.dispatch(context, block)
    }

    val Dispatchers.Background: BackgroundDispatcher
        get() = BackgroundDispatcher
}
