// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: a wheel of text items, drawn as
// a plain column of the visible items around the selected one; a tap above or below the middle moves the wheel by one.
package com.nd.social.wheelview.wheel.FlowerLoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Lets the app fade the items by their row. */
    public interface LoopViewCoordination {
        void setItemsAlpha(int position, Paint paint);
    }

    protected final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private int itemsVisible = 7;
    private boolean loop = true;
    private float scale = 1f;
    private int centerColor = 0xff333333;
    private int outerColor = 0xff999999;
    private LoopViewCoordination coordination;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        super(context);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> values) {
        items.clear();
        items.addAll(values);
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void initScale(float scale) {
        this.scale = scale;
    }

    public void setTextColor(Context context, int centerColorRes, int outerColorRes, int lineColorRes) {
        centerColor = ContextCompat.getColor(context, centerColorRes);
        outerColor = ContextCompat.getColor(context, outerColorRes);
    }

    public void setTextSize(Context context, int dimenRes) {
        paint.setTextSize(context.getResources().getDimension(dimenRes) * scale);
        invalidate();
    }

    public void setCoordination(LoopViewCoordination coordination) {
        this.coordination = coordination;
    }

    public void setItemsVisible(int count) {
        itemsVisible = count;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int position) {
        selected = position;
        invalidate();
    }

    /** Turns the wheel to position and tells the listener. */
    public void setTargetItem(int position) {
        if (items.isEmpty()) {
            return;
        }
        int n = items.size();
        selected = loop ? ((position % n) + n) % n : Math.max(0, Math.min(position, n - 1));
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setTargetItem(selected + (event.getY() < getHeight() / 2f ? -1 : 1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) itemsVisible;
        int middle = itemsVisible / 2;
        for (int row = 0; row < itemsVisible; row++) {
            int index = selected - middle + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(row == middle ? centerColor : outerColor);
            if (coordination != null) {
                coordination.setItemsAlpha(row, paint);
            }
            String text = items.get(index);
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, rowHeight * (row + 0.7f), paint);
        }
    }
}
