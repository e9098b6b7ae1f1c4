package com.nd.sdp.spanner.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import java.lang.ref.WeakReference;

/**
 * Toast Utils
 *
 * Toast 快捷构建类
 */
public final class ToastUtils {

  /**
   * 构建 Toast 的基础组件
   */
  private static final Handler TOAST_HANDLER = new Handler(Looper.getMainLooper());
  /**
   * Toast 的弱引用
   */
  private static WeakReference<Toast> weakToast;

  /**
   * 提示消息
   *
   * @param resId 提示消息的资源 ID
   * @see #show(CharSequence, int)
   */
  public static void show(int resId) {
    show(AppContext.getString(resId));
  }

  /**
   * 提示消息
   *
   * @param resId    提示消息的资源 ID
   * @param duration 展示提示的时长，通常为 {@link Toast#LENGTH_SHORT} 或
   *                 {@link Toast#LENGTH_LONG}
   * @see #show(CharSequence, int)
   */
  public static void show(int resId, int duration) {
    show(AppContext.getString(resId), duration);
  }

  /**
   * 提示消息
   *
   * @param resId    提示消息的资源 ID
   * @param duration 展示提示的时长，通常为 {@link Toast#LENGTH_SHORT} 或
   *                 {@link Toast#LENGTH_LONG}
   * @param listener 创建成功之后执行
   * @see #show(CharSequence, int, RunCaller.With)
   */
  public static void show(int resId, int duration, RunCaller.With<Toast> listener) {
    show(AppContext.getString(resId), duration, listener);
  }

  /**
   * 提示消息
   *
   * @param sequence 提示消息的文本
   * @see #show(CharSequence, int)
   */
  public static void show(CharSequence sequence) {
    show(sequence, Toast.LENGTH_SHORT);
  }

  /**
   * 提示消息
   *
   * @param sequence 提示消息的文本
   * @param duration 展示提示的时长，通常为 {@link Toast#LENGTH_SHORT} 或
   *                 {@link Toast#LENGTH_LONG}
   * @see #show(CharSequence, int, RunCaller.With)
   */
  public static void show(CharSequence sequence, int duration) {
    show(sequence, duration, null);
  }

  /**
   * 提示消息
   *
   * @param sequence 提示消息的文本
   * @param duration 展示提示的时长，通常为 {@link Toast#LENGTH_SHORT} 或
   *                 {@link Toast#LENGTH_LONG}
   * @param listener 创建成功之后执行
   */
  public static void show(final CharSequence sequence, final int duration,
                          final RunCaller.With<Toast> listener) {
    // Null or empty text shows nothing and leaves the current toast on screen.
    if(TextUtils.isEmpty(sequence)){
      return;
    }
    // Posting to the main looper lets show() be called from any thread. The previous toast is
    // cancelled first, so only the latest one stays visible.
    TOAST_HANDLER.post(() -> {
      cancel();
      launch(sequence, duration, listener);
    });
  }

  /**
   * 撤销 Toast 消息队列
   */
  public static void cancel() {
    if (weakToast == null) {
      return;
    }
    final Toast toast = weakToast.get();
    if (toast != null) {
      toast.cancel();
    }
    // Reset after cancelling, so a second cancel() returns early.
    weakToast = null;
  }

  private static void launch(CharSequence sequence, int duration, RunCaller.With<Toast> listener) {
    if(TextUtils.isEmpty(sequence)){
      return;
    }
    Toast toast = Toast.makeText(AppContext.getContext(), sequence, duration);
    if (toast == null) {
      return;
    }
    // Held weakly. If the toast has already been collected, cancel() just skips it.
    weakToast = new WeakReference<>(toast);
    if (listener != null) {
      // The listener runs before show(), so it can still adjust the toast. Anything it throws is
      // printed and the toast is shown anyway.
      try {
        listener.call(toast);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    toast.show();
  }
}
