package com.nd.rtc.client.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the threads of an RTC pool by its prefix and a running number, at the given priority
 * (1 to 10, as for [Thread.setPriority]).
 */
class DefaultThreadFactory(private val namePrefix: String, private val priority: Int) : ThreadFactory {

    private val number = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, namePrefix + number.getAndIncrement()).apply {
            isDaemon = false
            priority = this@DefaultThreadFactory.priority
        }
    }
}
