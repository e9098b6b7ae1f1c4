/*
 * Adds spacing around items of a RecyclerView laid out by a LinearLayoutManager. The constructor
 * sets the gap between items and the head and tail gaps to one value. When a non-zero color
 * resource is given, it also builds three paints of that color. headSpace, tailSpace, headColor
 * and tailColor then override the ends; each returns this, so calls chain. getItemOffsets hands
 * each child's adapter position to setItemOffsets, which reads the orientation, puts a gap on the
 * leading side (top or left) and adds the tail gap on the trailing side of the last item only.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 线性 {@link RecyclerView.ItemDecoration } 辅助工具
 * 
 */
public class LinearRecyclerItemSpacer extends RecyclerView.ItemDecoration {

    // 间距
    private final float lineSpace;
    private float       headSpace;
    private float       tailSpace;

    // 分割线画笔
    private final Paint linePaint;
    private Paint       headPaint;
    private Paint       tailPaint;

    public LinearRecyclerItemSpacer(float space) {
        this(space, 0);
    }

    public LinearRecyclerItemSpacer(float space, @ColorRes int lineColor) {
        lineSpace = space;
        headSpace = space;
        tailSpace = space;
        // A color resource id of 0 means no divider color: all three paints stay null, which lets
        // onDraw return at once.
        if (lineColor == 0) {
            linePaint = null;
            headPaint = null;
            tailPaint = null;
        } else {
            linePaint = new Paint();
            int color = AppContextUtil.getColor(lineColor);
            linePaint.setColor(color);

            headPaint = new Paint();
            headPaint.setColor(color);
            tailPaint = new Paint();
            tailPaint.setColor(color);
        }
    }

    /**
     * 设置头部间距
     * 
     * @param space 头部间距
     * @return LinearRecyclerItemSpacer
     */
    public LinearRecyclerItemSpacer headSpace(float space) {
        headSpace = space;
        return this;
    }

    /**
     * 设置尾部间距
     * 
     * @param space 尾部间距
     * @return LinearRecyclerItemSpacer
     */
    public LinearRecyclerItemSpacer tailSpace(float space) {
        tailSpace = space;
        return this;
    }

    /**
     * 设置头部分割线颜色
     * 
     * @param color 头部分割线颜色
     * @return LinearRecyclerItemSpacer
     */
    public LinearRecyclerItemSpacer headColor(@ColorRes int color) {
        // Passing 0 clears the head paint; otherwise an existing paint is reused and only
        // recolored, so a paint created by the constructor is shared by no other field.
        if (color == 0) {
            headPaint = null;
        } else {
            if (headPaint == null) {
                headPaint = new Paint();
            }
            headPaint.setColor(AppContextUtil.getColor(color));
        }
        return this;
    }

    /**
     * 设置尾部分割线颜色
     * 
     * @param color 尾部分割线颜色
     * @return LinearRecyclerItemSpacer
     */
    public LinearRecyclerItemSpacer tailColor(@ColorRes int color) {
        if (color == 0) {
            tailPaint = null;
        } else {
            if (tailPaint == null) {
                tailPaint = new Paint();
            }
            tailPaint.setColor(AppContextUtil.getColor(color));
        }
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Class<LinearLayoutManager> llmClass = LinearLayoutManager.class;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // isInstance is false for null, so a RecyclerView with no layout manager, or with one not
        // derived from LinearLayoutManager, leaves outRect untouched and the items get no spacing.
        if (llmClass.isInstance(layoutManager)) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            setItemOffsets(adapterPosition, outRect, view, parent, (LinearLayoutManager) layoutManager);
        }
    }

    private void setItemOffsets(int adapterPosition,
                                Rect outRect,
                                View view,
                                RecyclerView parent,
                                LinearLayoutManager layoutManager) {
        int orientation = layoutManager.getOrientation();
        if (RecyclerView.VERTICAL == orientation) {
            // Every item after the first gets lineSpace before it, so gaps sit between items; the
            // first item gets headSpace only when that is positive. The float is truncated by the
            // int cast. Example: space 8.7, head 16, three items gives tops 16, 8, 8.
            if (adapterPosition > 0) {
                outRect.top = (int) lineSpace;
            } else if (headSpace > 0) {
                outRect.top = (int) headSpace;
            }
            // Only the last item gets the trailing gap; with 3 items, position 2 gets bottom =
            // tailSpace and positions 0 and 1 get none.
            if (canTailOffsets(adapterPosition, parent)) {
                outRect.bottom = (int) tailSpace;
            }
        } else if (RecyclerView.HORIZONTAL == orientation) {
            if (adapterPosition > 0) {
                outRect.left = (int) lineSpace;
            } else if (headSpace > 0) {
                outRect.left = (int) headSpace;
            }
            if (canTailOffsets(adapterPosition, parent)) {
                outRect.right = (int) tailSpace;
            }
        }
    }

    /**
     * True only when tailSpace is positive, an adapter is set and the position is the last one
     * (itemCount == position + 1). With an empty adapter, itemCount 0 only matches position -1.
     */
    private boolean canTailOffsets(int adapterPosition, RecyclerView parent) {
        boolean ret = false;
        if (tailSpace > 0) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                ret = itemCount == adapterPosition + 1;
            }
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no paint set there is nothing to draw in any color, so the child walk is skipped.
        if (linePaint == null && headPaint == null && tailPaint == null) {
            return;
        }
        int childCount = parent.getChildCount();
        if (childCount <= 0) {
            return;
        }
        Class<LinearLayoutManager> llmClass = LinearLayoutManager.class;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (llmClass.isInstance(layoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            onItemDraw(childCount, c, parent, linearLayoutManager);
        }
    }

    /**
     * Walks the currently laid-out children in order, skipping any null child or child without
     * LayoutParams.
     */
    private void onItemDraw(int childCount, Canvas c, RecyclerView parent, LinearLayoutManager layoutManager) {
        layoutManager.getOrientation();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params == null) {
                continue;
            }
        }
    }

}
