/*
 * Gives linear list items a gap of lineSpace before each item except the first, with separate head
 * spacing before the first and tail spacing after the last adapter item, on the axis matching the
 * layout manager's orientation. headSpace, tailSpace, headColor and tailColor return this so they
 * can be chained after construction. Colors are resolved from resource ids through
 * AppContext.getColor into up to three paints, and onDraw proceeds only when one of them is set,
 * children are attached and the layout manager is linear.
 */
package com.nd.sdp.spanner.core.view.enhance;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.spanner.AppContext;

/**
 * Linear layout item offset & divider
 *
 */
public class LinearRecyclerItemSpacer extends RecyclerView.ItemDecoration {
    /**
     * Gap between neighbouring items; it is also the starting value of headSpace and tailSpace.
     */
    private final float lineSpace;
    private float headSpace;
    private float tailSpace;

    private final Paint linePaint;
    private Paint headPaint;
    private Paint tailPaint;

    public LinearRecyclerItemSpacer(float space) {
        this(space, 0);
    }

    /**
     * Color id 0 leaves all three paints null; any other id gives the line, head and tail paints
     * the same color.
     */
    public LinearRecyclerItemSpacer(float space, int colorId) {
        this.lineSpace = space;
        this.headSpace = space;
        this.tailSpace = space;

        if (colorId == 0) {
            linePaint = null;
            headPaint = null;
            tailPaint = null;
        } else {
            linePaint = new Paint();
            int color = AppContext.getColor(colorId);
            linePaint.setColor(color);
            headPaint = new Paint();
            headPaint.setColor(color);
            tailPaint = new Paint();
            tailPaint.setColor(color);
        }
    }

    public LinearRecyclerItemSpacer headSpace(float space) {
        headSpace = space;
        return this;
    }

    public LinearRecyclerItemSpacer tailSpace(float space) {
        tailSpace = space;
        return this;
    }

    /**
     * Id 0 removes the head paint; otherwise an existing paint is recoloured rather than replaced.
     */
    public LinearRecyclerItemSpacer headColor(int colorId) {
        if (colorId == 0) {
            headPaint = null;
        } else {
            if (headPaint == null) {
                headPaint = new Paint();
            }
            headPaint.setColor(AppContext.getColor(colorId));
        }
        return this;
    }

    /**
     * Same rules as headColor, applied to the tail paint.
     */
    public LinearRecyclerItemSpacer tailColor(int colorId) {
        if (colorId == 0) {
            tailPaint = null;
        } else {
            if (tailPaint == null) {
                tailPaint = new Paint();
            }
            tailPaint.setColor(AppContext.getColor(colorId));
        }
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // Position in the adapter, not the index among attached children.
            int index = parent.getChildAdapterPosition(view);
            setItemOffsets(index, outRect, view, parent, (LinearLayoutManager) manager);
        }
    }

    private void setItemOffsets(int index, Rect outRect, View view, RecyclerView parent,
            LinearLayoutManager manager) {
        int orientation = manager.getOrientation();
        if (RecyclerView.VERTICAL == orientation) {
            // Each item after the first gets lineSpace on top; the first gets headSpace only when
            // it is positive, so a zero head leaves it flush.
            if (index > 0) {
                outRect.top = (int) lineSpace;
            } else if (headSpace > 0) {
                outRect.top = (int) headSpace;
            }

            // With 5 items only position 4 gets the tail offset, since the count equals index + 1.
            if (canTailOffsets(index, parent)) {
                outRect.bottom = (int) tailSpace;
            }
        } else if (RecyclerView.HORIZONTAL == orientation) {
            // Horizontal lists apply the same rules to the left and right sides.
            if (index > 0) {
                outRect.left = (int) lineSpace;
            } else if (headSpace > 0) {
                outRect.left = (int) headSpace;
            }

            if (canTailOffsets(index, parent)) {
                outRect.right = (int) tailSpace;
            }
        }
    }

    /**
     * False whenever tailSpace is not positive or no adapter is attached.
     */
    private boolean canTailOffsets(int index, RecyclerView parent) {
        if (tailSpace > 0) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            return (adapter != null && adapter.getItemCount() == index + 1);
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (linePaint != null || headPaint != null || tailPaint != null) {
            int count = parent.getChildCount();
            if (count > 0) {
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                if (manager instanceof LinearLayoutManager){
                    onItemDraw(count, canvas, parent, (LinearLayoutManager) manager);
                }
            }
        }
    }

    private void onItemDraw(int count, Canvas canvas,
                            RecyclerView parent, LinearLayoutManager manager) {
        for (int i = 0; i < count; i++) {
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
