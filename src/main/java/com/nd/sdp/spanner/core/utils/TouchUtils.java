package com.nd.sdp.spanner.core.utils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.spanner.core.wrap.RunCaller;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * touch utils
 *
 * 绑定 OnClickListener 以及 OnTouchListen 的快捷构建类
 */
@SuppressWarnings("WeakerAccess")
public final class TouchUtils {

  /**
   * 默认的长按超时时间
   */
  private static final int DEF_LONG_PRESS_TIME = 1500;
  /**
   * 上一次点击的时间
   */
  private static long mLastTouchTime = 0;


  /**
   * 快速响应点击处理（点击间隔小于 700ms 则为快速点击，过滤快速点击可以有效防止重复点击）
   *
   * @return true 则为快速点击
   * @see #isFastClick(int)
   */
  public static boolean isFastClick() {
    // The default window is 700 ms.
    return isFastClick(700);
  }

  /**
   * 快速响应点击处理
   *
   * @param unit 最快点击间隔单位是毫秒
   * @return true 则为快速点击
   */
  public static boolean isFastClick(int unit) {
    // mLastTouchTime is static and shared by every caller, so a click on one view can block a
    // click on another. Math.abs keeps the gap positive if the clock moves back.
    final long now = System.currentTimeMillis();
    final long current = Math.abs(now - mLastTouchTime);
    // A gap of 0 ms (the same millisecond) returns false and leaves the timestamp unchanged.
    if (current > 0) {
      // Blocked clicks do not move the timestamp, so the window counts from the last accepted
      // click. With unit 700 and clicks at 0, 500 and 800 ms, only the 500 ms click is blocked.
      if (unit > current) { // 快速点击拦截
        return true;
      }
      mLastTouchTime = now;
    }
    return false;
  }

  /**
   * 绑定一个可以过滤快速点击的监听器
   *
   * @param component 绑定的目标组件
   * @param callback  点击监听器
   * @see View.OnClickListener
   */
  public static void bindSlowClick(View component, RunCaller.With<View> callback) {
    if (component != null && callback != null) {
      // This replaces any click listener already set on the view.
      component.setOnClickListener(view -> {
        if (!isFastClick()) {
          try {
            callback.call(view);
          } catch (Exception e) {
            // Callback exceptions are logged and not rethrown.
            Log.e(RunCaller.class.getSimpleName(), null, e);
          }
        }
      });
    }
  }

  /**
   * 以默认时长绑定长按触摸监听
   *
   * @param component 绑定的目标组件
   * @param callback  长按触发回调
   * @see #bindLongPress(View, RunCaller.With, int)
   * @see #DEF_LONG_PRESS_TIME
   * @see View.OnTouchListener
   */
  public static void bindLongPress(View component, RunCaller.With<View> callback) {
    bindLongPress(component, callback, DEF_LONG_PRESS_TIME);
  }

  /**
   * 以指定时长绑定长按触摸监听
   *
   * @param component 绑定的目标组件
   * @param callback  长按触发回调
   * @param pressTime 超时时长
   * @see View.OnTouchListener
   */
  public static void bindLongPress(View component, RunCaller.With<View> callback, int pressTime) {
    // If any argument is null or pressTime is 0 or less, nothing is bound and the existing touch
    // listener stays.
    if (component != null && callback != null && pressTime > 0) {
      component.setOnTouchListener(new OnLongPressListener(component, callback, pressTime));
    }
  }

  /**
   * 长按触发触摸监听器
   * <p>
   * 代理原生 TouchListener，具备触摸监听回调嗅探功能
   *
   * @see View.OnTouchListener
   */
  private final static class OnLongPressListener implements View.OnTouchListener {

    /**
     * 触摸位置的误差范围
     */
    private static final int FAULT_SCOPE = 8;
    /**
     * 长按监听目标
     */
    private final View pressElem;
    /**
     * 长按执行操作
     */
    private final RunCaller.With<View> pressCall;
    /**
     * 触摸超过这一时长，则判断是长按行为
     */
    private final int pressTime;
    /**
     * 后台定时调度者
     */
    private Disposable disposer;
    /**
     * 最近一次按下事件动作的 X、Y 坐标
     */
    private int actionX, actionY;
    /**
     * 实时更新的手指触摸位置
     */
    private int latestX, latestY;

    /**
     * One instance serves one view, and its coordinate fields are per gesture.
     */
    public OnLongPressListener(View pressElem, RunCaller.With<View> pressCall, int pressTime) {
      this.pressElem = pressElem;
      this.pressCall = pressCall;
      this.pressTime = pressTime;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // The latest position is updated on every event, including moves, so the timer sees where
      // the finger is when it fires.
      int x = (int) event.getX();
      int y = (int) event.getY();
      latestX = x;
      latestY = y;
      switch (event.getAction()) {
        // The RxJava timer emits on the computation scheduler, and the result is posted to the
        // main thread before pressCall runs.
        case MotionEvent.ACTION_DOWN:
          // 暂存按压中的 X、Y 坐标
          actionX = x;
          actionY = y;
          // 启动按压超时计时器
          disposer = Observable.timer(pressTime, TimeUnit.MILLISECONDS)
                               .subscribe(time -> pressElem.post(() -> {
                                 if (pressCall == null) {
                                   return;
                                 }
                                 // 按压超时后的结果分析
                                 int diffX = Math.abs(latestX - actionX);
                                 int diffY = Math.abs(latestY - actionY);
                                 // Moving more than 8 px on either axis cancels the press. Down at
                                 // (100, 100) with the finger now at (109, 100) gives diffX 9, so
                                 // no call.
                                 if (diffX > FAULT_SCOPE || diffY > FAULT_SCOPE) {
                                   return;
                                 }
                                 try {
                                   pressCall.call(pressElem);
                                 } catch (Exception e) {
                                   Log.e(RunCaller.class.getSimpleName(), null, e);
                                 }
                               }));
          break;
        // ACTION_UP and ACTION_CANCEL dispose the timer. If it has already fired, disposing has
        // no effect.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          // 一旦 UI 抬起，则中断未执行的按压超时计时器(可能已经执行)
          if (disposer != null) {
            if (!disposer.isDisposed()) {
              disposer.dispose();
            }
            disposer = null;
          }
          break;
      }
      // Returning false leaves the event unconsumed, so the view's own touch and click handling
      // still run.
      return false;
    }
  }
}
