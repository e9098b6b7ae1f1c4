/*
 * Spaces the cells of a RecyclerView laid out by GridLayoutManager and can paint the gaps in one
 * color. getItemOffsets gives each child offsets so that neighbouring cells share exactly
 * horzSpace or vertSpace, while every column or row gives up the same total size. With edgeSpace,
 * the outer border gets a full gap as well. Drawing happens only after fillColor is given a
 * nonzero color resource. onDraw then walks the visible children in order, using spanTotal to find
 * each child's row or column and the frame fields to remember the grid's outer corners until the
 * last child paints the border. Other layout managers get no offsets and no drawing.
 */
package com.nd.hy.android.edu.multimedia.view.enhance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridRecyclerView分割装饰器
 */
public class GridRecyclerItemSpacer extends RecyclerView.ItemDecoration {

    /**
     * Gaps in pixels, between columns and between rows. Fractions are truncated when written into
     * the offsets.
     */
    private final float horzSpace;
    private final float vertSpace;
    /**
     * When true, the grid's outer border also gets a full gap. Otherwise only the gaps between
     * cells are made.
     */
    private final boolean edgeSpace;
    /**
     * Used only to resolve the color resource in fillColor.
     */
    private final Context context;

    /**
     * Scratch coordinates for the rectangle being painted.
     */
    private float paintBgnX, paintBgnY, paintEndX, paintEndY;
    /**
     * Outer corners of the grid found during a draw pass. The Bgn values come from the first cell,
     * and the End values from the first row in vertical grids or the first column in horizontal
     * ones. The last child uses them to paint the border, and they persist between frames.
     */
    private float frameBgnX, frameBgnY, frameEndX, frameEndY;
    /**
     * True only when edge filling was asked for and edgeSpace is on. It gates the border painting
     * and whether the frame's top or left start is recorded.
     */
    private boolean edgeColor;
    /**
     * Running sum of the extra spans (span size minus one) of items seen so far, so pos +
     * spanTotal is an item's cell index. Example with 3 spans: item 0 spans 2 and adds 1; item 1
     * gives 1 + 1 = 2, still row 0; item 2 gives 3, row 1. The draw pass sums it; the offset
     * pass sets it per item from the item's row and span index.
     */
    private int spanTotal;
    /**
     * Null means nothing is drawn. It is set by fillColor.
     */
    private Paint drawPaint;

    /**
     * 水平和垂直都使用相同的间距，且前后都不使用间距
     * @param context 上下文
     * @param spacer 间距
     */
    public GridRecyclerItemSpacer(Context context, float spacer) {
        this(context, spacer, spacer);
    }

    /**
     * 水平和垂直都使用相同的间距
     * @param context 上下文
     * @param spacer 间距
     * @param edgeSpace 是否前后都使用间距
     */
    public GridRecyclerItemSpacer(Context context, float spacer, boolean edgeSpace) {
        this(context, spacer, spacer, edgeSpace);
    }

    /**
     * 分别设置水平和垂直间距，且前后都不使用间距
     * @param context 上下文
     * @param horzSpace 水平间距
     * @param vertSpace 垂直间距
     */
    public GridRecyclerItemSpacer(Context context, float horzSpace, float vertSpace) {
        this(context, horzSpace, vertSpace, false);
    }

    /**
     * 分别设置水平和垂直间距
     * @param context 上下文
     * @param horzSpace 水平间距
     * @param vertSpace 垂直间距
     * @param edgeSpace 是否前后都使用间距
     */
    public GridRecyclerItemSpacer(Context context, float horzSpace, float vertSpace, boolean edgeSpace) {
        this.context = context;
        this.horzSpace = horzSpace;
        this.vertSpace = vertSpace;
        this.edgeSpace = edgeSpace;
    }

    /**
     * 设置填充色（包括内部和外边框）
     * @param color 填充色
     */
    public GridRecyclerItemSpacer fillColor(int color) {
        return fillColor(color, true);
    }

    /**
     * 设置填充色
     * @param color 填充色
     * @param fillEdge 是否同时填充外边框（需启用edgeSpace）
     */
    public GridRecyclerItemSpacer fillColor(int color, boolean fillEdge) {
        // Edge filling needs edge gaps, since otherwise there is no space outside the cells to
        // paint.
        edgeColor = edgeSpace && fillEdge;
        // The argument is a color resource id, resolved below. Zero turns drawing off and also
        // clears the edgeColor set just above.
        if (color == 0) {
            drawPaint = null;
            edgeColor = false;
        } else {
            drawPaint = new Paint();
            drawPaint.setColor(context.getResources().getColor(color));
        }
        // Returning this lets the call be chained after the constructor.
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Other layout managers get no offsets.
        if (lm instanceof GridLayoutManager) {
            setItemOffsets(outRect, view, parent, (GridLayoutManager) lm);
        }
    }

