/*
 * Base for bottom-positioned dialogs: subclasses supply a layout id, and onCreate applies it with
 * an animation, gravity and a width that is recomputed on every global layout and configuration
 * change. The dialog is its own lifecycle owner, marking STARTED in onStart and DESTROYED in
 * onStop. At construction it subscribes to the host activity's configuration changes, and onStop
 * unsubscribes. If the host is in picture-in-picture mode at that point, it asks the conference
 * delegate to return to the conference activity. show refuses to open over a finishing activity.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.nd.rtc.client.layout.everything.IContext;
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged;
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.ScreenUtils;
import com.nd.rtc.client.ui.utils.ViewUtils;
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate;
import com.nd.rtc.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BaseDialog extends Dialog implements LifecycleOwner, IOnActivityConfigurationChanged {

    private static String TAG = "BaseDialog";
    /**
     * Exposed through getLifecycle, so observers tied to this dialog start and end with its
     * onStart and onStop.
     */
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Last width passed to setLayout; it starts at zero so the first layout call applies a width.
     */
    private int mDialogWidth = 0;
    /**
     * Held weakly so a lingering dialog does not keep the activity alive; it stays null when the
     * context is not a FragmentActivity, and getHost then returns null.
     */
    WeakReference<FragmentActivity> mHostWeakRef;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.ndrtc_common_dialog);
        if (context instanceof FragmentActivity) {
            this.mHostWeakRef = new WeakReference<>((FragmentActivity) context);
        }
        checkInPicInPicMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        final Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ndrtc_common_dialog_animation);
        if (ScreenUtils.isLandscape(getContext())) {
            dialogWindow.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        setDialogLayout(dialogWindow);
        // Re-run on each global layout so a display size change resizes the dialog; the width
        // check inside keeps repeated calls cheap.
        dialogWindow.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setDialogLayout(dialogWindow);
            }
        });
        setCancelable(false);
        // Placed after setCancelable(false): in the platform Dialog, turning on touch-outside
        // cancel also turns cancelable back on.
        setCanceledOnTouchOutside(true);

    }

    /**
     * Width is the shorter screen side, so the dialog keeps a portrait-sized width in landscape,
     * and tablets use four fifths of it. For example, 2340x1080 gives 1080 on a phone, and
     * 2560x1600 gives 1280 on a tablet.
     */
    private void setDialogLayout(Window window) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        if (ScreenUtils.isTablet(getContext())) {
            screenWidth = screenWidth * 4 / 5;
        }
        // Calls setLayout only when the width changed, so the relayout it causes does not keep
        // re-triggering the global layout listener.
        if (mDialogWidth != screenWidth) {
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogWidth = screenWidth;
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, getClass().getSimpleName() + ":onStart");
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    /**
     * Runs from the constructor, so the subscription and any return to the conference activity
     * happen before the dialog is shown.
     */
    private void checkInPicInPicMode() {
        Activity activity = ViewUtils.contextToActivity(getContext());
        if (activity instanceof IContext) {
            IContext context =(IContext)activity;
            context.subscribeActivityConfigurationChanged(this);
            if (context.isInPicInPicMode()) {
                Logger.info(TAG, getClass().getSimpleName() + ":checkInPicInPicMode isInPictureInPictureMode return conference activity ");
                ConferenceActivityDelegate.getInstance().returnActivity(activity,
                        ConferenceManager.getInstance().getConferenceService().getConfParams(),
                        ConferenceManager.getInstance().getConferenceService().getConfOptions());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setDialogLayout(getWindow());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(TAG, getClass().getSimpleName() + ":onStop");
        // Goes straight to DESTROYED on stop, so lifecycle-bound observers end each time the
        // dialog is hidden.
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        Activity activity = ViewUtils.contextToActivity(getContext());
        if(activity instanceof IContext){
            ((IContext) activity).unSubscribeActivityConfigurationChanged(this);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    protected FragmentActivity getHost() {
        if (mHostWeakRef != null) {
            return mHostWeakRef.get();
        }
        return null;
    }

    @Override
    public void show() {
        // The host activity is resolved through any context wrappers before checking.
        Activity hostActivity = ViewUtils.contextToActivity(getContext());
        if (hostActivity != null && hostActivity.isFinishing()) {
            Logger.warn(TAG, getClass().getSimpleName() + ":activity is finishing, don't show dialog");
            return;
        }
        super.show();
    }

    /**
     * Dismisses at once, then runs the runnable on the main thread after the medium animation time
     * in milliseconds, letting the exit animation play first.
     */
    public void dismissWithRunnable(Runnable runnable) {
        dismiss();
        SchedulersUtils.INSTANCE.runOnMainThread(runnable, null,
                getContext().getResources().getInteger(R.integer.ndrtc_config_mediumAnimTime), TimeUnit.MILLISECONDS);
    }
}
