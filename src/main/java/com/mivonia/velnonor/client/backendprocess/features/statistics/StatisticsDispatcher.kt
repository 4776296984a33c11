/*
 * Runs statistics coroutines on a dedicated thread pool. Every dispatch is forwarded to an
 * executor-backed dispatcher, which is exposed as Dispatchers.Statistics wherever the extension is
 * in scope.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics

import kotlin.coroutines.CoroutineContext
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher

@OptIn(ExperimentalCoroutinesApi::class)
object StatisticsDispatcher : CoroutineDispatcher() {
    /**
     * Names threads from a counter that starts at 1, so the first worker is
     * StatisticsDispatcher-worker-1.
     */
    private val threadFactory = object : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        private fun getNextThreadName(): String {
            return "StatisticsDispatcher-worker-${threadCount.incrementAndGet()}"
        }

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, getNextThreadName())
        }
    }
    /**
     * Three core threads stay alive. The SynchronousQueue holds no tasks, so each submission goes
     * to an idle thread or starts a new one without limit, and threads beyond the core three exit
     * after 60 seconds idle.
     */
    private val threadPool = ThreadPoolExecutor(
        3,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory
    )
    private val dispatcher = threadPool.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    val Dispatchers.Statistics get() = StatisticsDispatcher
}