    // 获取GridRecyclerView的单位间距
    private void setItemOffsets(Rect outRect, View child, RecyclerView parent, GridLayoutManager lm) {
        int spanCount = lm.getSpanCount();
        if (spanCount <= 0) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // 获取当前itemSpan配置
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
        if (lp == null) {
            return;
        }

        // 分布在i ~ (i + spanSize - 1)的位置，取spanIndex = i，并占据span = spanSize
        // 水平布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)行，占据H = spanSize
        // 垂直布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)列，占据W = spanSize
        int pos = parent.getChildAdapterPosition(child);
        if (pos < 0) {
            return;
        }

        // Extra spans beyond the first: 0 for a single-span item, 1 for a two-span item.
        int spanSize = lp.getSpanSize() - 1;
        // pos + spanTotal is the item's cell index, taken from its row so call order does not matter.
        spanTotal = lm.getSpanSizeLookup().getSpanGroupIndex(pos, spanCount) * spanCount
                + lp.getSpanIndex() - pos;
        int orientation = lm.getOrientation();
        if (GridLayoutManager.VERTICAL == orientation) {
            setVertOffsets(outRect, pos, spanCount, spanSize, lp.getSpanIndex());
        } else if (RecyclerView.HORIZONTAL == orientation) {
            setHorzOffsets(outRect, pos, spanCount, spanSize, lp.getSpanIndex());
        }

        // 最后一个itemSpacer，重置spanTotal
        if (pos + 1 >= adapter.getItemCount()) {
            // The offset pass sets the value per item. This reset clears it after the last item.
            spanTotal = 0;
        }
    }

    // 垂直Grid装饰器
    private void setVertOffsets(Rect outRect, int pos, int spanCount, int spanSize, int spanIdx) {
        // leftXln grows by horzSpace/spanCount per column. rightOffset is the same share taken at
        // the column after the item's last spanned one.
        float leftXln = spanIdx * horzSpace / spanCount;
        float rightOffset = (spanSize + spanIdx + 1) * horzSpace / spanCount;

        // Example with 3 spans and horzSpace 30: columns 0, 1 and 2 get left 30, 20, 10 and right
        // 10, 20, 30. The outer sides get a full 30, neighbours share 30, and each column gives up
        // 40.
        if (edgeSpace) {
            // Every row gets a gap below it. Only the first row, whose cell index is below
            // spanCount, also gets one above.
            outRect.bottom = (int)vertSpace;// 底端间距

            // 顶端间距
            if (pos + spanTotal < spanCount) {
                outRect.top = outRect.bottom;
            }

            outRect.left = (int) (horzSpace - leftXln);
            outRect.right = (int) rightOffset;
        } else {
            // Example with 3 spans and horzSpace 30: columns 0, 1 and 2 get left 0, 10, 20 and
            // right 20, 10, 0. Neighbours share 30 and each column gives up 20.
            int spanSub = spanCount - 1;
            // Only rows after the first get a top gap, so the grid starts flush and has no gap
            // after its last row.
            if (pos + spanTotal > spanSub) {
                outRect.top = (int)vertSpace;// 顶端间距
            }

            // Sides left unset stay 0 because RecyclerView clears the rect before asking each
            // decoration, which keeps the first column's left and the last column's right flush.
            if (spanIdx > 0) {
                outRect.left = (int)leftXln;
            }
            if (spanIdx < spanSub) {
                outRect.right = (int) (horzSpace - rightOffset);
            }
        }
    }

