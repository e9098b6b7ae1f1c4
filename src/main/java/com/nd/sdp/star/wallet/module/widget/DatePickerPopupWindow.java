/*
 * Shows a full-screen popup with two non-looping wheels for choosing a year and a month,
 * configured through DatePickerBuilder. The constructor copies the builder's settings and turns
 * the default date string into a year offset and a zero-based month. Only then does it build the
 * views, so those two values become the wheels' starting positions. Each wheel's listener keeps
 * selectedYearOffset or selectedMonth in step with the item it reports. Confirming turns them into
 * a year, a one-based month and a "yyyy-MM" text for OnDateSelectedListener. Showing slides the
 * picker container up; cancel, confirm and taps on the root view slide it down before dismissing.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopListener;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器
 * 可自定义年份区间，显示区间默认１９００到当前年+1
 */

public class DatePickerPopupWindow extends PopupWindow implements View.OnClickListener{
    public View rootView;
    public Button cancelButton;
    public Button confirmButton;
    public LoopView yearPicker;
    public LoopView monthPicker;
    public View pickerContainer;

    private  String cancelText;
    private  String confirmText;

    private Context context;
    private OnDateSelectedListener listener;

    // 设置年份区间
    private int startYear;
    private int endYear;

    // 设置年份和月份啊的数组
    List<String> yearList;
    /**
     * Filled once by initPickerData; a yearList index is what selectedYearOffset holds, and a
     * monthList index is what selectedMonth holds.
     */
    List<String> monthList;

    // 按下确定时的选择年份和月份
    private int selectedYearOffset;
    /**
     * selectedYearOffset is an index into yearList, not a year, and selectedMonth is zero-based,
     * where 0 is January, as in Calendar.MONTH; both start at 0 and then follow the wheels'
     * onItemSelected callbacks.
     */
    private int selectedMonth;

    // 设置字体颜色和大小
    private int cancelColor;
    private int confirmColor;

    private int textSize;
    private int pickerTextSize;

    public DatePickerPopupWindow(DatePickerBuilder builder) {
        this.selectedYearOffset = 0;
        this.selectedMonth = 0;
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        startYear = builder.startYear;
        endYear = builder.endYear;
        cancelText = builder.cancelText;
        confirmText = builder.confirmText;
        this.context = builder.context;
        this.listener = builder.listener;

        cancelColor = builder.cancelColor;
        confirmColor = builder.confirmColor;

        textSize = builder.textSize;

        pickerTextSize = builder.pickerTextSize;

        // This has to run before initViews, because initPickerData passes these two fields to
        // setInitPosition, so the default date decides where the wheels start.
        setSelectedDate(builder.defaultDate);

        initViews();
    }

    /**
     * Inflates the layout, applies the builder's texts, colours and sizes, wires the wheel
     * listeners, fills the wheels and sets the popup to cover the whole screen with a non-null
     * background.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.module_wallet_date_picker, null);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        yearPicker = (LoopView) rootView.findViewById(R.id.picker_year);
        monthPicker = (LoopView) rootView.findViewById(R.id.picker_month);
        pickerContainer = rootView.findViewById(R.id.container_picker);

        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);

        cancelButton.setTextColor(cancelColor);
        confirmButton.setTextColor(confirmColor);

        cancelButton.setTextSize(textSize);
        confirmButton.setTextSize(textSize);

        yearPicker.setNotLoop();
        monthPicker.setNotLoop();

        yearPicker.setTextSize(pickerTextSize);
        monthPicker.setTextSize(pickerTextSize);

        // 添加年份和月份事件
        yearPicker.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int i) {
                // Keeps the last reported index; onClick and the accessibility text both read it,
                // so the confirmed value is whatever the wheel last reported.
                selectedYearOffset = i;
            }
        });

        monthPicker.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int i) {
                selectedMonth = i;
            }
        });


        initPickerData();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The root view fills the window because both sizes are MATCH_PARENT, so a tap on it
        // closes the picker in the same way as cancel.
        rootView.setOnClickListener(this);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // accessibilityDelegate is a field initialiser, and Java runs those before the constructor
        // body, so it is already set when the constructor calls initViews.
        rootView.setAccessibilityDelegate(accessibilityDelegate);
    }

    // 填充年份和月份数据
    private void initPickerData() {
        // One entry per year from startYear up to, but not including, endYear: 2000 and 2003 give
        // 2000, 2001 and 2002, each followed by the year suffix string. Equal years, which build()
        // allows, leave the list empty.
        int year = endYear - startYear;
        for (int i = 0; i < year; i++) {
            yearList.add(padTwoDigits(startYear + i) + context.getResources().getString(R.string.module_wallet_year));
        }

        // Twelve labels from 01 to 12 with the month suffix, so index i stands for month i + 1.
        int month = 12;
        for (int i = 0; i < month; i++) {
            monthList.add(padTwoDigits(i + 1) + context.getResources().getString(R.string.module_wallet_month));
        }

        // The casts hold because the constructor creates both lists as ArrayList.
        yearPicker.setArrayList((ArrayList<String>) yearList);
        yearPicker.setInitPosition(selectedYearOffset);

        monthPicker.setArrayList((ArrayList<String>) monthList);
        monthPicker.setInitPosition(selectedMonth);
    }

    /**
     * Expects "yyyy-MM-dd". An empty string, or one that parseDateToMillis rejects with -1, leaves
     * the current values untouched. When called after construction it changes only the fields,
     * because the wheels already took their initial positions in initPickerData.
     */
    public void setSelectedDate(String defaultDate) {
        if (!TextUtils.isEmpty(defaultDate)) {
            long time = parseDateToMillis(defaultDate);
            Calendar c = Calendar.getInstance(Locale.CHINA);
            if (time != -1) {
                c.setTimeInMillis(time);
                // Clamps the year into the list. With 2000 and 2003, a 1995 date gives max(0,
                // min(-5, 2)) = 0 and a 2010 date gives min(10, 2) = 2. Calendar.MONTH is
                // zero-based, so June gives 5, the index of the "06" entry.
                selectedYearOffset = Math.max(0, Math.min(c.get(Calendar.YEAR) - startYear, endYear - startYear - 1));
                selectedMonth = c.get(Calendar.MONTH);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API level N (24) the window is placed explicitly: x is xoff, and the top is the
        // anchor's bottom edge in window coordinates plus yoff. Older levels use the framework's
        // drop-down placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY,xoff, location[1]+anchor.getHeight()+yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Does nothing for a null parent. Otherwise the window is shown first, then the container
     * starts one of its own heights below its final place and slides up over 100 ms.
     */
    public void showWithAnimation(View parent) {
        if (parent != null) {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showAsDropDown(parent, 0, 0);
            anim.setDuration(100);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainer.startAnimation(anim);
        }
    }

    /**
     * Slides the container down by its own height over 100 ms and calls dismiss only when the
     * animation ends, so the window stays open during the slide.
     */
    public void dismissWithAnimation() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        anim.setDuration(100);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        pickerContainer.startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        if (view == rootView || view == cancelButton) {
            dismissWithAnimation();

        } else if (view == confirmButton) {
            if (listener != null) {
                // Turns the offset back into a year and the month index into a one-based month:
                // startYear 2000, offset 1 and index 2 give 2001, 3 and "2001-03". The listener
                // runs before the closing animation starts.
                int year = startYear + selectedYearOffset;
                int month = selectedMonth + 1;
                StringBuffer buffer = new StringBuffer();
                buffer.append(String.valueOf(year)).append("-").append(padTwoDigits(month));
                listener.onDateSelected(year, month, buffer.toString());
            }
            dismissWithAnimation();

        }
    }

    /**
     * Parses with yyyy-MM-dd in the default locale and time zone. On ParseException the stack
     * trace is printed and -1 is returned, which setSelectedDate treats as no date.
     */
    public static long parseDateToMillis(String dateString) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            return date.getTime();
        } else {
            return -1;
        }
    }

