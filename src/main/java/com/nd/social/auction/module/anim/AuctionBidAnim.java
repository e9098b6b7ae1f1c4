/*
 * Drives the bid animation: each addAnim call queues an AnimatorSet that moves one view on its
 * vertical translation. The first set only slides the view in from -100 to 0. Every later set
 * slides it out from 0 to 100 and then back in from -100 to 0. Only one set runs at a time, and a
 * shared end listener starts the next queued set. The caller's onRefresh fires when the content
 * should change: as the first slide-in starts, or once a later slide-out ends.
 */
package com.nd.social.auction.module.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 继续出价动画
 */
public class AuctionBidAnim {

    private static final String ANIM_VIEW_KEY = "view";
    private static final long ANIM_DURATION = 300; // 动画时间

    /**
     * True until the first set is built, so only the first animation skips the slide-out.
     */
    private boolean mIsFirstAnim = true;

    private AnimatorSet mCurAnimatorSet;
    /**
     * Queue of pending sets; the head is the running one and stays in the list until its end
     * callback removes it.
     */
    private List<AnimatorSet> mAnimators = new ArrayList<>();
    /**
     * Holds the animated view under ANIM_VIEW_KEY; cancel clears it, and an empty map tells the
     * end listener to stop the chain.
     */
    private WeakHashMap<String, View> mAnimViewMap = new WeakHashMap<>();
    private Animator.AnimatorListener mAnimListener;
    private Animator.AnimatorListener mOutListener;
    private Animator.AnimatorListener mInListener;

    private OnBidAnimListener mListener;

    public AuctionBidAnim(View objectView, OnBidAnimListener listener) {
        mAnimViewMap.put(ANIM_VIEW_KEY, objectView);
        mListener = listener;
    }

    /**
     * 添加动画
     */
    public void addAnim() {
        View view = mAnimViewMap.get(ANIM_VIEW_KEY);
        AnimatorSet anim = new AnimatorSet();

        // The first call has nothing on screen to move out, so it plays only the slide-in and
        // fires onRefresh as it starts.
        if (mIsFirstAnim) {
            ObjectAnimator inAnim = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
            inAnim.setDuration(ANIM_DURATION);
            inAnim.addListener(getInAnimatorListener());

            anim.play(inAnim);
            mIsFirstAnim = false;
        } else {
            ObjectAnimator inAnim = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
            ObjectAnimator outAnim = ObjectAnimator.ofFloat(view, "translationY", 0, 100);

            inAnim.setDuration(ANIM_DURATION);
            outAnim.setDuration(ANIM_DURATION);
            outAnim.addListener(getOutAnimatorListener());

            // Out plays before in, and onRefresh fires from the out listener when the out half
            // ends, so the content changes while the view is off its resting place.
            anim.play(outAnim).before(inAnim);
        }

        mAnimators.add(anim);
        // Another set is already running, so this one just waits; the end listener starts it
        // later. Example: A is added and starts; B and C are added and wait; when A ends it is
        // removed and B starts.
        if (mAnimators.size() > 1) {
            return;
        }

        // The chain listener is attached only when a set is about to start, so no set gets it
        // twice.
        anim.addListener(getAnimatorSetListener());
        anim.start();
        mCurAnimatorSet = anim;
    }

    /**
     * 取消动画
     */
    public void cancel() {
        // Cleared before cancel because cancel also triggers onAnimationEnd, and the missing view
        // makes that callback return without starting the next queued set.
        mAnimViewMap.clear();
        if (mCurAnimatorSet != null) {
            mCurAnimatorSet.cancel();
        }
    }

    /**
     * Built lazily and shared by every set in the queue, so the same instance drives the whole
     * chain.
     */
    private Animator.AnimatorListener getAnimatorSetListener() {
        if (mAnimListener == null) {
            mAnimListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (mAnimViewMap.get(ANIM_VIEW_KEY) == null) {
                        return;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mAnimViewMap.get(ANIM_VIEW_KEY) == null) {
                        return;
                    }

                    // Guards against an end callback arriving when the queue is already empty.
                    if (mAnimators.size() == 0) {
                        return;
                    }

                    // Drops the set that just ended; if nothing else is waiting, the chain stops
                    // until the next addAnim call.
                    mAnimators.remove(0);
                    if (mAnimators.size() == 0) {
                        return;
                    }

                    AnimatorSet set = mAnimators.get(0);
                    if (set == null) {
                        return;
                    }

                    // Reuses this same listener so the next set, when it ends, advances the queue
                    // in turn.
                    set.addListener(mAnimListener);
                    set.start();
                    mCurAnimatorSet = set;
                }
            };
        }
        return mAnimListener;
    }

    /**
     * Listener for the slide-in of the first set only; it asks for a refresh as that slide-in
     * starts.
     */
    private Animator.AnimatorListener getInAnimatorListener() {
        if (mOutListener == null) {
            mOutListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return mOutListener;
    }

    /**
     * Listener for the slide-out of later sets; it asks for a refresh once the view has moved
     * fully out.
     */
    private Animator.AnimatorListener getOutAnimatorListener() {
        if (mInListener == null) {
            mInListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return mInListener;
    }

    /**
     * Callback the owner implements to update the animated content at the right moment.
     */
    public interface OnBidAnimListener {

        /**
         * 通知刷新
         */
        void onRefresh();
    }
}
