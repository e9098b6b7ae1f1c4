/*
 * Provides a ViewPager that can change pages without animation and lets its adapter block drags.
 * With the no-animation flag set, onInterceptTouchEvent stores the down point and takes only
 * clearly horizontal drags. onTouchEvent then swallows events until the finger lifts and steps one
 * page toward the swipe via setCurrentItem, which in this mode jumps. Without the flag, an adapter
 * implementing GlideControler approves each event.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义ViewPager, 以达到有缩放效果的图片tab翻动效果
 */
public class CustomViewPager extends ViewPagerFixed {
    /**
     * Scaled paging slop from ViewConfiguration; a horizontal move must exceed it before the
     * no-animation path intercepts a drag.
     */
    private int mTouchSlop;
    private float mStartX;
    private float mStartY;
    
    /** 是否关闭viewpager的动画效果 */
    private boolean mCloseViewPagerAnim = false;

    public CustomViewPager(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public void setCloseViewPagerAnim(boolean pCloseViewPagerAnim){
    	this.mCloseViewPagerAnim = pCloseViewPagerAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (mCloseViewPagerAnim){
			// 关闭viewpager动画时，拦截单击事件触发的onTouchEvent方法调用
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					float diffX = event.getX() - mStartX;
					// A positive diffX (finger moved right) maps to -1, the previous page, and a
					// negative one to +1. For example, diffX = -50 gives 1 and the next item. A
					// zero diff gives 0, which falls through to return false.
					int direction = diffX > 0 ? -1 : (diffX < 0 ? 1 : 0);
					if (this.canScrollHorizontally(direction)) {
						if (direction < 0) {
							setCurrentItem(getCurrentItem() - 1);
							return true;
						} else if (direction > 0) {
							setCurrentItem(getCurrentItem() + 1);
							return true;
						}
					}
					break;
				default:
					return true;
				}
				return false;
		}
    	
        // Adapters that don't implement GlideControler get ordinary ViewPager handling; otherwise
        // the adapter may veto each event, and a vetoed event is reported as not handled.
        if(!(getAdapter() instanceof GlideControler)){
            return super.onTouchEvent(event);
        }
        
        if (((GlideControler)getAdapter()).isGlideable(event)){
           return super.onTouchEvent(event);
        }
        return false;
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 这里重定义是为了防止图片在放大的情况下拖动仍然可以viewpager响应
		boolean glideable = true;
		if (getAdapter() instanceof GlideControler) {
			glideable = ((GlideControler) getAdapter()).isGlideable(event);
		}
		
		if (mCloseViewPagerAnim){
			
			//滑动距离的计算放在回调处理中，可以正常计算
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartX = event.getX();
				mStartY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 当滑动距离大于mTouchSlop参数即才开始锁定viewpager,进行翻页
				if (glideable) {
					
					float moveX = Math.abs(event.getX() - mStartX);
					float moveY = Math.abs(event.getY() - mStartY);
					if (canScroll(CustomViewPager.this, false,
							(int) (event.getX() - mStartX),
							(int) event.getX(), (int) event.getY()) == true) {
						return false;
					}
					if (moveX > mTouchSlop){
						// Intercept only when horizontal travel is more than twice the vertical.
						// With slop 16, moveX 40 and moveY 15 gives 20 > 15 and the pager takes
						// over, while moveY 25 does not.
						if ((moveX * 0.5f) > moveY)
						{
							return true;
						}
					}
				}
				return false;
			case MotionEvent.ACTION_UP:
				
				break;
			}
			return false;
		}
		
		
		// 当进行放大操作时，滑动事件由imageview进行处理，不会进入onintercept处理，换句话说，当imageview没有进行放大操作时不能滑动imageview，直接交由viewpager处理了，以免在放大时划动会与viewpager的划动产生冲突，充分利用源生的命中事件
		if (glideable && super.onInterceptTouchEvent(event)) {
			return true;
		}

		return false;
	}

    public interface GlideControler {
        public boolean isGlideable(MotionEvent event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Both overloads ignore smoothScroll while the flag is set, so every page change,
        // including those from onTouchEvent, jumps without animation.
        if (mCloseViewPagerAnim){
            super.setCurrentItem(item,false);
        }else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mCloseViewPagerAnim){
            super.setCurrentItem(item,false);
        }else {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
