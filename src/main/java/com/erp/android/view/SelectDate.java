/*
 * Lets the user pick a date, and unless hidden an hour and a quarter-hour minute, on three wheels,
 * then returns the choice as the text shown in the label. Setup runs in order: onBeforeCreate
 * creates the three lists, onBaseCreate sets the layout, findControls styles the buttons, and
 * initControls fills the lists and adapters before getIntentData selects the caller's "time"
 * extra, since its lookups need filled lists. Every wheel change rebuilds a Date from the three
 * current selections and reformats the label, date-only when the "hideHHMM" extra is set. Confirm
 * returns the label text as the "time" extra with RESULT_OK; back finishes without setting a
 * result.
 */
package com.erp.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.library.R;

public class SelectDate extends BaseActivity {
    private TextView txtShowTime;
    private WheelView dateWheel; // 日期
    private WheelView hourWheel; // 小时
    private WheelView minuWheel; // 分钟

    private ArrayList<String> datesList;
    private ArrayList<String> hoursList;
    private ArrayList<String> minusList;

    private NDButton btnBack;
    private NDButton btnConfirm;

    /**
     * Date-only pattern shared by the date list, the lookup of the incoming date and the
     * hidden-time label; list entries and lookups must use the same pattern to match.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private boolean hideHHMM; //是否隐藏后面的时分
    /**
     * 返回
     */
    private View.OnClickListener btnBack_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 保存
     */
    private View.OnClickListener btnConfirm_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result is the label text, so it carries whichever format the label last used.
            Intent intent = new Intent();
            intent.putExtra("time", txtShowTime.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Swapping '-' for '/' gives the slash-separated form the Date(String) constructor
            // parses; hour and minute then come from the other wheels, so "08" and "45" give
            // 08:45.
            Date showTime = new Date(datesList.get(dateWheel.getCurrentItem()).replace('-', '/'));
            showTime.setHours(Integer.valueOf(hoursList.get(hourWheel.getCurrentItem())));
            showTime.setMinutes(Integer.valueOf(minusList.get(minuWheel.getCurrentItem())));
            // With the time hidden, HH:mm is dropped from the label, so the returned text holds
            // only the date.
            SimpleDateFormat sdf = hideHHMM?SelectDate.this.sdf:new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            txtShowTime.setText(sdf.format(showTime));
        }
    };

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        // The lists exist before onBaseCreate, which fills them through initControls.
        datesList = new ArrayList<String>();
        hoursList = new ArrayList<String>();
        minusList = new ArrayList<String>();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.erp_library_activity_select_date);
        Drawable bg = getResources().getDrawable(R.drawable.bgColor);
        getWindow().setBackgroundDrawable(bg);
        findControls();
        initControls();
    }

    /**
     * 找到控件
     */
    private void findControls() {
        txtShowTime = (TextView) findViewById(R.id.selectDate_showTimeBar);
        dateWheel = (WheelView) findViewById(R.id.selectDate_date);
        hourWheel = (WheelView) findViewById(R.id.selectDate_hour);
        minuWheel = (WheelView) findViewById(R.id.selectDate_minu);

        btnBack = (NDButton) findViewById(R.id.selectDate_btnCancel);
        btnConfirm = (NDButton) findViewById(R.id.selectDate_btnConfirm);

        btnConfirm.setIconResID(R.drawable.erp_library_save_icon);
        btnConfirm.setTextColor(getResources().getColor(R.color.text_color_light));
        btnConfirm.setGap(17);
        btnConfirm.setTextSize(15);
        btnConfirm.setText(getString(R.string.erp_library_confirm));

        btnBack.setIconResID(R.drawable.erp_library_cancel);
        btnBack.setTextColor(getResources().getColor(R.color.text_color_light));
        btnBack.setGap(17);

        btnBack.setTextSize(15);
        btnBack.setText(getString(R.string.erp_library_cancel));
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        Date dt = new Date();
        // Date.setDate normalises out-of-range days, so on the 5th, day -25 rolls back into the
        // previous month.
        dt.setDate(dt.getDate() - 30);
        for (int i = 0; i < 373; i++) { // 从30天前开始，共373天
            // The list runs from 30 days back to 342 days ahead, each entry in the same yyyy-MM-dd
            // pattern the lookups use.
            datesList.add(sdf.format(dt));
            dt.setDate(dt.getDate() + 1);
        }
        // The date and hour wheels wrap around; the minute wheel is never set cyclic.
        dateWheel.setCyclic(true);
        dateWheel.setViewAdapter(new DateArrayAdapter(SelectDate.this, datesList
                .toArray(new String[]{}), 0));
        dateWheel.addChangingListener(wheelChangedListener);

        // Two-digit hours "00" to "23", matching the format getIntentData uses to find the
        // incoming hour.
        DecimalFormat df = new DecimalFormat("00");
        for(int i=0;i<24;i++)
            hoursList.add(df.format(i));
        hourWheel.setCyclic(true);
        hourWheel.setPadding(6);
        hourWheel.setViewAdapter(new DateArrayAdapter(SelectDate.this, hoursList
                .toArray(new String[]{}), 0));
        hourWheel.addChangingListener(wheelChangedListener);

        // The minute wheel offers only quarter hours.
        minusList.add("00");
        minusList.add("15");
        minusList.add("30");
        minusList.add("45");
        minuWheel.setPadding(6);
        minuWheel.setViewAdapter(new DateArrayAdapter(SelectDate.this, minusList
                .toArray(new String[]{}), 0));
        minuWheel.addChangingListener(wheelChangedListener);

        btnBack.setOnClickListener(btnBack_onClick);
        btnConfirm.setOnClickListener(btnConfirm_onClick);

        // Must run last, after all three lists are filled, because it looks up indexes in them.
        getIntentData();
    }

    /**
     * 取传递过来的数据
     */
    private void getIntentData() {

        DecimalFormat df = new DecimalFormat("00");

        Intent intent = getIntent();
        // The caller must pass "time" in a form that, with '-' changed to '/', the Date(String)
        // constructor accepts.
        String dateTime = intent.getStringExtra("time");

        Date showTime = new Date(dateTime.replace('-','/'));
        int intdex;
        intdex = datesList.indexOf(sdf.format(showTime));
        if (intdex > 0)
            dateWheel.setCurrentItem(intdex);

        // Looks up by the same two-digit format the lists were filled with.
        intdex = hoursList.indexOf(df.format(showTime.getHours()));
        hourWheel.setCurrentItem(intdex);

        intdex = minusList.indexOf(df.format(showTime.getMinutes()));
        minuWheel.setCurrentItem(intdex);

        hideHHMM = intent.getBooleanExtra("hideHHMM", false);
        if(hideHHMM){
            ((View)hourWheel.getParent()).setVisibility(View.GONE);
            ((View)minuWheel.getParent()).setVisibility(View.GONE);
            dateWheel.setBackgroundColor(Color.TRANSPARENT);
        }
        SimpleDateFormat sdf = hideHHMM?this.sdf:new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Sets the first label directly, in the format chosen by hideHHMM.
        txtShowTime.setText(sdf.format(showTime));
    }

    // 用于日期选择
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        /**
         * currentItem records the last index asked for in getItem; currentValue keeps the
         * constructor's current argument.
         */
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items,
                                int current) {
            super(context, items);
            this.currentValue = current;
            // Every wheel built from this adapter draws its items at text size 25.
            setTextSize(25);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Applied after the base styling, so the sans-serif typeface is what each item shows.
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;

            return super.getItem(index, cachedView, parent);
        }
    }
}
