/*
 * Wraps a MonthWidget inflated from item_month_outer and adds a second drag area, the llyt_top
 * view, that folds and unfolds it. The thresholds come from MonthWidget's OnSizeDataGetListener,
 * which sends zeros while it remeasures, and zero thresholds turn the drag off. setDate and
 * setContentList pass straight through to the inner widget.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.erp.common.R;

import java.util.ArrayList;

public class MonthWidgetOuter extends LinearLayout {
    private MonthWidget monthWidget;
    /**
     * Drag thresholds in pixels from the inner widget; 0 until it has measured.
     */
    private float happenDownDistance;
    private float happenUpDistance;
    private float downY;
    /**
     * 现在的y
     */
    private float currentY;

    public MonthWidgetOuter(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this; the layout must hold a MonthWidget with id monthWidgets and a
     * view with id llyt_top.
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.item_month_outer, this);
        monthWidget = (MonthWidget) view.findViewById(R.id.monthWidgets);
        monthWidget.setOnSizeDataGetListener(new MonthWidget.OnSizeDataGetListener() {
            @Override
            public void onSizeGetted(float heightDown, float heightUp) {
                happenDownDistance = heightDown;
                happenUpDistance = heightUp;
            }
        });
        view.findViewById(R.id.llyt_top).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                //检查是否可以滑动,如果可以则进行滑动检测
                if (!monthWidget.isAnim() && happenDownDistance != 0 && happenUpDistance != 0) {
                    // Raw screen Y keeps the distance independent of where the touched view sits.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //开始记录按下的y
                        downY = event.getRawY();
                    }
                    currentY = event.getRawY();
                    // A drag compares against the inner widget's mode, so only a folded widget
                    // unfolds and only an unfolded one folds.
                    if (currentY - downY >= happenDownDistance && monthWidget.getCurMode() == MonthWidget.ShortMode) {
                        monthWidget.startDownAnim();
                    } else if (downY - currentY >= happenUpDistance && monthWidget.getCurMode() == MonthWidget.LongMode) {
                        monthWidget.startUpAnim();
                    }
                }
                // Returning true consumes ACTION_DOWN, so this view keeps receiving the move
                // events of the drag.
                return true;
            }
        });
    }

    public MonthWidgetOuter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthWidgetOuter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setDate(int year, int month, MonthGridAdapter.DaySelectListener dateSelectListener, int curYear, int curMonth, int curDay,ArrayList<String> contents) {
        monthWidget.setDate(year, month, dateSelectListener, curYear, curMonth, curDay,contents);
    }

    public void setContentList(ArrayList<String> contents) {
        monthWidget.setContentList(contents);
    }
}
