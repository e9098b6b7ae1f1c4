/*
 * Sets grid item offsets so the spacing is split evenly among cells and, when a color is set,
 * paints those gaps. getItemOffsets acts only under a GridLayoutManager and keeps a running count
 * across calls (spanTotal) of the extra span slots used by multi-span items, to tell whether an
 * item is in the first row or column; this relies on items being offset in adapter order from
 * position 0. Vertical and horizontal orientations use mirrored math. onDraw walks the attached
 * children, counts rows or columns the same way, draws the dividers and, with edgeColor, also the
 * outer frame.
 */
package com.nd.sdp.spanner.core.view.enhance;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.spanner.AppContext;

/**
 * Grid layout item offset & divider
 */
public class GridRecyclerItemSpacer extends RecyclerView.ItemDecoration {
    /**
     * When true the outer border of the grid gets spacing too, not only the gaps between cells.
     */
    private final boolean edgeSpace;
    private final float horzSpace;
    private final float vertSpace;
    //非目标区域剔除与过滤(典型为类似Span配置时, 首个Item跨度为全界面时)
    private int spanTotal;

    /**
     * Outer-frame painting; it can only be true when edgeSpace is set and a nonzero color was
     * given.
     */
    private boolean edgeColor;
    /**
     * Scratch coordinates reused by each draw call; the frame fields keep the bounds of the first
     * row or column from one child to the next within a pass.
     */
    private float paintBgnX, paintBgnY;
    private float paintEndX, paintEndY;
    private float frameBgnX, frameBgnY;
    private float frameEndX, frameEndY;
    /**
     * Null means no color was set, and onDraw then draws nothing.
     */
    private Paint drawPaint;

    public GridRecyclerItemSpacer(float space) {
        this(space, space);
    }

    public GridRecyclerItemSpacer(float space, boolean itemEdge) {
        this(space, space, itemEdge);
    }

    public GridRecyclerItemSpacer(float horzSpace, float vertSpace) {
        this(horzSpace, vertSpace, false);
    }

    public GridRecyclerItemSpacer(float horzSpace, float vertSpace, boolean itemEdge) {
        this.horzSpace = horzSpace;
        this.vertSpace = vertSpace;
        this.edgeSpace = itemEdge;
    }

    /**
     * fill by color resId for draw paint
     * @param colorId color resource id
     * @return GridRecyclerItemSpacer
     */
    public GridRecyclerItemSpacer fillColor(int colorId) {
        return fillColor(colorId, true);
    }

