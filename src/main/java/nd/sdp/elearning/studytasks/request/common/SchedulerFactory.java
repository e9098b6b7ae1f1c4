/*
 * Provides one process-wide RxJava scheduler backed by a BackgroundThreadExecutor, which is
 * created with MAX_THREAD_NUM (3) and a thread name prefix. Every caller of getIoScheduler shares
 * the same scheduler and executor.
 */
package nd.sdp.elearning.studytasks.request.common;

import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;

import java.util.concurrent.ExecutorService;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 调度工厂
 */
public class SchedulerFactory {

    private static final int MAX_THREAD_NUM = 3;

    private static ExecutorService sExecutors = new BackgroundThreadExecutor(
            MAX_THREAD_NUM, "SchedulerFactory IO - ");

    private static Scheduler sIoScheduler = Schedulers.from(sExecutors);

    /**
     * 获取IO调度器
     */
    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }
}
