package com.nd.android.flower.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 批量回赠的列表：滚到最后一项（页脚之前）时告诉监听者
 */
public class FlowerRebateRecyclerView extends RecyclerView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private int mHeaderAmount;
    private int mFooterAmount;

    public FlowerRebateRecyclerView(Context context) {
        super(context);
    }

    public FlowerRebateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setHeaderAmount(int headerAmount) {
        mHeaderAmount = headerAmount;
    }

    public void setFooterAmount(int footerAmount) {
        mFooterAmount = footerAmount;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mOnLastItemVisibleListener == null || getAdapter() == null
                || !(getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        int[] last = ((StaggeredGridLayoutManager) getLayoutManager()).findLastVisibleItemPositions(null);
        int lastContent = getAdapter().getItemCount() - mFooterAmount - 1;
        for (int position : last) {
            if (position >= lastContent && lastContent >= mHeaderAmount) {
                mOnLastItemVisibleListener.onLastItemVisible();
                return;
            }
        }
    }
}
