// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr, which no registry serves: a frame whose
// content a finger pulls down while the handler allows it; let go past the header's height, the handler's refresh
// begins, and refreshComplete puts the content back.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrFrameLayout extends FrameLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private PtrHandler mPtrHandler;
    private PtrIndicator mIndicator = new PtrIndicator();
    private View mHeaderView;
    private byte mStatus = PTR_STATUS_INIT;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setPtrIndicator(PtrIndicator indicator) {
        mIndicator = indicator;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveTo(int pos) {
        mIndicator.setCurrentPos(pos);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mIndicator.getCurrentPosY());
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, true, mStatus, mIndicator);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mPtrHandler == null || mStatus == PTR_STATUS_LOADING) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIndicator.setHeaderHeight(mHeaderView == null || mHeaderView.getHeight() == 0
                        ? getHeight() / 8 : mHeaderView.getHeight());
                mIndicator.onPressDown(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mIndicator.onMove(e.getX(), e.getY());
                float dy = mIndicator.getOffsetY();
                boolean pulled = mIndicator.getCurrentPosY() > 0;
                if (pulled || (dy > 0 && mPtrHandler.checkCanDoRefresh(this, getContent(), mHeaderView))) {
                    if (mStatus == PTR_STATUS_INIT) {
                        mStatus = PTR_STATUS_PREPARE;
                        for (PtrUIHandler handler : mUIHandlers) {
                            handler.onUIRefreshPrepare(this);
                        }
                    }
                    moveTo((int) (mIndicator.getCurrentPosY() + dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndicator.getCurrentPosY() > 0 && mIndicator.getCurrentPercent() >= 1) {
                    mStatus = PTR_STATUS_LOADING;
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIRefreshBegin(this);
                    }
                    mPtrHandler.onRefreshBegin(this);
                    return true;
                } else if (mStatus != PTR_STATUS_INIT) {
                    reset();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public void refreshComplete() {
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        reset();
    }

    private void reset() {
        moveTo(0);
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }
}
