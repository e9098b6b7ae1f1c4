/*
 * A text view that, on each setText, fades itself in, tells its listener it is visible, and starts
 * a three-second RxJava timer. When the timer fires on the main thread, it fades the view out and
 * reports visible false. mDisposable holds the pending timer, and every new text cancels it first,
 * so the countdown restarts from the latest text. Detaching drops the listener and cancels the
 * timer.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.AnimationHelper;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 一种特殊的TextView, 其只有在内容显示(可见性为可见)后持续展示3s再消失
 */
public class InstantTips extends AppCompatTextView {

    /**
     * Handle of the pending hide timer, set to null by doAfterTerminate once the timer completes
     * or fails.
     */
    Disposable mDisposable;

    OnVisibleChangeListener mVisibleChangeListener;

    public InstantTips(Context context) {
        super(context);
    }

    public InstantTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        // Text set at 0s and again at 2s therefore hides at 5s, not at 3s.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChanged(true);
        }

        AnimationHelper.animate(this, true , R.anim.ndrtc_fade_in);

        // 延迟3s后通知消失
        mDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mDisposable = null)
                .subscribe(
                        (Long aLong) -> {
                            // observeOn puts this on the main thread, where view animations must
                            // run.
                            AnimationHelper.animate(this, false, R.anim.ndrtc_fade_out);
                            if (mVisibleChangeListener != null)
                                mVisibleChangeListener.onVisibleChanged(false);
                        },
                        error -> Logger.error("InstantTips", "delay onVisibleChanged failed", error)
                );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mVisibleChangeListener = null;
        // dispose does not trigger doAfterTerminate, so the field keeps the disposed handle;
        // disposing it again later has no further effect.
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }

    public void setVisibleChangeListener(OnVisibleChangeListener visibleChangeListener) {
        mVisibleChangeListener = visibleChangeListener;
    }

    interface OnVisibleChangeListener {
        void onVisibleChanged(boolean isVisible);
    }

}
