package com.nd.sdp.spanner.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.spanner.core.wrap.RunCaller;

/**
 * timer utils
 *
 * 定时器 调度工具类
 */
public final class TimerUtils {

  /**
   * 占位消息 ID
   */
  private static final int MSG_WHAT_ON_TIME = 168;
  /**
   * 定时任务提交者
   */
  private final Handler mOperator;
  /**
   * Set by stop() so that no further tick is queued
   */
  private volatile boolean mStopped;

  /**
   * A null listener leaves mOperator null, so nothing is ever scheduled and stop() does nothing.
   */
  private TimerUtils(Looper looper, long interval, long delay, final RunCaller listener) {
    if (listener == null) {
      mOperator = null;
    } else {
      mOperator = new Handler(looper) {
        @Override
        public void handleMessage(Message msg) {
          // Clearing pending ticks first keeps at most one tick queued. A stop() called from
          // inside the listener ends a repeat, because no next tick is queued once stopped.
          removeMessages(MSG_WHAT_ON_TIME);
          try {
            listener.call();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // The next tick is queued even when the listener throws. An interval of 0 or less
            // makes the timer one-shot.
            if (interval > 0 && !mStopped) {
              sendMessageDelayed(obtainMessage(MSG_WHAT_ON_TIME), interval);
            }
          }
        }
      };
      // A negative delay is clamped to 0. For example, delay -5 fires on the next looper pass.
      mOperator.sendMessageDelayed(mOperator.obtainMessage(MSG_WHAT_ON_TIME), delay <= 0 ? 0 : delay);
    }
  }

  /**
   * 延迟执行
   *
   * @param delay    延迟时间
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils delay(long delay, RunCaller runnable) {
    return repeat(0, delay, null, runnable);
  }

  /**
   * 延迟执行
   *
   * @param delay    延迟时间
   * @param parent   父线程，如果有，则调度器构建在 parent 子线程里边
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils delay(long delay, HandlerThread parent, RunCaller runnable) {
    return repeat(0, delay, parent, runnable);
  }

  /**
   * 重复执行
   *
   * @param interval 重复时间间隔
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils repeat(long interval, RunCaller runnable) {
    return repeat(interval, 0, runnable);
  }

  /**
   * 重复执行
   *
   * @param interval 重复时间间隔
   * @param delay    延迟时间
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils repeat(long interval, long delay, RunCaller runnable) {
    return repeat(interval, delay, null, runnable);
  }

  /**
   * 重复执行
   *
   * @param interval 重复时间间隔
   * @param parent   父线程，如果有，则调度器构建在 parent 子线程里边
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils repeat(long interval, HandlerThread parent, RunCaller runnable) {
    return repeat(interval, 0, parent, runnable);
  }

  /**
   * 重复执行
   *
   * @param interval 重复时间间隔
   * @param delay    延迟时间
   * @param parent   父线程，如果有，则调度器构建在 parent 子线程里边
   * @param runnable 定时调度任务
   * @return 定时器句柄
   */
  public static TimerUtils repeat(long interval, long delay, HandlerThread parent, RunCaller runnable) {
    // At least one of interval or delay must be positive. repeat(0, 0, ...) and a null runnable
    // both return null, so callers must check the handle.
    if ((interval <= 0 && delay <= 0) || runnable == null) {
      return null;
    }
    final boolean isOwner = parent != null;
    // parent must not be started yet, because Thread.start() throws IllegalThreadStateException on
    // a second call. getLooper() then waits until the looper is ready.
    if (isOwner) {
      parent.start();
    }
    // Without a parent, the listener runs on the main thread.
    return new TimerUtils(isOwner ? parent.getLooper() : Looper.getMainLooper(), interval, delay, runnable);
  }

  /**
   * 停止定时器任务
   */
  public void stop() {
    mStopped = true;
    if (mOperator != null) {
      mOperator.removeMessages(MSG_WHAT_ON_TIME);
    }
  }
}
