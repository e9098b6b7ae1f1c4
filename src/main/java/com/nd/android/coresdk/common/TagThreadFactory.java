/*
 * Names threads "<name><pool>-thread-<n>". The pool number is shared by every factory in the
 * process, and n counts threads within one factory. For example, the second factory made with "im"
 * gives im2-thread-1, then im2-thread-2.
 */
package com.nd.android.coresdk.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tag thread factory
 */
public class TagThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1); // 计数器
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber = new AtomicInteger(1); // 记录组下线程序
    private final String namePrefix;

    public TagThreadFactory(String name) {
        SecurityManager s = System.getSecurityManager();
        // Uses the security manager's group when one is installed, otherwise the creating thread's
        // group.
        threadGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = name + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {

        // A stack size of 0 gives no size hint, so the default stack size applies.
        Thread t = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0);

        // Threads are forced to be non-daemon with normal priority, whatever they inherit from the
        // creating thread.
        if (t.isDaemon()) t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);

        return t;
    }
}
