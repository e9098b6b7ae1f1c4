package com.nd.sdp.spanner.core.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.AppBinder;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ImageUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.VisualUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * base activity
 *
 * Activity 的基类
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseActivity extends CommonBaseCompatActivity {

  /**
   * rx disposable stack frame
   */
  protected final CompositeDisposable mRxDisposer = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // rendering
    if (getLayoutId() != 0) {
      // A layout ID of 0 skips setContentView, leaving the content to the subclass.
      setContentView(getLayoutId());
    }
    // Parameters are bound before both hooks, so onWouldCreated and onAfterCreated already see
    // injected values.
    mountInstance(savedInstanceState);
    // life cycle
    onWouldCreated(savedInstanceState);
    onAfterCreated(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // clear all disposable
    if (mRxDisposer != null) {
      // clear() disposes every subscription but leaves the composite usable. It runs before
      // super.onDestroy().
      mRxDisposer.clear();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    FragmentManager manager = getSupportFragmentManager();
    if (manager != null) {
      List<Fragment> fragments = manager.getFragments();
      if (!CollectionUtils.isEmpty(fragments)) {
        // Back is offered to top-level visible BaseFragments in getFragments() order. The first
        // one returning true consumes it. Child fragments are not asked.
        for (Fragment fragment : fragments) {
          if (fragment instanceof BaseFragment
              && VisualUtils.isVisible(fragment)
              && ((BaseFragment) fragment).onBackPressed()) {
            return;
          }
        }
      }
    }
    super.onBackPressed();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Runs after super, so outState already holds the framework state. On recreation,
    // mountParameter uses this Bundle in place of the intent extras.
    AppBinder.guard(this, outState);
  }

  /**
   * 使用沉浸式样式
   *
   * @param pic 背景图片
   */
  protected void useImmersiveStyle(Drawable pic) {
    // A non-null getParent() means the activity is embedded in another one, and status bar styling
    // is skipped.
    boolean isAlone = getParent() == null;
    if (getWindow() == null || !isAlone) {
      return; // 非单体中的沉浸式样式调整不可用
    }
    // Below API 23, or with no image, only the image is applied and the status bar icon mode stays
    // unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || pic == null) {
      AppUtils.setStatusBarImage(this, pic);
    } else {
      // Palette generates asynchronously. On API 23+, the image is applied only once a dominant
      // swatch is found.
      Palette.from(ImageUtils.drawable2Bitmap(pic)).generate(palette -> {
        if (palette == null) {
          return;
        }
        //获取到图标主体颜色
        Palette.Swatch mostPopularSwatch = palette.getDominantSwatch();
        if (mostPopularSwatch == null) {
          return;
        }
        //根据颜色调整状态栏
        AppUtils.setStatusBarImage(this, pic); // 替换图像可以先做好
        double luminance = ColorUtils.calculateLuminance(mostPopularSwatch.getRgb());
        // Luminance runs from 0 to 1. White (1.0) counts as light. Mid-gray #808080 is about 0.22,
        // so it counts as dark.
        AppUtils.setStatusBarLight(this, luminance >= 0.5); // 如果是深色，图标设置亮白色
      });
    }
  }

  /**
   * 使用沉浸式样式，沉浸式样式无法分析实时图片。直接通过 ResId 对应的颜色分析进行沉浸式样式配置
   *
   * @param backgroundColorId 背景颜色资源 ID
   */
  protected void useImmersiveStyle(int backgroundColorId) {
    boolean isAlone = getParent() == null;
    if (getWindow() == null || !isAlone) {
      return; // 非单体组件中的沉浸式样式调整不可用
    }
    // 配置状态栏为本应用的主题色
    AppUtils.setStatusBarColor(this, backgroundColorId);
    // A color ID of 0 skips the icon mode change.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && backgroundColorId != 0) {
      int color = AppContext.getColor(backgroundColorId);
      double luminance = ColorUtils.calculateLuminance(color);
      // 如果是深色，图标设置亮白色
      AppUtils.setStatusBarLight(this, luminance >= 0.5);
    }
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
    // Saved state wins over intent extras. source stays null when there is no saved state and no
    // extras, and null is passed on to AppBinder.build.
    Bundle source = saved;
    if (saved == null) {
      Intent intent = getIntent();
      if (intent != null) {
        Bundle production = intent.getExtras();
        if (production != null) {
          // The extras are copied into a new Bundle instead of being passed to AppBinder.build
          // directly.
          source = new Bundle();
          source.putAll(production);
        }
      }
    }
    AppBinder.build(this, source);
  }

  /**
   * Return 0 to skip setContentView in onCreate.
   */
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

}
