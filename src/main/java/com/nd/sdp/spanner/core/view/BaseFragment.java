package com.nd.sdp.spanner.core.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.sdp.spanner.core.AppBinder;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.VisualUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import io.reactivex.disposables.CompositeDisposable;

/**
 * base fragment
 *
 * Fragment 基类
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseFragment extends Fragment {

  /**
   * rx disposable stack frame
   */
  protected final CompositeDisposable mRxDisposer = new CompositeDisposable();
  /**
   * context root view
   */
  private View mRootView;
  /**
   * rendering root ware
   * <p>
   * 暂存 onCreateView 时的父容器，当 rootView 没有父容器时可通过它获取
   */
  private ViewGroup mRootWare;
  /**
   * status mark, if true, load completed
   * <p>
   * 当前加载组件是否完成，即 {@link #onViewCreated(View, Bundle)} 是否执行
   */
  private boolean isReadyCreated;
  /**
   * status mark, if true, first load component
   * <p>
   * 当前加载组件是否第一次加载（恢复之前缓存状态，给 View 填充视图）
   */
  private boolean isFirstCreated;
  /**
   * status mark, if true, component is trust visible
   * <p>
   * 当前组件的可视化，包含了 宿主 Activity 的可视性，是本组件可观测的真实可视化【信仰】
   */
  private boolean isTrustVisible;
  /**
   * status mark, if true, the first set false visible
   * <p>
   * 当前是否是第一次可视化展示
   */
  private boolean isFirstVisible;
  /**
   * status mark, if true
   * <p>
   * 组件是否在第一次可视判定中，确认是可视的。
   */
  private boolean isEarlyVisible;

  @Override
  public void onActivityCreated(Bundle saved) {
    super.onActivityCreated(saved);

    // Runs only after onViewCreated for the current view. The hooks run again on every view
    // recreation.
    if (!isReadyCreated) {
      return; // 没有初始化完成，直接中断
    }
    // mount parameter
    if (isFirstCreated) {
      // Parameters are mounted only when the root view was freshly inflated. A reused root view
      // keeps its earlier binding.
      mountInstance(saved);
    }
    // render
    onWouldCreated(saved);
    onAfterCreated(saved);
    // visible callback
    if (isFirstVisible) {
      // If this is the first visible pass, only onFirstVisible is called here, not
      // onChangeVisible(true).
      onFirstVisible();   // startup
    } else if (isTrustVisible) {
      onChangeVisible(true); // tips
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (!isReadyCreated) {
      isReadyCreated = true; // Init Status Finish
      // The non-strict check is used because the view has no window yet, and Fragment.isVisible()
      // would return false.
      isTrustVisible = VisualUtils.isVisible(BaseFragment.this, false);
      // Visible Early Remark
      if (!isEarlyVisible && isTrustVisible) {
        isEarlyVisible = true;
        isFirstVisible = true;
      }
    }
    // Flags are set before super.onViewCreated(), so subclass overrides that call super first see
    // them.
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The root view survives onDestroyView and is reused until onDestroy. mRootWare is stored only
    // on the first inflate.
    isFirstCreated = mRootView == null;
    if (isFirstCreated) {
      // attachToRoot is false, so the container only supplies layout params.
      mRootView = inflater.inflate(getLayoutId(), mRootWare = container, false);
    } else {
      // A view can have only one parent. It must be detached from its old container before being
      // returned again, or adding it throws IllegalStateException.
      ViewGroup parentWare = (ViewGroup) mRootView.getParent();
      if (parentWare != null) {
        parentWare.removeView(mRootView);
      }
    }
    return mRootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before the view is ready, the hint is only stored by super, and onViewCreated later computes
    // the state. Callbacks fire only when the full check actually changes isTrustVisible.
    if (isReadyCreated && isVisibleToUser != isTrustVisible) {
      // ready to call visible
      boolean isVisible = VisualUtils.isVisible(BaseFragment.this, false);
      if (isTrustVisible != isVisible) {
        isTrustVisible = isVisible;
        // True only for the first transition to visible in this instance.
        isFirstVisible = !isEarlyVisible && isVisible;
        if (isFirstVisible) {
          isEarlyVisible = true;
          onFirstVisible();
        }
        // On the first visible transition, onFirstVisible is followed by onChangeVisible(true).
        onChangeVisible(isVisible);
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The condition !hidden is the candidate visibility and is compared with the current state, as
    // in setUserVisibleHint.
    if (isReadyCreated && !hidden != isTrustVisible) {
      // ready to call visible
      boolean isVisible = VisualUtils.isVisible(BaseFragment.this, false);
      if (isTrustVisible != isVisible) {
        isTrustVisible = isVisible;
        isFirstVisible = !isEarlyVisible && isVisible;
        if (isFirstVisible) {
          isEarlyVisible = true;
          onFirstVisible();
        }
        onChangeVisible(isVisible);
      }
    }
  }

  @Override
  public void onDestroy() {
    // clear all disposable
    if (mRxDisposer != null) {
      // Subscriptions are cleared and the retained root view is dropped, so a later onCreateView
      // inflates afresh.
      mRxDisposer.clear();
    }
    if (mRootView != null) {
      mRootView = null;
    }
    if (mRootWare != null) {
      mRootWare = null;
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // view resource release
    isReadyCreated = false;
    isFirstCreated = false;
    isTrustVisible = false;
    isFirstVisible = false;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Runs after super. On recreation, mountParameter then uses this Bundle instead of extras and
    // arguments.
    AppBinder.guard(this, outState);
  }

  /**
   * get current body rootView
   */
  @SuppressWarnings("unchecked")
  public <V extends View> V getRootView() {
    return (V) mRootView;
  }

  /**
   * get current body parent
   */
  @SuppressWarnings("unchecked")
  public <GW extends ViewGroup> GW getRootWare() {
    // Prefers the container from the first inflate, otherwise the root view's current parent.
    // Returns null before any inflate.
    if (mRootWare != null) {
      return (GW) mRootWare;
    } else if (mRootView != null) {
      return (GW) mRootView.getParent();
    }
    return null;
  }

  /**
   * find target child panel
   */
  @SuppressWarnings("unchecked")
  public <V extends View> V findViewById(int resId) {
    // 1. sub view find
    View findComponent = mRootView != null ? mRootView.findViewById(resId) : null;
    if (findComponent != null) {
      return (V) findComponent;
    }
    // 2. parent activity find
    Activity parent = getActivity();
    if (parent != null) {
      // Falls back to the host activity, so the result may lie outside this fragment. Returns null
      // if neither has the ID.
      findComponent = parent.findViewById(resId);
    }
    return (V) findComponent;
  }

  /**
   * 当前组件是否处于真正可视状态
   */
  protected boolean isTrustVisible() {
    return isTrustVisible;
  }

  /**
   * 当前组件是否是第一次
   */
  protected boolean isFirstCreated() {
    return isFirstCreated;
  }

  /**
   * 当前组件是否是第一次可视
   */
  protected boolean isFirstVisible() {
    return isFirstVisible;
  }

  /**
   * 文本消息提示
   *
   * @param sequence 待提示文本
   * @see ToastUtils#show(CharSequence)
   */
  public void showMessage(CharSequence sequence) {
    ToastUtils.show(sequence);
  }

  /**
   * 文本消息提示
   *
   * @param sequence 待提示文本
   * @param duration 提示时长，通常为 {@code Toast#LENGTH_SHORT} 或 {@code Toast#LENGTH_LONG}
   * @see ToastUtils#show(CharSequence, int)
   */
  protected void showMessage(CharSequence sequence, int duration) {
    ToastUtils.show(sequence, duration);
  }

  /**
   * 文本消息提示
   *
   * @param sequence 待提示文本
   * @param duration 提示时长，通常为 {@code Toast#LENGTH_SHORT} 或 {@code Toast#LENGTH_LONG}
   * @param with     创建成功后的回调
   * @see ToastUtils#show(CharSequence, int, RunCaller.With)
   */
  protected void showMessage(CharSequence sequence, int duration, RunCaller.With<Toast> with) {
    ToastUtils.show(sequence, duration, with);
  }

  /**
   * 资源消息提示
   *
   * @param messageRes 待提示文本的资源 ID
   * @see ToastUtils#show(int)
   */
  protected void showMessage(int messageRes) {
    ToastUtils.show(messageRes);
  }

  /**
   * 资源消息提示
   *
   * @param messageRes 待提示文本的资源 ID
   * @param duration   提示时长，通常为 {@code Toast#LENGTH_SHORT} 或 {@code Toast#LENGTH_LONG}
   * @see ToastUtils#show(int, int)
   */
  protected void showMessage(int messageRes, int duration) {
    ToastUtils.show(messageRes, duration);
  }

  /**
   * 资源消息提示
   *
   * @param messageRes 待提示文本的资源 ID
   * @param duration   提示时长，通常为 {@code Toast#LENGTH_SHORT} 或 {@code Toast#LENGTH_LONG}
   * @param with       创建成功后的回调
   * @see ToastUtils#show(int, int, RunCaller.With)
   */
  protected void showMessage(int messageRes, int duration, RunCaller.With<Toast> with) {
    ToastUtils.show(messageRes, duration, with);
  }

  /**
   * build to activity bind parameter
   *
   * @param saved cover instance state
   */
  void mountInstance(Bundle saved) {
    mountParameter(saved);
  }

  /**
   * build to activity bind parameter
   * <p>
   * 优先使用 saved 参数，其次使用宿主传递参数
   *
   * @param saved cover instance state
   */
  void mountParameter(Bundle saved) {
    // With saved state, only that Bundle is used. Otherwise activity extras are merged first and
    // fragment arguments overwrite duplicate keys. For example, extra "id"=1 and argument "id"=2
    // give 2. source stays null if neither exists.
    Bundle source = saved;
    if (saved == null) {
      Activity activity = getActivity();
      Intent intent;
      if (activity != null && (intent = activity.getIntent()) != null) {
        Bundle production = intent.getExtras();
        if (production != null) {
          if (source == null) {
            source = new Bundle();
          }
          source.putAll(production);
        }
      }
      Bundle arguments;
      // Arguments are read even without a host activity.
      if ((arguments = getArguments()) != null) {
        if (source == null) {
          source = new Bundle();
        }
        source.putAll(arguments);
      }
    }
    AppBinder.build(this, source, mRootView);
  }

  protected abstract int getLayoutId();

  /**
   * 第一步，恢复必要的数据
   * <p>
   * 在此你可以使用从本地进行数据恢复，也可以在获取网络数据之前重置 UI 布局
   *
   * @param saved cover instance state
   */
  protected void onWouldCreated(Bundle saved) {}

  /**
   * 第二步，恢复成功之后开始分配职责，以及拉取数据显示刷新内容
   *
   * @param saved cover instance state
   */
  protected abstract void onAfterCreated(Bundle saved);

  /**
   * 当前 Fragment 可视化变化回调 <p>
   * changed from = {@link #isEarlyVisible} ? ( visible ? {@code gone2visible} : {@code visible2gone} ) :
   * {@link #isEarlyVisible} = true
   * <p>
   * 触发条件是数据已经加载完成（{@link #onActivityCreated(Bundle)} 已结束 且 第一次可视化算法认定（{
   * {@link VisualUtils#isVisible(Fragment, boolean)}的条件，Activity 可视化状态为 true，并且
   * setUserVisibleHint 的调用为 true），即组件是可视的，并且不是第一次的，为取反之后 visible
   * <p>
   *
   * @param isVisible 当前组件是否是真正可视化状态
   */
  protected void onChangeVisible(boolean isVisible) {}


  /**
   * 当第一次可视化触发时回调 <p>
   * changed from = {@link #isEarlyVisible} ? ( visible ? {@code gone2visible} : {@code visible2gone} ) :
   * {@link #isEarlyVisible} = true
   * <p>
   * 触发条件是数据已经加载完成（{@link #onActivityCreated(Bundle)} 已结束 且
   * 第一次可视化算法认定（{@link VisualUtils#isVisible(Fragment, boolean)}）的条件，Activity
   * 可视化状态为 true，并且 setUserVisibleHint 的调用为 true），即组件是可视的，并且是第一次的
   * <p>
   */
  protected void onFirstVisible() {}

  /**
   * 当宿主按下返回键时，可事先获取一次机会在之前处理
   *
   * @return true: 处理完毕 false: 让系统处理完毕
   */
  public boolean onBackPressed() {
    // Returning false lets the activity continue to other fragments or the default back handling.
    return false;
  }

}