    public GridRecyclerItemSpacer fillColor(int colorId, boolean isEdgeColor) {
        // Edge painting needs edge spacing to exist, so it is forced off without it.
        this.edgeColor = this.edgeSpace ? isEdgeColor : false;

        // Color id 0 turns painting off entirely.
        if (colorId == 0) {
            drawPaint = null;
            this.edgeColor = false;
        } else {
            drawPaint = new Paint();
            drawPaint.setColor(AppContext.getColor(colorId));
        }
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            setItemOffsets(outRect, view, parent, (GridLayoutManager) manager);
        }
    }

    private void setItemOffsets(Rect outRect, View view, RecyclerView parent,
                               GridLayoutManager manager) {
        int spanCount = manager.getSpanCount();
        if (spanCount > 0) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                GridLayoutManager.LayoutParams params
                        = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    // Adapter position; a negative value (no position) gets no offsets.
                    int index = parent.getChildAdapterPosition(view);
                    if (index >= 0) {
                        int targetSpanSize = params.getSpanSize();
                        // Number of span slots this item takes beyond one; for example a
                        // full-width item in a 3-span grid gives 2.
                        int remainNum = targetSpanSize - 1;
                        // Position 0 starts a new layout pass, so the total left over from an
                        // earlier pass is discarded.
                        if (index == 0) {
                            spanTotal = 0;
                        }
                        // Added before the offsets are computed, so index + spanTotal counts slots
                        // up to and including this item's extra width: with 3 spans and a
                        // full-width item at 0, item 0 gives 2 (first row) and item 1 gives 3
                        // (second row).
                        if (remainNum > 0) {
                            spanTotal += remainNum;
                        }

                        int orientation = manager.getOrientation();
                        if (RecyclerView.VERTICAL == orientation) {
                            setVertOffsets(outRect, index, spanCount, remainNum,
                                    params.getSpanIndex());
                        } else if (RecyclerView.HORIZONTAL == orientation) {
                            setHorzOffsets(outRect, index, spanCount, remainNum,
                                    params.getSpanIndex());
                        }

                        // After the last item the total is cleared for the next pass.
                        if ((index + 1) >= adapter.getItemCount()) {
                            spanTotal = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * maxlen is the span count and currId the item's span index. The gap is shared so every cell
     * loses the same width: start = horzSpace * currId / maxlen, end = horzSpace * (remainNum +
     * currId + 1) / maxlen; the int casts drop fractional pixels.
     */
    private void setVertOffsets(Rect outRect, int index, int maxlen, int remainNum, int currId) {
        float offsetStart = (horzSpace * currId) / (float) maxlen;
        float offsetEnd = (horzSpace * (float) (remainNum + currId + 1))
                / (float) maxlen;
        // With edges, 3 spans and horzSpace 30 give left/right 30/10, 20/20 and 10/30: each pair
        // sums to 40 and neighbours meet at 10 + 20 = 30.
        if (edgeSpace) {
            outRect.bottom = (int) vertSpace;
            // Every row gets vertSpace below, and only the first row also gets it on top.
            if (index + spanTotal < maxlen) {
                outRect.top = outRect.bottom;
            }

            outRect.left = (int) (horzSpace - offsetStart);
            outRect.right = (int) offsetEnd;
        } else {
            // Without edges, 3 spans and horzSpace 30 give left/right 0/20, 10/10 and 20/0: each
            // cell loses 20, adjacent gaps total 30, outer sides stay 0, and only rows after the
            // first get top spacing.
            int finalId = maxlen - 1;
            if (index + spanTotal > finalId) {
                outRect.top = (int) vertSpace;
            }

            if (currId > 0) {
                outRect.left = (int) offsetStart;
            }

            if (currId < finalId) {
                outRect.right = (int) (horzSpace - offsetEnd);
            }
        }
    }

    /**
     * Same split as setVertOffsets with the axes swapped: vertSpace is shared across the spans of
     * a column, horzSpace separates columns, and the first column also gets a left edge when
     * edgeSpace is set.
     */
    private void setHorzOffsets(Rect outRect, int index, int maxlen, int remainNum, int currId) {
        float offsetStart = (vertSpace * currId) / (float) maxlen;
        float offsetEnd = (vertSpace * (float) (remainNum + currId + 1))
                / (float) maxlen;
        if (edgeSpace) {
            outRect.right = (int) horzSpace;
            if (index + spanTotal < maxlen) {
                outRect.left = outRect.right;
            }

            outRect.top = (int) (vertSpace - offsetStart);
            outRect.bottom = (int) offsetEnd;
        } else {
            int finalId = maxlen - 1;
            // Without edges, only columns after the first get a left gap.
            if (index + spanTotal > finalId) {
                outRect.left = (int) horzSpace;
            }

            if (currId > 0) {
                outRect.top = (int) offsetStart;
            }

            if (currId < finalId) {
                outRect.bottom = (int) (vertSpace - offsetEnd);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (drawPaint != null) {
            int count = parent.getChildCount();
            // A single child has no gap to fill, so it is drawn only when the outer frame is
            // painted.
            if (count > 1 || (count > 0 && edgeColor)) {
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    onItemDraw(count, canvas, parent, (GridLayoutManager) manager);
                }
            }
        }
    }

    private void onItemDraw(int count, Canvas canvas,
                            RecyclerView parent, GridLayoutManager manager) {
        int spanCount = manager.getSpanCount();
        if (spanCount > 0) {
            // Local count, separate from the field used for offsets and restarted for each draw;
            // rows and columns here are counted from the first attached child, not from adapter
            // position 0.
            int spanTotal = 0;
            int orientation = manager.getOrientation();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child != null) {
                    GridLayoutManager.LayoutParams params
                            = (GridLayoutManager.LayoutParams) child.getLayoutParams();
                    if (params != null) {
                        int targetSpanSize = params.getSpanSize();
                        int remainNum = targetSpanSize - 1;
                        if (remainNum > 0) {
                            spanTotal += remainNum;
                        }

                        // Slot number of this child; divided by spanCount it gives the row in
                        // vertical grids or the column in horizontal ones, for example child 4
                        // after one earlier 2-span item in a 3-span grid: (1 + 4) / 3 = 1.
                        int modifierId = spanTotal + i;
                        if (RecyclerView.VERTICAL == orientation) {
                            onVertDraw(params, canvas, child, count, i, spanCount, remainNum,
                                    modifierId / spanCount, params.getSpanIndex());
                        } else if (RecyclerView.HORIZONTAL == orientation) {
                            // The arguments swap here: the span index becomes rowId and the
                            // slot-derived line becomes columnId.
                            onHorzDraw(params, canvas, child, count, i, spanCount, remainNum,
                                    params.getSpanIndex(), modifierId / spanCount);
                        }
                    }
                }
            }
        }
    }

    private void onVertDraw(GridLayoutManager.LayoutParams params, Canvas canvas,
        View child, int count, int index, int spanCount, int remainNum, int rowId, int columnId) {
        // The first cell fixes the frame's left edge, and its top edge when the frame is painted.
        if (rowId == 0 && columnId == 0) {
            frameBgnX = child.getLeft() - params.leftMargin;

            if (edgeColor) {
                frameBgnY = child.getTop() - params.topMargin;
            }
        }

        // Cells of the first row push frameEndX out to the right edge of the last cell in that
        // row.
        if (rowId == 0) {
            frameEndX = child.getRight() + params.rightMargin;
        } else if (columnId == 0) {
            if (frameEndX > frameBgnX) {
                paintEndY = child.getTop() - params.topMargin;

                canvas.drawRect(frameBgnX,
                        paintEndY - vertSpace,
                        frameEndX,
                        paintEndY,
                        drawPaint);
            }
        }

        // Cells that do not end in the last column get a band horzSpace wide on their right, as
        // tall as the cell; with 3 spans a 2-span cell at column 0 ends at column 1, which is
        // below 2, so it gets one.
        if (columnId + remainNum < spanCount - 1) {
            paintBgnY = child.getTop() - params.topMargin;
            paintBgnX = child.getRight() + params.rightMargin;
            paintEndY = child.getBottom() + params.bottomMargin;

            canvas.drawRect(paintBgnX,
                    paintBgnY,
                    paintBgnX + horzSpace,
                    paintEndY,
                    drawPaint);
        }

        // After the last attached child the outer frame is drawn: a band below it across the row
        // width, left and right bands covering the full height and corners, and a band above the
        // first row.
        if (edgeColor && (index + 1 == count)) {
            paintEndY = child.getBottom() + params.bottomMargin;

            canvas.drawRect(frameBgnX,
                    paintEndY,
                    frameEndX,
                    paintEndY + vertSpace,
                    drawPaint);
            canvas.drawRect(frameBgnX - horzSpace,
                    frameBgnY - vertSpace,
                    frameBgnX,
                    paintEndY + vertSpace,
                    drawPaint);
            canvas.drawRect(frameEndX,
                    frameBgnY - vertSpace,
                    frameEndX + horzSpace,
                    paintEndY + vertSpace,
                    drawPaint);
            canvas.drawRect(frameBgnX,
                    frameBgnY - vertSpace,
                    frameEndX,
                    frameBgnY,
                    drawPaint);
        }
    }

    private void onHorzDraw(GridLayoutManager.LayoutParams params, Canvas canvas,
                        View child, int count, int index, int spanCount, int remainNum, int rowId, int columnId) {
        // Mirror of onVertDraw: the first cell fixes the frame's top edge, and its left edge when
        // the frame is painted.
        if (rowId == 0 && columnId == 0) {
            frameBgnY = child.getTop() - params.topMargin;

            if (edgeColor) {
                frameBgnX = child.getLeft() - params.leftMargin;
            }
        }

        // Cells of the first column push frameEndY down to that column's bottom; the first cell of
        // each later column draws a full-height band horzSpace wide on its left.
        if (columnId == 0) {
            frameEndY = child.getBottom() + params.bottomMargin;
        } else if (rowId == 0) {
            if (frameEndY > frameBgnY) {
                paintEndX = child.getLeft() - params.leftMargin;
                canvas.drawRect(paintEndX - horzSpace,
                        frameBgnY,
                        paintEndX,
                        frameEndY,
                        drawPaint);
            }
        }

        // Cells that do not end in the last row get a band vertSpace high below them, as wide as
        // the cell.
        if (rowId + remainNum < spanCount - 1) {
            paintBgnX = child.getLeft() - params.leftMargin;
            paintEndX = child.getRight() + params.rightMargin;
            paintBgnY = child.getBottom() + params.bottomMargin;

            canvas.drawRect(paintBgnX,
                    paintBgnY,
                    paintEndX,
                    paintBgnY + vertSpace,
                    drawPaint);
        }

        // The last child closes the frame with right, top, bottom and left bands; top and bottom
        // stretch by horzSpace to cover the corners.
        if (edgeColor && (index + 1 == count)) {
            paintEndX = child.getRight() + params.rightMargin;

            canvas.drawRect(paintEndX,
                    frameBgnY,
                    paintEndX + horzSpace,
                    frameEndY,
                    drawPaint);
            canvas.drawRect(frameBgnX - horzSpace,
                    frameBgnY - vertSpace,
                    paintEndX + horzSpace,
                    frameBgnY,
                    drawPaint);
            canvas.drawRect(frameBgnX - horzSpace,
                    frameEndY,
                    paintEndX + horzSpace,
                    frameEndY + vertSpace,
                    drawPaint);
            canvas.drawRect(frameBgnX - horzSpace,
                    frameBgnY,
                    frameBgnX,
                    frameEndY,
                    drawPaint);
        }
    }

}
