/*
 * Runs a single-worker queue: producers call put, which drops nulls and items equal to one still
 * waiting, and the loop started by start takes items one at a time and hands each to the
 * IConsumer. After each item the loop clears mIsProcessing, emits true on mAllConsumedSubject when
 * nothing is left, then calls holdThread, which subclasses may override to pause between items.
 * destroy clears the queue and interrupts the worker, and from then on put refuses new items.
 */
package com.nd.android.coresdk.common.concurrent;

import com.nd.android.coresdk.common.TagThreadFactory;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 通用的生产消费者实现
 * <p>使用一个线程循环从{@link #mQueue}中消费对象，
 * 消费完成后{@link #mAllConsumedSubject}会调用onNext(true)
 * <p>完成消费后的处理由{@link IConsumer#consume(Object)}中的实现定义
 */
public class CommonProducerConsumer<T> {

  protected static final String TAG = "MessageCompleteManagerC";

  /**
   * Items waiting to be consumed; the queue is unbounded, so put never blocks for lack of space.
   */
  protected BlockingQueue<T> mQueue;

  /**
   * One core and one maximum thread with an unbounded task queue, so at most one consumer loop
   * runs at a time; a second start call waits until the first loop ends.
   */
  private final ThreadPoolExecutor mExecutor;

  protected BehaviorSubject<Boolean> mAllConsumedSubject;

  /**
   * Set by destroy; the loop checks it before each take.
   */
  protected volatile boolean mIsExit = false;

  /**
   * True only while consumer.consume runs, so isEmpty reports false when the queue is drained but
   * the last item is still being handled.
   */
  private volatile boolean mIsProcessing = false;

  public CommonProducerConsumer() {
    mQueue = new LinkedBlockingQueue<>();
    mExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new TagThreadFactory("im-common-producer-consumer-"));
  }

  public void destroy() {
    IMLogger.i(TAG, "destroy:" + this);
    mQueue.clear();
    // Interrupts the worker blocked in take, which throws InterruptedException and leaves the
    // loop; a shut-down executor also makes put return false.
    mExecutor.shutdownNow();
    mIsExit = true;
  }

  public Observable<Boolean> getAllConsumedObservable() {
    // With no subject, or one already completed, there is nothing to wait for, so callers get a
    // single true at once.
    if (mAllConsumedSubject == null || mAllConsumedSubject.hasCompleted()) {
      IMLogger.i(TAG, "all consumed by empty queue [" + getClass().getSimpleName() + "]");
      return Observable.just(true);
    }

    return mAllConsumedSubject.asObservable();
  }

  /**
   * 队列是否没有数据需要消费
   * <p>队列空但是有线程正在消费，也返回false</p>
   *
   * @return true 队列空并且不存在需要处理的数据了
   */
  public boolean isEmpty() {
    IMLogger.i(TAG, "isEmpty mQueue.isEmpty()=" + mQueue.isEmpty() + ", mIsProcessing=" + mIsProcessing
        + ", thread=" + Thread.currentThread().getId()
        + " in [" +  getClass().getSimpleName() + "]");
    return mQueue.isEmpty() && !mIsProcessing;
  }

  /**
   * 如果所有消息都消费完了，则发送上层更新。每次消费完判断
   */
  protected void notifyIfAllConsumed() {
    if(isEmpty()) {
      IMLogger.i(TAG, "all consumed in [" +  getClass().getSimpleName() + "]");
      if (mAllConsumedSubject != null) {
        IMLogger.i(TAG, "notifyIfAllConsumed mAllConsumedSubject.onNext(true) in ["
            + getClass().getSimpleName() + "]");
        mAllConsumedSubject.onNext(true);
      }
    }
  }

  /**
   * 将对象放入待消费队列，自动去重
   *
   * @param o 待消费对象
   * @return 是否成功放入队列
   */
  public boolean put(T o) {
    if (o == null) {
      IMLogger.i(TAG, "put a null object");
      return false;
    }

    if(mExecutor.isShutdown() || mExecutor.isTerminated()) {
      IMLogger.e(TAG, "put when invalid:" + mExecutor.isShutdown() + ","
          + mExecutor.isTerminated() + "," + o + "," + this);
      return false;
    }

    // contains compares with equals, so an item equal to one still queued is rejected with false;
    // once that item has been taken, an equal one can be queued again.
    if (!mQueue.contains(o)) {
      try {
        mQueue.put(o);
        IMLogger.i(TAG, "put: " + o + "," + this + ",size:" + mQueue.size()
            + ", thread:" + Thread.currentThread());
        return true;
      } catch (InterruptedException e) {
        e.printStackTrace();
        IMLogger.e(TAG, "put InterruptedException " + o + "," + this + ",error=" + e.getMessage());
      }
    } else {
      IMLogger.i(TAG, "already exists: " + o);
    }
    return false;
  }

  protected void start(final IConsumer<T> consumer) {
    IMLogger.i(TAG, "start:" + this);
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        while (!mIsExit) {
          T thread = null;
          try {
            thread = mQueue.take();
            if (thread != null) {
              mIsProcessing = true;
              IMLogger.i(TAG, "take: " + thread + "\nin thread:[" + Thread.currentThread() + "]");
              consumer.consume(thread);
              // Cleared before notifyIfAllConsumed so that isEmpty sees the finished item and can
              // report the queue as drained.
              mIsProcessing = false;
              // 如果所有消息都消费完了，则发送上层更新
              notifyIfAllConsumed();
              holdThread();
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
            IMLogger.i(TAG, "run InterruptedException thread:[" + Thread.currentThread()
                    + "], error=" + e.getMessage());
            break;
          }
        }
        IMLogger.i(TAG, "loop interrupted [" + CommonProducerConsumer.this.getClass().getSimpleName() + "]");
      }
    });
  }

  /**
   * 可重写实现暂停线程
   */
  protected void holdThread() {
  }

  @Override
  public String toString() {
    return this.getClass().getSimpleName() + "{" +
        "mQueue=" + mQueue.size() +
        ", mExecutor=" + mExecutor +
        ", mAllConsumedSubject=" + mAllConsumedSubject +
        ", mIsExit=" + mIsExit +
        ", mIsProcessing=" + mIsProcessing +
        '}';
  }
}
