/*
 * Plays a floating-heart praise effect inside a RelativeLayout. showPraiseEffect emits up to 15
 * ticks 100 ms apart and delivers them on the main thread. Each tick adds an ImageView with a
 * random drawable from PrivilegeManager. The view moves along a curve from BezierEvaluator, from a
 * start point near the bottom to a random point at the top of the effect band, fading out, and is
 * removed when its animation ends. Call prepareLayout first to set the start point. The path math
 * reads the size saved in onMeasure, so the view must be measured and wider than 50 px.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.business.PrivilegeManager;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

/**
 * 赞效果部分
 */
public class PraiseAnimationLayout extends RelativeLayout {

    private Context mContext;
    private RelativeLayout.LayoutParams lp;
    private Interpolator line = new LinearInterpolator();//线性插值器
    private Interpolator acc = new AccelerateInterpolator();//加速插值器
    private Interpolator dce = new DecelerateInterpolator();//减速插值器
    private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速差值器
    private Interpolator[] interpolators;//将插值器加入数组中
    private Random random = new Random();//生成随机数，为了让心形随机的设置不同的插值器
    /**
     * Height of the effect band in dp. init converts it to px, and getBezierValueAnimator may
     * later clamp that px value to the measured height.
     */
    private int maxEffectHeight = 150;//赞出来心形所能达到的最大高度
    private float maxEffectHeightPx;
    private int mWidth;
    private int mHeight;
    private float startX;
    private float startY;

    public PraiseAnimationLayout(Context context) {
        super(context);
        init(context);
    }

    public PraiseAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        PrivilegeManager.loadImage(mContext);

        lp = new RelativeLayout.LayoutParams(PrivilegeManager.privilegePicWidth, PrivilegeManager.privilegePicHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;

        // The px value is what all path math uses; the dp field is not read again.
        maxEffectHeightPx = DisplayUtil.dip2px(mContext, maxEffectHeight);
    }

    /**
     * The start point is later placed at (startX, mHeight - startY * 3). For example, with startY
     * 20 and mHeight 600 it starts at y 540.
     */
    public void prepareLayout(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The saved size drives getPointF and the start and end points. Hearts added before the
        // first measure pass would compute with zeros.
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
    }

    // 显示数目为count的赞效果
    public void showPraiseEffect(int count) {
        // Caps the number of hearts. For example, a count of 40 plays only 15.
        final int maxCount = 15;
        if (count > maxCount) {
            count = maxCount;
        }

        final int duration = 100;
        // 每隔 duration 毫秒发出一个序号，每个序号添加一颗心形
        Observable.zip(
                Observable.range(0, count),
                Observable.interval(duration, duration, TimeUnit.MILLISECONDS).take(count),
                new Func2<Integer, Long, Integer>() {
                    @Override
                    public Integer call(Integer integer, Long aLong) {
                        return integer;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Adds one heart per tick; the index value itself is not used.
                        addHeart();
                    }
                });
    }

    private void addHeart() {
        ImageView heart = new ImageView(getContext());

        //设置心形的图片资源
        heart.setImageDrawable(PrivilegeManager.getDrawables().get(random.nextInt(PrivilegeManager.getDrawables().size())));

        //加入容器中
        this.addView(heart);

        // The animator is built after addView so the heart is already a child when its position
        // starts changing.
        Animator set = getAnimator(heart);

        // Removes the heart when its animation ends, so finished hearts do not pile up in the
        // layout.
        set.addListener(new AnimEndListener(heart));
        //开启动画
        set.start();
    }

    private Animator getAnimator(View target) {
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(bezierValueAnimator);
        // Picks one of the four interpolators from init at random, so hearts in one burst move
        // with different speed curves.
        set.setInterpolator(interpolators[random.nextInt(4)]);
        set.setTarget(target);
        return set;
    }

    private ValueAnimator getBezierValueAnimator(View target) {

        //初始化一个BezierEvaluator
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));

        // This clamp runs after the control points above were computed with the earlier value. The
        // clamped value stays in the field for later hearts.
        if(this.maxEffectHeightPx > mHeight) {
            this.maxEffectHeightPx = mHeight;
        }
        //传入了起点 和 终点 的坐标值
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(startX, mHeight - startY * 3), new PointF(random.nextInt(getWidth()), mHeight - maxEffectHeightPx));

        //将心形 与 对应的path关联起来，这样心形就可以根据我们的Path走了
        animator.addUpdateListener(new BezierListener(target));
        animator.setTarget(target);
        // Each heart flies and fades over 2000 ms.
        animator.setDuration(2000);
        return animator;
    }

    //获取中间两个点的位置。
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        // x falls in [0, mWidth - 50), and nextInt needs mWidth above 50 to have a positive bound.
        pointF.x = random.nextInt(mWidth - 50);//减去50，是为了控制 x轴活动范围
        // The random offset is divided as an int before the band top is added. With mHeight 800
        // and a band of 300, scale 2 gives y in [500, 650) and scale 1 gives [500, 800).
        pointF.y = random.nextInt((int) (maxEffectHeightPx)) / scale + mHeight - maxEffectHeightPx;//将点的位置限制在 y轴 最大效果高度以内的区域，
        // 当scale 为2时 是第一个点 为 1 时是第二个点,这样就有了曲线感
        return pointF;
    }

    /**
     * Removes the animated heart from this layout once its animator finishes.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            PraiseAnimationLayout.this.removeView(target);
        }
    }

    //ValueAnimator.AnimatorUpdateListener的实现类
    private static class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给 view 这样就能让爱心随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();

            // setX and setY take absolute positions within the parent, so the PointF values are
            // layout coordinates.
            target.setX(pointF.x);
            target.setY(pointF.y);

            // Alpha drops as the animation progresses. For example, at fraction 0.5 the heart is
            // half transparent, and at the end it is invisible just before removal.
            target.setAlpha(1 - animation.getAnimatedFraction()); //透明度

        }
    }

}
