/*
 * A ScrollView that reports size changes to an optional listener. It also decides, once per
 * gesture, whether to take vertical drags itself or let horizontal drags reach its content.
 * Tracking resets on down, up and cancel. During moves, once the finger passes the touch slop, the
 * dominant axis fixes the mode for the rest of the gesture.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class NDScollView extends ScrollView {
	
	protected OnSizeChangedListener listener;
	
	public void setOnSizeChangedListener(OnSizeChangedListener l){
		listener = l;
	}
	
	
	  public NDScollView(Context context) {
			super(context);
		}

		public NDScollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public NDScollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if(listener != null)
				listener.OnSizeChanged(w, h, oldw, oldh);
		}


		/**
		 * -1 in the last-motion fields means no start point has been recorded for the current
		 * gesture.
		 */
		int TOUCH_SLOP=ViewConfiguration.getTouchSlop();
	    int mLastMotionX=-1;
	    int mLastMotionY=-1;
	    //是否拦截滚动，纵向滚动则拦截，outer scroller
	    //横向滚动则不拦截,content scroller滚动
	    int mInterceptMode=0;
	    /**
	     * 在这里处理拦截事件,在touch事件被传递到outer scroller时首先调用
	     * 是否拦截滚动，纵向滚动则拦截，outer scroller滚动
	     * 横向滚动则不拦截,content scroller滚动
	     */
	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        if(ev.getAction()==MotionEvent.ACTION_DOWN){
	            mLastMotionX=(int) ev.getX();
	            mLastMotionY=(int) ev.getY();
	            mInterceptMode=0;
	        }else if(ev.getAction()==MotionEvent.ACTION_CANCEL||
	                ev.getAction()==MotionEvent.ACTION_UP){
	            mLastMotionX=-1;
	            mLastMotionY=-1;
	            mInterceptMode=0;
	        }else{
	            // If no down event was seen here, the first move event becomes the start point.
	            if(mLastMotionX==-1){
	                mLastMotionX=(int)ev.getX();
	                mLastMotionY=(int) ev.getY();
	            }else{
	                // Once a mode is chosen, it answers directly for the rest of the gesture (1
	                // intercepts, 2 does not) and skips the base class.
	                if(mInterceptMode!=0)
	                    return mInterceptMode==1?true:false;
	                int x=(int) ev.getX();
	                int y=(int) ev.getY();
	                // With a slop of 8: dx 20 and dy 5 gives mode 2, dx 3 and dy 12 gives mode 1,
	                // and dx 6 and dy 6 stays undecided.
	                if(Math.abs(x-mLastMotionX)>Math.abs(y-mLastMotionY)
	                        &&Math.abs(x-mLastMotionX)>TOUCH_SLOP){
	                    mInterceptMode=2;
	                }else if(Math.abs(y-mLastMotionY)>TOUCH_SLOP
	                        &&Math.abs(x-mLastMotionX)<Math.abs(y-mLastMotionY)){
	                    mInterceptMode=1;
	                }
	            }
	        }
	        // Until a mode is chosen, the base ScrollView makes its usual decision.
	        return super.onInterceptTouchEvent(ev);
	    }

	}
