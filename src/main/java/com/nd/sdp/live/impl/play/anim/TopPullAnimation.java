package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar in from above and out again (the player page's tools bar).
 */
public class TopPullAnimation extends BaseAnimation {
    private static final long DURATION = 200;

    public TopPullAnimation(View view, IAnimationListener listener) {
        super(view, listener);
    }

    @Override
    protected Animation createShowAnimation() {
        return slide(-1f, 0f);
    }

    @Override
    protected Animation createHideAnimation() {
        return slide(0f, -1f);
    }

    private static Animation slide(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(DURATION);
        return animation;
    }
}
