package com.nd.sdp.spanner.core.utils;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

/**
 * Visual Utils
 *
 * 视觉工具组件
 */
public final class VisualUtils {

  /**
   * 获取 View 的第一个符合条件的上级组件
   *
   * @param component 当前组件
   * @param pType     目标上级组件类型
   * @param <P>       具体的上级组件类型
   * @return 满足条件的上级
   */
  public static <P extends ViewParent> P findParent(View component, Class<P> pType) {
    // The search starts at the parent, so the view itself is never returned even if it matches
    // pType.
    return component != null && pType != null
            ? findParent(component.getParent(), pType)
            : null;
  }

  /**
   * 获取 ViewParent 的第一个符合条件的上级组件
   *
   * @param component 当前组件
   * @param pType     目标上级组件类型
   * @param <P>       具体的上级组件类型
   * @return 满足条件的上级
   */
  public static <P extends ViewParent> P findParent(ViewParent component, Class<P> pType) {
    // Walks up one level per call until a match is found or getParent() returns null. Recursion
    // depth equals the hierarchy depth.
    if (component == null || pType == null) {
      return null;
    } else if (pType.isInstance(component)) {
      //noinspection unchecked
      return (P) component;
    }
    return findParent(component.getParent(), pType);
  }

  /**
   * 判断当前组件是否可视
   *
   * @param component 当前组件
   * @return true - 当前组件可视
   */
  public static boolean isVisible(View component) {
    // Only VISIBLE returns true. INVISIBLE and GONE return false, and ancestor visibility is not
    // checked.
    return component != null && component.getVisibility() == View.VISIBLE;
  }

  /**
   * 判断当前 Fragment 是否可视，这一是是针对 ViewPager 这一类滑动的组件而言，会出现神同 Fragment 的 UserVisibleHint
   *
   * @param fragment 当前 Fragment
   * @return true - Fragment 可视
   */
  public static boolean isVisible(Fragment fragment) {
    // Strict by default.
    return isVisible(fragment, true);
  }

  /**
   * 判断当前 Fragment 是否可视，这一是是针对 ViewPager 这一类滑动的组件而言，会出现神同 Fragment
   * 的 UserVisibleHint strict 是参数，算法不一样，是对于可视判定算法的界定
   *
   * @param fragment 当前 Fragment
   * @param strict   true - 要求 Fragment 已经连接到了 Activity 并且宿主组件（Activity）可视
   *                 false - 要求 Fragment 已经连接到了 Activity 并且自己不 hidden，
   *                 如果是 tab 切换，也会认为是 visible 为 true
   * @return true - Fragment 可视
   */
  public static boolean isVisible(Fragment fragment, boolean strict) {
    if (fragment == null) {
      return false;
    }
    boolean isTrustVisible = fragment.getUserVisibleHint();
    if (strict) {
      // Fragment.isVisible() also requires the view to be attached to a window with VISIBLE
      // visibility.
      return isTrustVisible && fragment.isVisible();
    }
    // No window-attachment check, so this can be true as early as onViewCreated.
    return isTrustVisible && fragment.isAdded() && isVisible(fragment.getView()) && !fragment.isHidden();
  }
}
