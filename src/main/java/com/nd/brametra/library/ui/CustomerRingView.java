/*
 * Draws a ring chart from parallel color, title and value arrays. Each positive value becomes a
 * filled wedge whose angle is its share of the total, and a white disc over the center turns the
 * pie into a ring. Each slice gets a leader line that ends at its value, with its title beneath.
 * setData stores the arrays and requests a redraw, while onDraw recomputes geometry and paints
 * from the current size on every pass and records each slice's angle and label rectangle.
 * onTouchEvent reads those records to report a slice index to the OnPieItemClickListener, either
 * when a label rectangle is pressed or when a short tap lands inside the ring band.
 */
package com.nd.brametra.library.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerRingView extends View {
    private DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
    private static final String TAG = "CustomerRingView";
    private Paint textPaint, piePaint, perPaint, linePaint, criclePaint;
    /**
     * Content size in pixels, the view size minus padding, recomputed at the start of every draw;
     * touch bounds are tested against these values.
     */
    private float viewWidth, viewHeight;
    private float pieCenterX, pieCenterY;

    private RectF pieOval;
    private float pieRadius;

    private float textSize = 12;
    /**
     * Length of the horizontal tail drawn after each leader line, set to 5 dp.
     */
    private float moreLine;

    private String[] title;
    private int[] value;
    private int[] color;

    private float totalValue;

    /**
     * Radius of the white center disc, a sixth of the shorter content side and so half the outer
     * radius; taps inside it are ignored.
     */
    private float cricle;

    /**
     * Per-slice label hit rectangles (left, right, top, bottom), rebuilt on each draw in slice
     * order so index i matches the position given to the listener.
     */
    private List<Float> list_startX, list_endX, list_startY, list_endY;

    /**
     * Screen density from the current activity's display; it stays 0 when AppFactory has no
     * current activity, which makes every dp-scaled size in this view zero.
     */
    private float density;

    public CustomerRingView(Context context) {
        this(context, null);
    }

    public CustomerRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (AppFactory.instance().getCurrentActivityContext() != null) {
            Activity activity = AppFactory.instance().getCurrentActivityContext();
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            density = dm.density;
        }
    }

    /**
     * onDraw reads the three arrays by index together, so color, title and value must be non-null
     * and the same length. totalValue is their sum and divides every slice angle; for example,
     * values {1, 1, 2} give totalValue 4 and angles of 90, 90 and 180 degrees.
     */
    public void setData(int[] color, String[] title, int[] value) {
        this.color = color;
        this.title = title;
        this.value = value;
        totalValue = 0;
        for (int i : value) {
            totalValue += i;
        }
        // postInvalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        viewWidth = getWidth() - paddingLeft - paddingRight;
        viewHeight = getHeight() - paddingBottom - paddingTop;

        // Geometry must come before paints because initPaint reads the density-scaled textSize
        // that initData sets.
        initData();
        initPaint();

        // Recreated on each draw so the angle list and label rectangles describe only the latest
        // data; before the first draw they are null, which the touch code checks.
        arraydegrees = new ArrayList<Float>();
        list_startX = new ArrayList<Float>();
        list_startY = new ArrayList<Float>();
        list_endX = new ArrayList<Float>();
        list_endY = new ArrayList<Float>();

        // Angles follow Canvas arc convention: 0 at three o'clock, increasing clockwise.
        float startAtAngle = 0;

        if (value != null && value.length > 0) {

            for (int i = 0; i < color.length; i++) {
                piePaint.setColor(color[i]);
                // The division is float division because totalValue is a float; with an all-zero
                // total it yields NaN, and every arc, line and text below is drawn only when
                // value[i] > 0.
                float angle = 360 * (value[i] / totalValue);
                // The full angle is stored, gap included, so a tap in a slice's trailing gap still
                // maps to that slice.
                arraydegrees.add(angle); // 添加到新的集合当中
                if (value[i] > 0) {

                    // Sweeping 3 degrees short leaves a gap after slices wider than 3 degrees. Zero
                    // slices are not drawn but still advance the start by their 0 angle.
                    canvas.drawArc(pieOval, startAtAngle, angle > 3 ? angle - 3 : angle, true, piePaint);
                }
                startAtAngle += angle;
            }
            // Drawn after all wedges so it covers their centers, leaving a ring whose width is
            // pieRadius minus cricle.
            canvas.drawCircle(pieCenterX, pieCenterY, cricle, criclePaint);
            float tempAngle = (float) 0.0;
            for (int i = 0; i < value.length; i++) {
                linePaint.setColor(color[i]);
                float percent = value[i] / totalValue;
                float angleAtAngle = percent * 360;

                // Each label anchors at the slice's middle angle, with startX/Y on the outer edge
                // and tranX/Y 20 dp further out along the same ray. With angles 90, 90 and 180,
                // the first mid-angle is 45 degrees and the third is 180 + 90 = 270, pointing
                // straight up.
                float startX = pieCenterX + pieRadius * (float) Math.cos((float) ((angleAtAngle / 2 + tempAngle) / 180 * Math.PI));
                float startY = pieCenterY + pieRadius * (float) Math.sin((float) ((angleAtAngle / 2 + tempAngle) / 180 * Math.PI));
                float tranX = pieCenterX + (pieRadius + 20 * density) * (float) Math.cos((float) ((angleAtAngle / 2 + tempAngle) / 180 * Math.PI));
                float tranY = pieCenterY + (pieRadius + 20 * density) * (float) Math.sin((float) ((angleAtAngle / 2 + tempAngle) / 180 * Math.PI));

                // If this anchor lies within one text height of the previous label's recorded
                // bottom edge, it moves a text height further away: downward in the lower half,
                // upward in the upper half. Only the immediately preceding label is compared,
                // since list_endY holds i entries here.
                if (list_endY.size() >= 1) {
                    if (Math.abs(list_endY.get(i - 1).floatValue() - tranY) < textSize) {
                        if (startY > pieCenterY) {
                            tranY = list_endY.get(i - 1).floatValue() + textSize;
                        } else {
                            tranY = list_endY.get(i - 1).floatValue() - textSize;
                        }
                    }
                }

                // 绘制饼图边缘到提示点的连线
                if (value[i] > 0) {
                    canvas.drawLine(startX, startY, tranX, tranY, linePaint);
                }

                float endX;
                // Labels right of center extend rightward and the rest leftward; endX becomes the
                // x where the text starts.
                if (startX > pieCenterX) {

                    if (value[i] > 0) {

                        canvas.drawLine(tranX, tranY, tranX + moreLine, tranY, linePaint);
                    }
                    endX = tranX + moreLine;
                } else {

                    if (value[i] > 0) {
                        canvas.drawLine(tranX, tranY, tranX - moreLine, tranY, linePaint);
                    }
                    endX = tranX - moreLine;
                }
                String content = title[i];

                // The number is the main label and the title is drawn under it; only the number's
                // width is measured and used for clamping and for the hit box.
                String str = "" + value[i];
                float strWidth = textPaint.measureText(str);
                if (startX > pieCenterX) {

                    // Right-side text is pulled in so it ends at the content width, while
                    // left-side text is placed to end at the tail and clamped at x = 0.
                    if (endX + strWidth > viewWidth) {
                        endX = viewWidth - strWidth;
                    }
                } else {

                    endX = endX - strWidth;
                    if (endX < 0) {
                        endX = 0;
                    }
                }
                // The baseline is kept inside the content: lower labels go no lower than
                // viewHeight, and upper labels stay at least one text height from the top. The
                // leader line was already drawn with the unclamped tranY.
                if (startY > pieCenterY) {

                    if (tranY > viewHeight) {
                        tranY = viewHeight;
                    }

                } else {

                    if (tranY - textPaint.getTextSize() < 0) {
                        tranY = textPaint.getTextSize();
                    }
                }

                textPaint.setColor(color[i]);

                if (value[i] > 0) {

                    canvas.drawText(str, endX, tranY, textPaint);
                    // The title sits 11 dp below the number's baseline, in the gray perPaint.
                    canvas.drawText(content, endX, tranY + 11 * density, perPaint);

                }
                // The hit box spans the number's width, from a text height plus 5 dp above the
                // baseline to 5 dp below it. Zero slices get a zero-width box that the touch
                // handler skips, and the next label's overlap test reads list_endY.
                list_startX.add(endX);
                list_startY.add(tranY - textPaint.getTextSize() - 5 * density);
                if (value[i] == 0) {
                    list_endX.add(endX);
                } else {
                    list_endX.add(endX + strWidth);
                }
                list_endY.add(tranY + 5 * density);
                tempAngle += angleAtAngle;
            }
        }
    }

    private void initData() {

        // For example, a 300 x 200 content area gives center (150, 100), outer radius 66.7 and
        // hole radius 33.3, so the wedges fill a square of side 133.3 around the center.
        float width = Math.min(viewWidth, viewHeight);
        pieCenterX = viewWidth / 2;
        pieCenterY = viewHeight / 2;
        pieRadius = width / 3;
        moreLine = 5 * density;
        cricle = width / 6;
        textSize = 12 * density;
        pieOval = new RectF(pieCenterX - pieRadius, pieCenterY - pieRadius, pieCenterX + pieRadius, pieCenterY + pieRadius);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 文字
        textPaint = new Paint();
        // Paints are rebuilt on every draw, so the text size always follows the current
        // density-scaled textSize.
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextSize(textSize);

        // 饼形
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);

        // 线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#939393"));

        // 标题
        perPaint = new Paint();
        perPaint.setAntiAlias(true);
        perPaint.setStyle(Paint.Style.FILL);
        perPaint.setTextSize(textSize);
        perPaint.setColor(Color.parseColor("#939393"));

        // 圆心
        criclePaint = new Paint();
        criclePaint.setAntiAlias(true);
        criclePaint.setStyle(Paint.Style.FILL);
        criclePaint.setColor(Color.parseColor("#ffffff"));

    }

    /**
     * Receives the slice index, in data order, for both label presses and ring taps.
     */
    public interface OnPieItemClickListener {
        public void onClick(int position);
    }

    private OnPieItemClickListener listener;
    /**
     * Sweep angle of each slice in degrees, in data order, filled during drawing; itemClicke walks
     * it cumulatively.
     */
    private ArrayList<Float> arraydegrees; // 存放角度的集合


    /**
     * Touch state carried from ACTION_DOWN to ACTION_UP: the down point, its absolute offsets from
     * the pie center, and its offset with y flipped so that positive means above center.
     */
    private float upx;
    private float upy;
    private float downx;
    private float downy;
    private float absx;
    private float absy;
    private float coordinatex;
    private float coordinatey;


    public void setOnPieItemClickListener(OnPieItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {


            // A press on a label's hit box reports that slice at once and returns; otherwise the
            // down point is kept for the tap test on ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, event.getX() + "  event.getX()");
                Log.i(TAG, event.getY() + "  event.getY()");
                downx = event.getX();
                downy = event.getY();
                absx = Math.abs(downx - pieCenterX);
                absy = Math.abs(downy - pieCenterY);
                coordinatex = event.getX() - pieCenterX;
                coordinatey = pieCenterY - event.getY();
                // Positions are compared with the content size minus padding, not the full view
                // size.
                if (event.getY() < 0 || event.getY() > viewHeight || event.getX() < 0 || event.getX() > viewWidth) {
                    break;
                }
                if (list_startX == null || list_startY == null || list_endX == null || list_endY == null) {
                    break;
                }
                for (int i = 0; i < list_startX.size(); i++) {
                    // Boxes narrower than 1 px belong to zero-value slices, which draw no label.
                    if (Math.abs(list_startX.get(i).floatValue() - list_endX.get(i).floatValue()) <= 1) {
                        continue;
                    }
                    if (event.getX() >= list_startX.get(i).floatValue() && event.getX() <= list_endX.get(i).floatValue() &&
                            event.getY() >= list_startY.get(i).floatValue() && event.getY() <= list_endY.get(i).floatValue()) {
                        if (null != listener) {
                            listener.onClick(i);
                        }
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                upx = event.getX();
                upy = event.getY();
                // A tap means the finger moved less than 5 px between down and up, so the squared
                // distance is under 25.
                boolean isClicked = (upx - downx) * (upx - downx) + (upy - downy) * (upy - downy) < 25;
                // The ring test uses the down point, not the up point: its squared distance from
                // the center must lie between the hole radius and the outer radius, both ends
                // inclusive.
                float cba = absx * absx + absy * absy;
                if (cba > pieRadius * pieRadius || cba < cricle * cricle) // 如果点击位置不在饼形图或圆点的位置，则自然不做任何事
                {
                    break;
                }
                if (isClicked) {
                    itemClicke(getangle(absx, absy, coordinatex, coordinatey));
                }
                break;

        }
        // Returning true for every action keeps the view receiving the whole gesture.
        return true;
    }

    /**
     * Converts the down offsets to a clockwise angle from three o'clock, 0 to 360, matching the
     * drawing angles; yy is positive above center, so yy < 0 means below. For example, 10 px right
     * and 10 px below gives atan(10/10) = 45 degrees, and 10 px left and 10 px above gives 180 +
     * 45 = 225.
     */
    protected double getangle(float absx, float absy, float xx, float yy) {
        double result = 0;
        if (xx > 0 && yy < 0) {
            result = Math.toDegrees(Math.atan((double) absy / absx)); // 第一象限
        } else if (xx <= 0 && yy <= 0) {
            result = Math.toDegrees(Math.atan((double) absx / absy)) + 90; // 第二象限
        } else if (xx < 0 && yy >= 0) {
            result = Math.toDegrees(Math.atan((double) absy / absx)) + 180; // 第三象限
        } else {
            result = Math.toDegrees(Math.atan((double) absx / absy)) + 270;
        }
        return result;
    }


    /**
     * Finds the slice whose cumulative range (start, start + sweep) strictly contains the angle,
     * so an angle exactly on a boundary matches nothing. With sweeps {90, 90, 180} and angle 100,
     * 100 is not in (0, 90), the next range is (90, 180), and position 1 is reported.
     */
    protected void itemClicke(double angle) {
        int k = 0;
        float currentPersent = 0;
        float currentStart = 0;
        if (arraydegrees == null || arraydegrees.isEmpty()) {
            return;
        }
        currentPersent = arraydegrees.get(0);
        while (k < arraydegrees.size()) {
            if ((float) angle > currentStart && (float) angle < currentPersent) {
                if (null != listener) {
                    listener.onClick(k);
                }
                return;
            }
            currentStart = currentStart + arraydegrees.get(k);
            k++;
            if (k < arraydegrees.size()) {
                currentPersent = currentStart + arraydegrees.get(k);
            }
        }
    }

}
