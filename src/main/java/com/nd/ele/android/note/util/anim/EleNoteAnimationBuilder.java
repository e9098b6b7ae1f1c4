/*
 * Builds the notes' fade-in: an AnimationSet holding one alpha animation from 0.2 to 1.0, lasting
 * 500 ms and eased by ScrollInterpolator.
 */
package com.nd.ele.android.note.util.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.nd.ele.android.note.util.anim.interpolator.ScrollInterpolator;

/**
 * 笔记的动画Builder
 */

@SuppressWarnings("all")
public class EleNoteAnimationBuilder {

    public static AnimationSet buildAlphaInAnimation(Context context) {
        // The context is otherwise unused, but a null one yields a null set, so callers must check
        // the result.
        if (context == null) {
            return null;
        }
        // true makes the child animation share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.2f, 1.0f);
        animationSet.addAnimation(animation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new ScrollInterpolator());

        return animationSet;
    }


    private EleNoteAnimationBuilder() {

    }
}
