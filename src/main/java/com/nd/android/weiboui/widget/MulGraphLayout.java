/*
 * Lays children out on a grid of square cells whose column count, row count and spacing are set
 * from code; onMeasure derives the cell size from the available width. Each child's LayoutParams
 * give its start cell (left, top) and its span (columnCount, rowCount). onMeasure sizes the child
 * to that span and stores the size in lp.width and lp.height, which onLayout uses with cell
 * positions cached by computeLocations. A lone child is instead measured from its own params and
 * placed at the padding corner. All touches are intercepted and forwarded to the
 * IMulGraphLayoutItem child containing the ACTION_DOWN point.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * layout for single or mul-view,it's is different from frame-layout,there is
 * only one child may could put into framelayout's element ,but this layout
 * could make the children to be exhibition like graph.
 */
public class MulGraphLayout extends ViewGroup {

    /**
     * Grid dimensions; zero in either, or no children, makes onMeasure report 0 by 0.
     */
    protected int columCount;
    protected int rowCount;
    protected int cellSize;

    protected int cellSpace;

    /**
     * Cleared whenever grid settings change or a measure runs, making computeLocations rebuild
     * hLocations and vLocations.
     */
    protected boolean locationsValid;

    /**
     * Left edge of each column in layout coordinates, padding included; vLocations holds row tops
     * the same way.
     */
    public int[] hLocations;

    public int[] vLocations;

    public MulGraphLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MulGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MulGraphLayout(Context context) {
        super(context);
    }

    public int getColumCount() {
        return columCount;
    }

    public void setColumCount(int columCount) {
        this.columCount = columCount;
        locationsValid = false;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        locationsValid = false;
    }

