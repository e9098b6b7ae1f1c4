/*
 * Base for the conference screens. Each time one starts, it asks the conference manager whether it
 * is initialized and finishes itself if not. While resumed it keeps the screen on, and it passes
 * activity results to every attached fragment. Subclasses can call hideBottomUIMenu for immersive
 * fullscreen; its system-UI listener hides the bars again 2.5 s after they reappear, using one
 * runnable that onDestroy also cancels. On Android versions below 9, onDestroy clears
 * input-method-manager fields that still point at a view of this activity.
 */
package com.nd.rtc.client.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.InConferenceService;
import com.nd.rtc.logger.Logger;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created only on the first hideBottomUIMenu call. Once it is non-null, later calls just
     * reapply the visibility flags and do not add the translucent-navigation flag or a second
     * listener.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener;
    /**
     * Created lazily and then reused, so removeCallbacks can cancel an earlier pending post before
     * a new one, and onDestroy can cancel whatever is still queued.
     */
    private Runnable mHideBottomUIMenuRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(this.getClass().getSimpleName(), "onNewIntent");
        // Replaces the stored intent so that later getIntent calls see this intent's action and
        // extras instead of the one that first created the activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than onCreate, so the check runs again every time the activity
        // becomes visible, not only when it is first created.
        final boolean init = ConferenceManager.getInstance().checkInitialized(this);
        if (!init) {
            Logger.info(this.getClass().getSimpleName(), "finish due to not initialized");
            // finish only asks for the activity to close; onStart still returns normally and the
            // lifecycle then moves on toward onDestroy.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在当前的Activity上加上FLAG_KEEP_SCREEN_ON标志，保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; on API 28 and above the helper returns without doing
        // anything.
        fixInputMethodManagerLeak(this);
        if (mHideBottomUIMenuRunnable != null) {
            // Removes a pending re-hide so it cannot fire after the activity is gone; the
            // runnable's own isFinishing check is a second guard.
            getWindow().getDecorView().removeCallbacks(mHideBottomUIMenuRunnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(getClass().getSimpleName(), "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Each fragment receives every result this activity gets, whichever fragment started the
        // request, so a fragment must filter by requestCode itself.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (final Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public InConferenceService getInConferenceService() {
        return ConferenceManager.getInstance().getInConferenceService();
    }


    /**
     * 隐藏虚拟按键，使其变为沉浸模式
     */
    protected void hideBottomUIMenu() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept final so the listener and the delayed runnable below post to and read from this
        // same decor view.
        final View decorView = getWindow().getDecorView();
        // IMMERSIVE, unlike the sticky variant, lets a user swipe bring the bars back and report a
        // visibility change, which the listener below answers. The LAYOUT_* flags keep content
        // laid out as if the bars were hidden, so the layout does not jump when they show.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        if (mOnSystemUiVisibilityChangeListener == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Runs on every system-UI visibility change, but acts only when the FULLSCREEN bit is
            // clear. For example, visibility 0 after a swipe gives 0 & FULLSCREEN == 0, which
            // schedules a re-hide; a value with the bit set is ignored.
            mOnSystemUiVisibilityChangeListener = visibility -> {
                // 状态栏重新显示时，延迟一段时间后再次隐藏
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    if (mHideBottomUIMenuRunnable == null) {
                        mHideBottomUIMenuRunnable = () -> {
                            // Skips re-hiding when the activity is already finishing, so the
                            // window flags are not touched while it is being torn down.
                            if (isFinishing()) {
                                return;
                            }
                            // Calling this again only reapplies the flags, because the listener
                            // field is already set.
                            hideBottomUIMenu();
                        };
                    }
                    // Removing the callback before posting restarts the 2500 ms countdown, so
                    // several quick visibility changes lead to one re-hide, 2.5 s after the last
                    // of them.
                    decorView.removeCallbacks(mHideBottomUIMenuRunnable);
                    decorView.postDelayed(mHideBottomUIMenuRunnable, 2500);
                }
            };
            //监听SystemUI是否被打开
            decorView.setOnSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
        }
    }


    /**
     * 修复InputMethodManager内存泄漏，在onDestroy()方法中调用
     */
    @SuppressWarnings("deprecation")
    public void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        //Android 9.0 (API 28) 及以上不执行修复
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }

        // Each name is looked up on the runtime class with getDeclaredField, which does not search
        // superclasses. A name that is not found throws, is caught below, and the loop moves on to
        // the next name.
        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                // The fields are not public, so reflective reads and writes need setAccessible
                // first.
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // instanceof is already false for null, so a null field is skipped here.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;

                    // Reference comparison: a field is cleared only when its view was created with
                    // exactly this context.
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，不要处理，也就不用继续for循环了
                        Log.d("ActivityUtil", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + context);
                        // The first field whose view has a different context ends the loop, so the
                        // names after it are not checked at all.
                        break;
                    }
                }
            } catch (Throwable t) {
                // Any reflective failure is printed and affects only the current field name.
                t.printStackTrace();
            }
        }
    }

    /**
     * 沉浸式状态栏的设置
     */
    protected void setStatusBarFullTransparent() {
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
        // setStatusBarColor takes effect. The layout flags let content draw under the now
        // transparent status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

}
