/*
 * Draws a vertical bar of stacked colored segments and maps a thumb's y position to a segment
 * index and to that segment's center. Segment i takes its weight from m_iHeightSizes, its width
 * from m_iWidthSizes and its color from m_iColors. drawLine, getNearestTickIndex and
 * getNearestTickCoordinate each compute the same layout again: the bar height, less a slanted-line
 * allowance and a fixed gap reserve, is split by weight, and the final segment gets its own
 * height. minDefaultWidth is set only in drawLine, so the two lookup methods use zero for it until
 * draw has run once.
 */
package com.nd.brametra.library.ui.thumb;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Bar
{
    private int[]m_iColors;
    private final float m_iX;// x坐标
    private float m_iBottomY;// y坐标
    private float m_iTopY;// y坐标
    private final float m_iTickStartX;
    private final float m_iTickEndX;
    private final float m_iTickWidth;
    private Paint m_barPaint;
    private float m_ViewWidth;
    private float m_Density;
    private int[] m_iHeightSizes;
    private int[] m_iWidthSizes;
    private int m_MaxWidth;
    /**
     * Height of the final segment, rewritten by each layout pass from the last width entry, or 30
     * × density when m_iWidthSizes is null.
     */
    private float lastHeight;
    private float height;
    /**
     * Height used for the final segment in drawLine when its width is 0, set there to 10 ×
     * density.
     */
    private float minDefaultHeight;
    /**
     * Gap unit in pixels, 20 × density: every segment gets half of it, and 2.5 units are held back
     * from the bar before the weights are split.
     */
    private float minDefaultWidth;

    public Bar(float density, float iX,float topY, float barHeight,
              float bottomGap ,int[] colors, int[] heightSizes, int[] widthSizes, float maxWidth,int tempMaxWidth)
    {
        // Segment sizes are always divided from this height; setBarY moves the top and bottom but
        // leaves it unchanged.
        height = barHeight;
        m_iTopY = topY;
        m_iBottomY = m_iTopY + height;
        m_iX = iX;
        m_iColors = colors;
        m_iHeightSizes = heightSizes;
        m_iWidthSizes = widthSizes;
        m_ViewWidth = maxWidth;
        m_Density = density;
        m_MaxWidth = tempMaxWidth;
        m_iTickWidth = 0;
        // With a tick width of zero, start and end both equal m_iX.
        m_iTickStartX = m_iX - m_iTickWidth / 2.0f;
        m_iTickEndX = m_iX + m_iTickWidth / 2.0f;

        m_barPaint = new Paint();
        // The bar's thickness comes from this 20 px stroke, since each segment is drawn as a
        // vertical line.
        m_barPaint.setStrokeWidth(20);
        m_barPaint.setAntiAlias(true);
    }

    /**
     * Only the bounds move; the layout still divides the height passed to the constructor.
     */
    public void setBarY(float pTopY, float pHeight){
        m_iTopY = pTopY;
        m_iBottomY = pTopY + pHeight;
    }

    public void draw(Canvas canvas)
    {
        drawLine(canvas);
    }

    public float getTopY(){
        return m_iTopY;
    }

    public float getBottomY(){
        return m_iBottomY;
    }

    /**
     * Sums the heights of the segments above the chosen one, starting from m_iTopY, then adds half
     * of the chosen segment's own height; an index of -1 returns m_iTopY.
     */
    public float getNearestTickCoordinate(Thumb thumb) {
        float tick = m_iTopY;
        float sizeWidth = 0;
        float sizeHeight = 0;
        if (m_MaxWidth != 0) {
            sizeWidth = m_ViewWidth / m_MaxWidth;// 每个字的宽度
        }
        if (m_iWidthSizes != null) {
            // Example: a view width of 120 and m_MaxWidth of 12 give 10 px per unit; a last width
            // of 6 then gives 10 × 6 / 6 × 1.732 ≈ 17.3 px.
            sizeHeight = sizeWidth * m_iWidthSizes[
                    m_iWidthSizes.length - 1]
                    / 6 * (float) Math.tan(1.0471975511965976);// 斜线长度，tan(60°)
            lastHeight = sizeHeight;
        } else {
            sizeHeight = 30 * m_Density;
            lastHeight = sizeHeight;
        }

        float tempHeight = 0;
        float tempLastSize = 0;
        // Weights sum into tempHeight; a zero-weight segment after the first with nonzero width
        // adds no weight but reserves one slanted-line height in tempLastSize.
        for (int i = 0; i < m_iHeightSizes.length; i++) {
            if (m_iHeightSizes[i] == 0) {
                if ((i != 0) && m_iWidthSizes[i] != 0) {
                    tempLastSize += sizeHeight; // 斜线单位
                    tempHeight += m_iHeightSizes[i]; // 字重单位
                }

            } else {
                tempHeight += m_iHeightSizes[i];
            }
        }
        float eachHeight = 0;
        if (tempHeight != 0) {
            // Example at density 1 (gap unit 20), height 300, weights {1,2,3}, no slant reserve:
            // (300 − 50) / 6 ≈ 41.7 px per unit, so segment 0 spans 51.7 px; the last weight
            // counts in the divisor though that segment is drawn at lastHeight.
            eachHeight = (height - tempLastSize - minDefaultWidth * 5 / 2)
                    / tempHeight;// 每个字重单位的高度值
        }

        int nearestTickIndex = getNearestTickIndex(thumb);
        float eachTickHeight = 0, tempSumHeight = 0;
        if (nearestTickIndex != -1) {
            float tempSum = m_iTopY;
            // Zero-width segments take only the half gap, as in drawLine.
            for (int i = 0; i < nearestTickIndex; i++) {
                if (nearestTickIndex > 0) {
                    if (m_iWidthSizes[i] != 0) {
                        tempSum += m_iHeightSizes[i] * eachHeight
                                + minDefaultWidth / 2;
                    } else {
                        tempSum += minDefaultWidth / 2;
                    }
                }

            }
            // The final segment's center comes from lastHeight, not from its weight.
            if (nearestTickIndex == m_iWidthSizes.length - 1) {
                tempSumHeight = lastHeight;

            } else {
                eachTickHeight = m_iHeightSizes[nearestTickIndex]
                        * eachHeight + minDefaultWidth / 2;
                tempSumHeight = eachTickHeight;
            }
            tick = tempSum + tempSumHeight / 2;
        }
        return tick;
    }

    /**
     * Uses the thumb's current y for the lookup.
     */
    public int getNearestTickIndex(Thumb thumb) {
        float height = thumb.getY();
        return getNearestTickIndex(height);

    }

    /**
     * 返回 y 所在段的索引，落在宽度为 0 的段时改取相邻的有效段
     *
     * @param y
     * @return
     */
    public int getNearestTickIndex(float y) {
        // Stays 0 when y lies outside the bar or exactly on a segment boundary, because both
        // comparisons below are strict.
        int tickIndex = 0;
        float sizeWidth = 0;
        float sizeHeight = 0;
        float eachHeight = 0;

        if (m_MaxWidth != 0) {
            sizeWidth = m_ViewWidth / m_MaxWidth;// 每个字的宽度
        }
        if (m_iWidthSizes != null) {
            sizeHeight = sizeWidth * m_iWidthSizes[
                    m_iWidthSizes.length - 1]
                    / 6 * (float) Math.tan(1.0471975511965976);// 斜线长度，tan(60°)
            lastHeight = sizeHeight;
        } else {
            sizeHeight = 30 * m_Density;
            lastHeight = sizeHeight;
        }

        float tempHeight = 0;
        float tempLastSize = 0;
        for (int i = 0; i < m_iHeightSizes.length; i++) {
            if (m_iHeightSizes[i] == 0) {
                if ((i != 0) && m_iWidthSizes[i] != 0) {
                    tempLastSize += sizeHeight; // 斜线单位
                    tempHeight += m_iHeightSizes[i]; // 字重单位
                }

            } else {
                tempHeight += m_iHeightSizes[i];
            }
        }
        if (tempHeight != 0) {
            eachHeight = (height - tempLastSize - minDefaultWidth * 5 / 2)
                    / tempHeight;// 每个字重单位的高度值
        }
        float tempSum = m_iTopY;
        float aHeight = m_iTopY;
        // Walks the segments top-down, with aHeight and tempSum bounding the current one; the last
        // segment spans lastHeight here whatever its width.
        for (int i = 0; i < m_iHeightSizes.length; i++) {
            float eachTickHeight = 0;
            if (i < m_iHeightSizes.length - 1) {
                if (m_iWidthSizes[i] != 0) {
                    eachTickHeight = m_iHeightSizes[i]
                            * eachHeight + minDefaultWidth / 2;
                } else {
                    eachTickHeight = minDefaultWidth / 2;
                }
                tempSum += eachTickHeight;
            } else {
                tempSum += lastHeight;
            }
            if (y > aHeight && y < tempSum) {

                // A zero-width segment is never returned itself; gotoIndex picks a neighbor and
                // gives -1 when every width is 0.
                if (m_iWidthSizes[i] == 0) {
                    tickIndex = gotoIndex(i);
                } else {
                    tickIndex = i;
                }
                break;
            }
            aHeight = tempSum;

        }
        return tickIndex;
    }

    private void drawLine(Canvas canvas)
    {
        // Both gap sizes are set only here, so the lookups match the drawn layout only after draw
        // has run.
        minDefaultHeight = 10 * m_Density;
        minDefaultWidth = 20 * m_Density;
        float sizeWidth = 0;
        float sizeHeight = 0;
        float eachHeight = 0;
        if (m_MaxWidth != 0) {
            sizeWidth = m_ViewWidth / m_MaxWidth;// 每个字的宽度
        }
        if (m_iWidthSizes != null) {
            sizeHeight = sizeWidth * m_iWidthSizes[
                    m_iWidthSizes.length - 1]
                    / 6 * (float) Math.tan(1.0471975511965976);// 斜线长度，tan(60°)
            lastHeight = sizeHeight;
        } else {
            sizeHeight = 30 * m_Density;
            lastHeight = sizeHeight;
        }
        // Nothing is drawn unless every segment has a color; lastHeight is already refreshed by
        // this point.
        if(m_iHeightSizes == null || m_iColors == null || m_iHeightSizes.length != m_iColors.length){
            return;
        }
        float tempHeight = 0;
        float tempLastSize = 0;
        for (int i = 0; i < m_iHeightSizes.length; i++) {
            if (m_iHeightSizes[i] == 0) {
                if ((i != 0) && m_iWidthSizes[i] != 0) {
                    tempLastSize += sizeHeight; // 斜线单位
                    tempHeight += m_iHeightSizes[i]; // 字重单位
                }

            } else {
                tempHeight += m_iHeightSizes[i];
            }
        }
        if (tempHeight != 0) {
            eachHeight = (height - tempLastSize - minDefaultWidth * 5 / 2)
                    / tempHeight;// 每个字重单位的高度值
        }
        float tempSum = m_iTopY;
        float aHeight = m_iTopY;
        // m_iWidthSizes is read with the same index, so it must be at least as long as
        // m_iHeightSizes.
        for (int i = 0; i < m_iHeightSizes.length; i++) {

            float eachTickHeight = 0;
            // Each segment is one line from aHeight to tempSum, and the next one starts at that
            // end, so the colors join without gaps.
            m_barPaint.setColor(m_iColors[i]);
            if (i < m_iHeightSizes.length - 1) {
                if (m_iWidthSizes[i] != 0) {
                    eachTickHeight = m_iHeightSizes[i]
                            * eachHeight + minDefaultWidth / 2;
                    tempSum += eachTickHeight;
                    canvas.drawLine(this.m_iX, aHeight, this.m_iX,
                            tempSum, m_barPaint);
                } else {
                    eachTickHeight = minDefaultWidth / 2;
                    tempSum += eachTickHeight;
                    canvas.drawLine(this.m_iX, aHeight, this.m_iX,
                            tempSum, m_barPaint);
                }
                aHeight = tempSum;
            } else {
                // 拖动条最后一段的高度
                if (m_iWidthSizes[i] != 0) {
                    tempSum += lastHeight;
                    canvas.drawLine(this.m_iX, aHeight, this.m_iX,
                            tempSum, m_barPaint);
                } else {
                    // A zero-width final segment is drawn at the short minDefaultHeight rather
                    // than lastHeight.
                    tempSum += minDefaultHeight;
                    canvas.drawLine(this.m_iX, aHeight, this.m_iX,
                            tempSum, m_barPaint);
                }
            }

        }

    }

    /**
     * draw must not be called after this, since drawLine uses the paint without a null check.
     */
    public void destroyResources()
    {
        if(m_barPaint != null)
        {
            m_barPaint = null;
        }
    }
    /**
     * 如果有0的选项，往上选点
     *
     * @param i
     */
    private int gotoIndex(int i) {
        // Searches from i toward index 0 first, then from i toward the end. For example, widths
        // {0,5,0,0} with i = 3 give 1, and widths {0,0,4} with i = 0 give 2.
        int tickIndex = -1;
        int k;
        // 先向上选取
        for (k = i; k > -1; k--) {
            if (m_iWidthSizes[k] != 0) {
                tickIndex = k;
                break;
            }
        }
        if (tickIndex == -1) {// 向下选取
            for (k = i; k < m_iWidthSizes.length; k++) {
                if (m_iWidthSizes[k] != 0) {
                    tickIndex = k;
                    break;
                }
            }
        }
        return tickIndex;
    }
}