    // 水平Grid装饰器
    private void setHorzOffsets(Rect outRect, int pos, int spanCount, int spanSize, int spanIdx) {
        // Mirrors setVertOffsets with rows and columns swapped. The vertical gap is split across
        // the span rows, and the cell index decides whether the item is in the first column.
        float endYln = spanIdx * vertSpace / spanCount;
        float offsetY = (spanSize + spanIdx + 1) * vertSpace / spanCount;

        if (edgeSpace) {
            // Every column gets a gap on its right. Only the first column also gets one on its
            // left.
            outRect.right = (int)horzSpace; // 右端间距

            // 左端间距
            if (pos + spanTotal < spanCount) {
                outRect.left = outRect.right;
            }

            outRect.top = (int) (vertSpace - endYln);
            outRect.bottom = (int) offsetY;
        } else {
            int spanSub = spanCount - 1;
            // 左端间距
            if (pos + spanTotal > spanSub) {
                outRect.left = (int)horzSpace;
            }

            // 顶端间距
            if (spanIdx > 0) {
                outRect.top = (int)endYln;
            }
            // 底端间距
            if (spanIdx < spanSub) {
                outRect.bottom = (int)(vertSpace - offsetY);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a fill color there is nothing to paint.
        if (drawPaint == null) {
            return;
        }

        int count = parent.getChildCount();
        // No children, or one child without edge filling, leaves no gap to paint. A lone child is
        // drawn only for its border.
        if (count <= 1 && !(count > 0 && edgeColor)) {
            return;
        }

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            onItemDraw(count, canvas, parent, (GridLayoutManager) lm);
        }
    }

    // 绘制GridRecyclerView的间距填充色
    private void onItemDraw(int count, Canvas canvas, RecyclerView parent, GridLayoutManager lm) {
        int spanCount = lm.getSpanCount();
        if (spanCount <= 0) {
            return;
        }
        // Reset so that the count of extra spans starts at the first visible child, which is
        // treated as cell 0.
        spanTotal = 0;

        // 获取当前itemSpan配置
        int orientation = lm.getOrientation();
        for (int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }

            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
            if (lp == null) {
                continue;
            }

            // 分布在i ~ (i + spanSize - 1)的位置，取spanIndex = i，并占据span = spanSize
            // 水平布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)行，占据H = spanSize
            // 垂直布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)列，占据W = spanSize
            int spanSize = lp.getSpanSize() - 1;
            if (spanSize > 0) {
                spanTotal += spanSize;
            }

            if (GridLayoutManager.VERTICAL == orientation) {
                // Vertical grids pass the row as onVertDraw's spanIdx and the span index as
                // spanLn. The horizontal call swaps them, so in both methods spanIdx is the
                // vertical position and spanLn the horizontal one.
                onVertDraw(lp, canvas, child, count, i, spanCount, spanSize, (spanTotal + i) / spanCount, lp.getSpanIndex());
            } else if (RecyclerView.HORIZONTAL == orientation) {
                onHorzDraw(lp, canvas, child, count, i, spanCount, spanSize, lp.getSpanIndex(), (spanTotal + i) / spanCount);
            }
        }
    }

    // 水平布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)行，占据H = spanSize
    // 垂直布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)列，占据W = spanSize
    @SuppressWarnings("SuspiciousNameCombination")
    private void onVertDraw(GridLayoutManager.LayoutParams lp, Canvas canvas, View child, int count, int pos, int size, int spanSize, int spanIdx, int spanLn) {
        // 获取首角的边框起始坐标
        if (spanIdx == 0 && spanLn == 0) {
            // The first cell fixes the frame's left edge, and its top edge only when the border is
            // painted.
            frameBgnX = child.getLeft() - lp.leftMargin;
            // 是否需要同步设置顶部开始位置
            if (edgeColor) {
                frameBgnY = child.getTop() - lp.topMargin;
            }
        }

        // 处于第0行
        if (spanIdx == 0) {
            // 右边框坐标
            frameEndX = child.getRight() + lp.rightMargin;
        } else if (spanLn == 0 && frameEndX > frameBgnX) {
            // 每一行首，也就是每一列的末尾，绘制BOX-Top上边框
            paintEndY = child.getTop() - lp.topMargin;
            // The first item of each later row paints the row gap above it across the frame width.
            // By then frameEndX holds the right edge of the first row's last item.
            canvas.drawRect(frameBgnX, paintEndY - vertSpace, frameEndX, paintEndY, drawPaint);
        }

        // 每一列的末端不需要Right右边框，spanLn是从0开始的 ，故在Idx+spanCnt的中间插值
        // 每一行的尾部，左侧会留出一个元素，需要填充背景色
        if (spanLn + spanSize < size - 1) {
            // 获取项的左上角坐标，并绘制填充色
            paintBgnY = child.getTop() - lp.topMargin;
            // Items not reaching the last column paint the column gap to their right over their
            // own height. With 3 spans, columns 0 and 1 do, and column 2 or a two-span item at
            // column 1 does not.
            paintBgnX = child.getRight() + lp.rightMargin;
            paintEndY = child.getBottom() + lp.bottomMargin;
            canvas.drawRect(paintBgnX, paintBgnY, paintBgnX+ horzSpace, paintEndY, drawPaint);
        }

        // 如果是最后一个Item，则绘制底边框Bottom，左边框Left需要向左上角扩充
        if (edgeColor && pos + 1 == count) {
            // 最后1行，底部需要外扩
            paintEndY = child.getBottom() + lp.bottomMargin;
            // The last child paints the border: a band under its own bottom, full-height left and
            // right bands extended by vertSpace at both ends, then the band above the first row.
            canvas.drawRect(frameBgnX, paintEndY, frameEndX, paintEndY + vertSpace, drawPaint);

            // 最后两行同步填充左右边框的扩充背景
            canvas.drawRect(frameBgnX-horzSpace, frameBgnY-vertSpace, frameBgnX, paintEndY + vertSpace, drawPaint);
            canvas.drawRect(frameEndX, frameBgnY-vertSpace, frameEndX+horzSpace, paintEndY + vertSpace, drawPaint);

            // 第1行，顶部需要外扩
            canvas.drawRect(frameBgnX, frameBgnY - vertSpace, frameEndX, frameBgnY, drawPaint);
        }
    }