    // 返回当前的年月日的时间
    public static String getCurrentDate(){
        // Uses the same yyyy-MM-dd pattern that parseDateToMillis reads, which is why the builder
        // can use the result as its default date.
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateString = dateFormat.format(now);
        return dateString;
    }


    // 十位显示０
    public static String padTwoDigits(int number) {
        // Pads only values below 10: 7 gives "07", 12 gives "12", and a year such as 2001 passes
        // through unchanged.
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    // 构建器
    public static class DatePickerBuilder {
        private  int startYear = 1900;  // 默认从１９００开始
        /**
         * Field initialisers run when each builder is created, so the current year and the current
         * date are read at that moment, not when build() is called.
         */
        private  int endYear = Calendar.getInstance().get(Calendar.YEAR) + 1; // 默认从当前年份的下一年结束
        private  Context context;
        private  String defaultDate = DatePickerPopupWindow.getCurrentDate(); // 默认返回当前的日期
        private  String cancelText = "";
        private  String confirmText = "";
        private  int cancelColor = Color.parseColor("#999999");
        private  int confirmColor = Color.parseColor("#303F9F");
        private  int textSize = 16;
        private  int pickerTextSize = 25;
        private  OnDateSelectedListener listener;

        public DatePickerBuilder(Context context, OnDateSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public DatePickerBuilder startYear(int year) {
            this.startYear = year;
            return this;
        }

        public DatePickerBuilder endYear(int year) {
            this.endYear = year;
            return this;
        }

        public DatePickerBuilder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public DatePickerBuilder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public DatePickerBuilder defaultDate(String date) {
            this.defaultDate = date;
            return this;
        }

        public DatePickerBuilder cancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public DatePickerBuilder confirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        public DatePickerBuilder textSize(int size) {
            this.textSize = size;
            return this;
        }

        public DatePickerBuilder pickerTextSize(int size) {
            this.pickerTextSize = size;
            return this;
        }

        public DatePickerPopupWindow build() {
            if (startYear > endYear) {
                // Rejects only a startYear greater than endYear; equal values pass and produce an
                // empty year list.
                throw new IllegalArgumentException();
            }
            return new DatePickerPopupWindow(this);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, String dateDesc);
    }

    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            String yearString = "";
            // The size checks keep the index inside the list, so an empty year list gives an empty
            // year text. Each event dispatched from the root view gets the current year and month
            // labels joined by a space.
            if(yearList != null && yearPicker != null && yearList.size() > selectedYearOffset){
                yearString = yearList.get(selectedYearOffset);
            }

            String monthString = "";
            if(monthList != null && monthPicker != null && monthList.size() > selectedMonth){
                monthString = monthList.get(selectedMonth);
            }
            event.getText().add(yearString + " " + monthString);
            return super.dispatchPopulateAccessibilityEvent(host, event);
        }
    };
}
