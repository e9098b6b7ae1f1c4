/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager, and can paint those gaps in
 * one colour. getItemOffsets shares the spacing out so every cell in a row loses the same width,
 * with or without outer margins on the grid's edges. onDraw walks the attached children, works out
 * each child's row from the cells counted so far, and fills the gaps between cells. When edgeColor
 * is set it also paints a frame around them. spanTotal is shared: the offset pass sets it for each
 * item, and the draw pass resets and accumulates it.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class GridRecyclerItemSpacer extends RecyclerView.ItemDecoration {
    /**
     * Gap sizes in pixels. edgeSpace adds margins of the same size around the outside of the grid.
     */
    private final float horzSpace;
    private final float vertSpace;
    private final boolean edgeSpace;

    public GridRecyclerItemSpacer(float space) {
        this(space, space);
    }

    public GridRecyclerItemSpacer(float space, boolean containEdge) {
        this(space, space, containEdge);
    }

    public GridRecyclerItemSpacer(float horz, float vert) {
        this(horz, vert, false);
    }

    public GridRecyclerItemSpacer(float horz, float vert, boolean containEdge) {
        super();
        this.horzSpace = horz;
        this.vertSpace = vert;
        this.edgeSpace = containEdge;
    }

    /**
     * 设置分隔颜色
     *
     * @param colorRes 颜色资源
     * @return this
     */
    public GridRecyclerItemSpacer fillColor(@ColorRes int colorRes) {
        return fillColor(colorRes, true);
    }

    /**
     * 设置分隔颜色
     *
     * @param colorRes 颜色资源
     * @param drawAll  是否绘制外框
     * @return this
     */
    public GridRecyclerItemSpacer fillColor(@ColorRes int colorRes, boolean drawAll) {
        // The outer frame is painted only when the spacer was built with edge spacing and drawAll
        // is true. A colorRes of 0 turns painting off entirely.
        edgeColor = edgeSpace && drawAll;
        if (colorRes == 0) {
            drawPaint = null;
            edgeColor = false;
        } else {
            drawPaint = new Paint();
            drawPaint.setColor(AppContextUtil.getColor(colorRes));
        }
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers get no offsets.
        if (GridLayoutManager.class.isInstance(layoutManager)) {
            setItemOffsets(outRect, view, parent, (GridLayoutManager) layoutManager);
        }
    }

    private void setItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull GridLayoutManager manager) {
        int spanCount = manager.getSpanCount();
        if (spanCount <= 0) {
            return;
        }
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // spanTotal is set from the item's row, so position + spanTotal is the first cell index of
        // that row when finding the first row.
        int spanExceed = layoutParams.getSpanSize() - 1;
        spanTotal = manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) * spanCount - position;
        // In a vertical grid the span index is the column; in a horizontal one it is the row.
        // spanExceed, the span size minus one, pushes out the item's end edge.
        int orientation = manager.getOrientation();
        if (RecyclerView.VERTICAL == orientation) {
            setVertOffsets(outRect, position, spanCount, spanExceed, layoutParams.getSpanIndex());
        } else if (RecyclerView.HORIZONTAL == orientation) {
            setHorzOffsets(outRect, position, spanCount, spanExceed, layoutParams.getSpanIndex());
        }
    }

    /**
     * The running shares startW and endW give every cell the same left plus right offset. With 3
     * columns and horzSpace 30, edge spacing gives left/right of 30/10, 20/20 and 10/30, so each
     * cell loses 40 and each gap between neighbours sums to 30.
     */
    private void setVertOffsets(@NonNull Rect outRect, int position, int spanCount, int spanExceed, int childColumn) {
        float startW = childColumn * horzSpace / spanCount;
        float endW = (1 + childColumn + spanExceed) * horzSpace / spanCount;
        if (edgeSpace) {
            outRect.bottom = (int) vertSpace;
            // position + spanTotal equals the row's group index times spanCount. It is below
            // spanCount only in the first row, and only that row gets a top margin.
            if (position + spanTotal < spanCount) {
                outRect.top = outRect.bottom;
            }
            outRect.left = (int) (horzSpace - startW);
            outRect.right = (int) endW;
        } else {
            // Without edge spacing, only cells below the first row get a top gap, and the outer
            // columns get nothing on their outer side. The same 3 columns give left/right of 0/20,
            // 10/10 and 20/0, so each cell loses 20.
            int endColumn = spanCount - 1;
            if (position + spanTotal > endColumn) {
                outRect.top = (int) vertSpace;
            }
            if (childColumn > 0) {
                outRect.left = (int) startW;
            }
            if (childColumn < endColumn) {
                outRect.right = (int) (horzSpace - endW);
            }
        }
    }

    /**
     * Mirrors setVertOffsets with rows and columns swapped. The span index is the row, vertSpace
     * is shared out across it, and the first column alone takes a leading left gap when edge
     * spacing is on.
     */
    private void setHorzOffsets(@NonNull Rect outRect, int position, int spanCount, int spanExceed, int childRow) {
        float startH = childRow * vertSpace / spanCount;
        float endH = (1 + childRow + spanExceed) * vertSpace / spanCount;
        if (edgeSpace) {
            outRect.right = (int) horzSpace;
            if (position + spanTotal < spanCount) {
                outRect.left = outRect.right;
            }
            outRect.top = (int) (vertSpace - startH);
            outRect.bottom = (int) endH;
        } else {
            int endRow = spanCount - 1;
            if (position + spanTotal > endRow) {
                outRect.left = (int) horzSpace;
            }
            if (childRow > 0) {
                outRect.top = (int) startH;
            }
            if (childRow < endRow) {
                outRect.bottom = (int) (vertSpace - endH);
            }
        }
    }

    private Paint drawPaint;
    private float frameBgnX, frameBgnY;
    private float frameEndX, frameEndY;
    private float paintBgnX, paintBgnY;
    private float paintEndX, paintEndY;
    private boolean edgeColor;
    private int spanTotal;

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is drawn until fillColor sets a paint.
        if (drawPaint == null) {
            return;
        }
        int count = parent.getChildCount();
        // Returns when there are no children, or when there is one child and no frame to paint. A
        // lone child is still framed when edgeColor is set.
        if (count <= 1 && (count <= 0 || !edgeColor)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (GridLayoutManager.class.isInstance(layoutManager)) {
            onItemDraw(count, c, parent, (GridLayoutManager) layoutManager);
        }
    }

    private void onItemDraw(int childCount, Canvas canvas, RecyclerView recyclerView, GridLayoutManager manager) {
        int spanCount = manager.getSpanCount();
        if (spanCount <= 0) {
            return;
        }
        // Reset at each draw pass. getItemOffsets also sets this count between passes.
        spanTotal = 0;
        int orientation = manager.getOrientation();
        // Rows are counted from the first attached child. spanTotal adds each child's extra spans,
        // so (spanTotal + lp) / spanCount is that child's row. With 3 spans and children of size
        // 2, 1 and 1, this gives rows 0, 0 and 1.
        for (int lp = 0; lp < childCount; lp++) {
            View child = recyclerView.getChildAt(lp);
            if (child == null) {
                continue;
            }
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) child.getLayoutParams();
            if (layoutParams == null) {
                continue;
            }
            int spanExceed = layoutParams.getSpanSize() - 1;
            if (spanExceed > 0) {
                spanTotal += spanExceed;
            }
            if (RecyclerView.VERTICAL == orientation) {
                onVertDraw(layoutParams, canvas, child, childCount, lp, spanCount,
                           spanExceed, (spanTotal + lp) / spanCount, layoutParams.getSpanIndex());
            } else if (RecyclerView.HORIZONTAL == orientation) {
                onHorzDraw(layoutParams, canvas, child, childCount, lp, spanCount,
                           spanExceed, layoutParams.getSpanIndex(), (spanTotal + lp) / spanCount);
            }
        }
    }

    /**
     * vertColumn is the row worked out above and horzColumn the column. Row 0 records the frame's
     * left edge, its right edge from each cell in turn, and its top when a frame is painted. These
     * values then bound the dividers drawn for later rows.
     */
    private void onVertDraw(GridLayoutManager.LayoutParams layoutParams, Canvas canvas, View child, int itemCount,
                            int position, int spanCount, int spanExceed, int vertColumn, int horzColumn) {
        if (vertColumn == 0 && horzColumn == 0) {
            frameBgnX = child.getLeft() - layoutParams.leftMargin;
            if (edgeColor) {
                frameBgnY = child.getTop() - layoutParams.topMargin;
            }
        }
        if (vertColumn == 0) {
            frameEndX = child.getRight() + layoutParams.rightMargin;
        } else if (horzColumn == 0 && frameEndX > frameBgnX) {
            paintEndY = child.getTop() - layoutParams.topMargin;
            canvas.drawRect(frameBgnX, paintEndY - vertSpace, frameEndX, paintEndY, drawPaint);
        }
        // A cell that does not end in the last column paints the vertical gap to its right, as
        // tall as the cell plus its margins.
        if (horzColumn + spanExceed < spanCount - 1) {
            paintBgnY = child.getTop() - layoutParams.topMargin;
            paintBgnX = child.getRight() + layoutParams.rightMargin;
            paintEndY = child.getBottom() + layoutParams.bottomMargin;
            canvas.drawRect(paintBgnX, paintBgnY, paintBgnX + horzSpace, paintEndY, drawPaint);
        }
        // After the last attached child, strips the size of the gap are painted below, left, right
        // and above the recorded extent. The side strips also cover the corners.
        if (edgeColor && position + 1 == itemCount) {
            paintEndY = child.getBottom() + layoutParams.bottomMargin;
            canvas.drawRect(frameBgnX, paintEndY, frameEndX, paintEndY + vertSpace, drawPaint);
            canvas.drawRect(frameBgnX - horzSpace, frameBgnY - vertSpace, frameBgnX, paintEndY + vertSpace, drawPaint);
            canvas.drawRect(frameEndX, frameBgnY - vertSpace, frameEndX + horzSpace, paintEndY + vertSpace, drawPaint);
            canvas.drawRect(frameBgnX, frameBgnY - vertSpace, frameEndX, frameBgnY, drawPaint);
        }
    }

    /**
     * Mirrors onVertDraw for horizontal grids: horzColumn is the span index within a column and
     * vertColumn is the column worked out from the cell count. The first column records the
     * frame's top and bottom. The first cell of each later column paints the vertical gap to its
     * left, and cells not ending in the last span paint the gap beneath them. The last child
     * closes the frame with strips on the right, top, bottom and left.
     */
    private void onHorzDraw(GridLayoutManager.LayoutParams layoutParams, Canvas canvas, View child, int itemCount,
                            int position, int spanCount, int spanExceed, int horzColumn, int vertColumn) {
        if (horzColumn == 0 && vertColumn == 0) {
            frameBgnY = child.getTop() - layoutParams.topMargin;
            if (edgeColor) {
                frameBgnX = child.getLeft() - layoutParams.leftMargin;
            }
        }
        if (vertColumn == 0) {
            frameEndY = child.getBottom() + layoutParams.bottomMargin;
        } else if (horzColumn == 0 && frameEndY > frameBgnY) {
            paintEndX = child.getLeft() - layoutParams.leftMargin;
            canvas.drawRect(paintEndX - horzSpace, frameBgnY, paintEndX, frameEndY, drawPaint);
        }
        if (horzColumn + spanExceed < spanCount - 1) {
            paintBgnX = child.getLeft() - layoutParams.leftMargin;
            paintEndX = child.getRight() + layoutParams.rightMargin;
            paintBgnY = child.getBottom() + layoutParams.bottomMargin;
            canvas.drawRect(paintBgnX, paintBgnY, paintEndX, paintBgnY + vertSpace, drawPaint);
        }
        if (edgeColor && position + 1 == itemCount) {
            paintEndX = child.getRight() + layoutParams.rightMargin;
            canvas.drawRect(paintEndX, frameBgnY, paintEndX + horzSpace, frameEndY, drawPaint);
            canvas.drawRect(frameBgnX - horzSpace, frameBgnY - vertSpace, paintEndX + horzSpace, frameBgnY, drawPaint);
            canvas.drawRect(frameBgnX - horzSpace, frameEndY, paintEndX + horzSpace, frameEndY + vertSpace, drawPaint);
            canvas.drawRect(frameBgnX - horzSpace, frameBgnY, frameBgnX, frameEndY, drawPaint);
        }
    }

}