    // 水平布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)行，占据H = spanSize
    // 垂直布局，则分布在spanIndex ~ (spanIndex + spanSize - 1)列，占据W = spanSize
    @SuppressWarnings("SuspiciousNameCombination")
    private void onHorzDraw(GridLayoutManager.LayoutParams lp, Canvas canvas, View child, int count, int pos, int size, int spanSize, int spanIdx, int spanLn) {
        // 获取首角的边框起始坐标
        if (spanIdx == 0 && spanLn == 0) {
            // The first cell fixes the frame's top edge, and its left edge only when the border is
            // painted.
            frameBgnY = child.getTop() - lp.topMargin;
            // 是否需要同步设置左侧开始位置
            if (edgeColor) {
                frameBgnX = child.getLeft() - lp.leftMargin;
            }
        }

        // 处于第0列
        if (spanLn == 0) {
            // 下边框坐标
            frameEndY = child.getBottom() + lp.bottomMargin;
        } else if (spanIdx == 0 && frameEndY > frameBgnY) {
            // 每一列首，绘制列之间的竖向分隔
            paintEndX = child.getLeft() - lp.leftMargin;
            // The top item of each later column paints the column gap to its left over the frame
            // height. By then frameEndY holds the bottom of the first column's last item.
            canvas.drawRect(paintEndX - horzSpace, frameBgnY, paintEndX, frameEndY, drawPaint);
        }

        // 每一列的末端不需要Bottom下边框，spanIdx是从0开始的
        if (spanIdx + spanSize < size - 1) {
            // 获取项的左下角坐标，并绘制填充色
            paintBgnX = child.getLeft() - lp.leftMargin;
            paintEndX = child.getRight() + lp.rightMargin;
            paintBgnY = child.getBottom() + lp.bottomMargin;
            // Items not reaching the bottom span row paint the row gap below them, across their
            // own width.
            canvas.drawRect(paintBgnX, paintBgnY, paintEndX, paintBgnY + vertSpace, drawPaint);
        }

        // 如果是最后一个Item，则绘制右边框Right，上下边框需要向两侧扩充
        if (edgeColor && pos + 1 == count) {
            // 最后1列，右侧需要外扩
            paintEndX = child.getRight() + lp.rightMargin;
            // Border pass for horizontal grids: a right band at the last child's right edge, top
            // and bottom bands widened by horzSpace on both sides, then the left band.
            canvas.drawRect(paintEndX, frameBgnY, paintEndX + horzSpace, frameEndY, drawPaint);

            // 同步填充上下边框的扩充背景
            canvas.drawRect(frameBgnX - horzSpace, frameBgnY - vertSpace, paintEndX + horzSpace, frameBgnY, drawPaint);
            canvas.drawRect(frameBgnX - horzSpace, frameEndY, paintEndX + horzSpace, frameEndY + vertSpace, drawPaint);

            // 第1列，左侧需要外扩
            canvas.drawRect(frameBgnX - horzSpace, frameBgnY, frameBgnX, frameEndY, drawPaint);
        }
    }
}
