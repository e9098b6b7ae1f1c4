package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows and hides a view of the player with an animation, telling its listener when the animation starts and ends.
 */
public abstract class BaseAnimation {
    protected final View view;
    protected final IAnimationListener listener;

    public interface IAnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        boolean breakWhenHide();

        void onAutoHideFinish();
    }

    protected BaseAnimation(View view, IAnimationListener listener) {
        this.view = view;
        this.listener = listener;
    }

    protected abstract Animation createShowAnimation();

    protected abstract Animation createHideAnimation();

    public void show() {
        run(createShowAnimation(), View.VISIBLE);
    }

    public void hide() {
        run(createHideAnimation(), View.GONE);
    }

    private void run(Animation animation, final int visibilityAtEnd) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibilityAtEnd);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
