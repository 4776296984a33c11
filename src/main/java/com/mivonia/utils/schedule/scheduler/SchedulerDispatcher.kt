package com.mivonia.utils.schedule.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

object SchedulerDispatcher : CoroutineDispatcher() {

    private val threadFactory = object : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        // Numbering starts at 1 and is shared by every thread this factory creates.
        private fun getNextThreadName(): String = "SchedulerDispatcher-worker-${threadCount.incrementAndGet()}"

        override fun newThread(runnable: Runnable): Thread = Thread(runnable, getNextThreadName())
    }

    /**
     * Keeps three core threads. SynchronousQueue holds no tasks, so a dispatch with no idle thread
     * starts a new one, without limit. Extra threads exit after 60 idle seconds.
     */
    private val threadPool: ThreadPoolExecutor = ThreadPoolExecutor(
        3,
        Int.MAX_VALUE,
        60L, //keep alive 60 sec
        TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory
    )

    private val dispatcher: ExecutorCoroutineDispatcher = threadPool.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    /**
     * Makes this dispatcher reachable as Dispatchers.Scheduler.
     */
    val Dispatchers.Scheduler: SchedulerDispatcher
        get() = SchedulerDispatcher
}
