/*
 * Steps a value from from to to over a duration, one frame at a time, by reposting itself on the
 * given view, which it uses only for posting. The listener receives each computed value and is
 * told when the run ends. The first run only records the start time; later runs derive the value
 * from elapsed time and the interpolator.
 */
package nd.sdp.elearning.studytasks.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

public class MoveDistanceGetRunnable implements Runnable {

    private float from;
    private float to;
    private int mDuration;
    private Interpolator mInterpolator;

    private View mMoveView;
    private boolean mContinueRunning=true;
    private long mStartTime=-1;
    private float mCurrentLoc = -1;
    private OnMoveListener mOnMoveListener;
    private int  mTriggerId=-1;

    /**
     * @param from           开始位置
     * @param to             结束位置
     * @param duration       持续时间
     * @param interpolator   曲线参数
     * @param moveView       运动的view
     * @param onMoveListener 事件监听
     */
    public MoveDistanceGetRunnable(float from, float to, int duration, Interpolator interpolator, View moveView,
                                   OnMoveListener onMoveListener,int mTriggerId) {
        this.from = from;
        this.to = to;
        this.mDuration = duration;
        this.mInterpolator = interpolator;
        this.mMoveView = moveView;
        this.mOnMoveListener = onMoveListener;
        this.mTriggerId = mTriggerId;
    }

    private void postOnAnimation(View view, Runnable r) {
        // From API 16 the next run waits for the next animation frame; older versions wait 16 ms
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationOfApi16(view, r);
        } else {
            view.postDelayed(r, 16L);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postOnAnimationOfApi16(View view, Runnable r) {
        view.postOnAnimation(r);
    }

    @Override
    public void run() {
        if (mStartTime == -1) {
            //first called
            mStartTime = System.currentTimeMillis();
        } else {
            // Elapsed time scaled to 0..1000, computed in long arithmetic so fractions are
            // dropped; duration must be non-zero or the division throws. With duration 300 and 150
            // ms elapsed this is 500, so a linear interpolator from 0 to 200 gives 100.
            float normalizedTime = (1000 *
                    (System.currentTimeMillis() - mStartTime)) / mDuration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            final float deltaNormalizedTime = mInterpolator.getInterpolation(
                    normalizedTime / 1000);
            // At the end the value snaps exactly to to, so the float comparison below ends the
            // loop.
            float curLoc = normalizedTime >= 1000 ? to : from - (from - to)*deltaNormalizedTime;
            mCurrentLoc = curLoc;
            if(null != mOnMoveListener){
                mOnMoveListener.getCurLoc(mCurrentLoc);
            }
        }
        // stopAnim clears the flag and removes pending posts, so a stop between frames ends
        // without onMoveFinished being called.
        if (mContinueRunning && to != mCurrentLoc) {
            postOnAnimation(mMoveView, this);
        } else {
            if(null != mOnMoveListener){
                mOnMoveListener.onMoveFinished(mTriggerId);
            }

        }

    }

    /**
     * 滚动停止后的listener，线程中刷新新的位置
     */
    public interface OnMoveListener {
        void getCurLoc(float scrollingLoc);
        void onMoveFinished(int triggerId);
    }

    /**
     * 当手动强制停止时，调用该方法
     */
    public void stopAnim() {
        mContinueRunning = false;
        mMoveView.removeCallbacks(this);
    }
}