    public void setCellSpace(int cellSpace) {
        this.cellSpace = cellSpace;
        locationsValid = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = 0;
        int measuredHeight = 0;

        int childCount = this.getChildCount();
        if (childCount == 0 || columCount == 0 || rowCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Non-exact specs become exact ones of the same size, so the child specs below derive from
        // a fixed parent size.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        }

        // Example: a width of 300, no padding, a space of 6 and 3 columns give (300 - 12) / 3 =
        // 96.
        cellSize = Math.round((widthSpecSize - horizontalPadding - cellSpace * (columCount - 1)) / (columCount * 1.0f));
        locationsValid = false;
        // A single child ignores the grid: it is measured from its own lp width and height, with
        // the padding subtracted.
        if (this.getChildCount() == 1) {
            View child = getChildAt(0);
            LayoutParams lp = getLayoutParams(child);

            int extraHeight = verticalPadding;
            int extraWidht = horizontalPadding;

            int width = lp.width;
            int height = lp.height;

            measureChildWithMargins2(child, widthMeasureSpec, heightMeasureSpec, width, height, extraWidht, extraHeight);

            measuredWidth = extraWidht + child.getMeasuredWidth();
            measuredHeight = extraHeight + child.getMeasuredHeight();
        } else {
            int count = this.getChildCount();

            for (int index = 0; index < count; index++) {
                View child = getChildAt(index);
                LayoutParams lp = getLayoutParams(child);

                // Span size: 2 columns of 96 with a space of 6 give 2 * 96 + 6 = 198.
                int cellWidth = (lp.columnCount * cellSize + (lp.columnCount - 1) * cellSpace);
                int cellHeight = (lp.rowCount * cellSize + (lp.rowCount - 1) * cellSpace);

                // With a non-negative size, getChildMeasureSpec returns an EXACTLY spec of that
                // size, so each child gets exactly its span.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, cellWidth);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, cellHeight);

                // Writing the span into lp.width and lp.height is what onLayout reads, rather than
                // the measured size.
                lp.width = cellWidth;
                lp.height = cellHeight;

                child.measure(childWidthSpec, childHeightSpec);
            }

            // Rounding leftover: a width of 301 with 3 columns still rounds to a cell of 96, so
            // the grid is 300 wide and extraWidth is 1.
            int extraWidth = (widthSpecSize - (cellSize * columCount + cellSpace * (columCount - 1)));
            int extraHeight = extraWidth / 2;
            // Half the leftover becomes the top, bottom and left padding and the rest the right
            // padding, so the grid sits roughly centred; any earlier padding is replaced.
            setPadding(extraHeight, extraHeight, extraWidth - extraHeight, extraHeight);
            measuredWidth = widthSpecSize;
            // Height is the grid rows plus the new top and bottom padding; the width takes the
            // full spec size.
            measuredHeight = extraHeight + extraHeight + cellSize * rowCount + cellSpace * (rowCount - 1);

        }

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    // Use this version of measureChildWithMargins() to make use of extra paddings that are already calculated.
    protected void measureChildWithMargins2(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec,
            int width, int height, int widthUsed, int heightUsed) {
        // Unlike measureChildWithMargins, margins are not added: only widthUsed and heightUsed
        // shrink the parent size, and the passed width and height stand in for the child's own.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, widthUsed, width);

        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, heightUsed, height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Cached until a setter or onMeasure clears locationsValid, so new padding only applies on a rebuild.
     * Example: cell 96, space 6, padding 2 put columns at 2, 104 and 206.
     */
    protected void computeLocations(int horizontalPadding, int verticalPadding) {
        if (!locationsValid) {
            hLocations = new int[columCount];
            vLocations = new int[rowCount];

            int count = hLocations.length;
            for (int index = 0; index < count; index++) {
                if (index == 0) {
                    hLocations[index] = index * cellSize + horizontalPadding;
                } else {
                    hLocations[index] = index * (cellSize + cellSpace) + horizontalPadding;
                }
            }
            count = vLocations.length;
            for (int index = 0; index < count; index++) {
                if (index == 0) {
                    vLocations[index] = index * cellSize + verticalPadding;
                } else {
                    vLocations[index] = index * (cellSize + cellSpace) + verticalPadding;
                }
            }
            locationsValid = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // In the grid case, this padding is the one onMeasure set from the rounding leftover.
        computeLocations(paddingLeft, paddingTop);

        int count = this.getChildCount();
        // A lone child sits at the padding corner with its measured size. Grid positions are not
        // used.
        if (count == 1) {
            View child = getChildAt(0);

            int offsetX = paddingLeft;
            int offsetY = paddingTop;
            int childLeft = offsetX;
            int childTop = offsetY;
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();

            child.layout(childLeft, childTop, childRight, childBottom);
        } else {
            for (int index = 0; index < count; index++) {
                View child = getChildAt(index);
                LayoutParams lp = getLayoutParams(child);

                int offsetX = 0;
                int offsetY = 0;
                // lp.left and lp.top are cell indices; they must be below columCount and rowCount,
                // or the array lookup throws.
                int childLeft = offsetX + hLocations[lp.left];
                int childTop = offsetY + vLocations[lp.top];
                int childRight = childLeft + lp.width;
                int childBottom = childTop + lp.height;
                child.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    /**
     * The cast assumes every child carries this class's LayoutParams; any other type throws
     * ClassCastException.
     */
    protected LayoutParams getLayoutParams(View child) {
        return (LayoutParams) child.getLayoutParams();
    }

    /**
     * Per-child grid placement: left and top pick the start cell, and columnCount and rowCount
     * give the span in cells.
     */
    public static class LayoutParams extends MarginLayoutParams {

        //row is line_numbers,column is col_numbers
        public int rowCount;

        public int left;

        public int top;

        public int columnCount;

        public int marginLeft;

        public int marginTop;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    /**
     * onMeasure recomputes cellSize from the width, so a value set here holds only until the next
     * measure.
     */
    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

    /**
     * Child picked on ACTION_DOWN that receives the rest of the gesture, or null if no item
     * contained the point.
     */
    protected View touchChild;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchChild = findContainChild(ev.getX(), ev.getY());
        }
        // Returning true intercepts every event, so children never get touches directly;
        // onTouchEvent forwards them instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no target, the event is still consumed, so the gesture is swallowed.
        if (touchChild != null) {
            float translationX = ViewCompat.getTranslationX(touchChild);
            float translationY = ViewCompat.getTranslationY(touchChild);
            // Moves the event into the child's coordinates in place, counting translation: a touch
            // at x 150 on a child at left 104, translated by 10, reaches it as 36.
            event.offsetLocation(-(touchChild.getLeft() + translationX), -(touchChild.getTop() + translationY));

            touchChild.dispatchTouchEvent(event);
        }
        return true;
    }

    /**
     * Returns the first child, in index order, that implements IMulGraphLayoutItem and reports the
     * point inside; children of other types are never hit.
     */
    private View findContainChild(float x, float y) {
        View result = null;

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof IMulGraphLayoutItem) {
                if (((IMulGraphLayoutItem) child).isContainPoint(x, y)) {
                    result = child;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Implemented by children that should receive touches; isContainPoint gets coordinates
     * relative to this layout.
     */
    public interface IMulGraphLayoutItem {
        boolean isContainPoint(float x, float y);
    }

}
