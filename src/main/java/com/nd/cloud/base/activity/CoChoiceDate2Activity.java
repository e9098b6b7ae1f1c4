/*
 * Date picker screen that returns the chosen day. The fields start at today from Calendar.
 * DateView's callback overwrites them on each selection. The confirm button turns them into a
 * midnight Date plus a DATE_FMT string. mReturnResult makes sure the result is set at most once,
 * so onDestroy sets a cancel only when confirm never ran.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.BaseConstant;
import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.DateView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Project: BrameTra.
 * <p/>
 * 选择日期界面
 */
public class CoChoiceDate2Activity extends AbstractAppCompatActivity implements DateView.OnDateSelectListener {

    private DateView mDateView;
    private Button mBtnConfirm;

    private int mYear;
    /**
     * Stored as given to Calendar.set, which treats months as zero-based; the default comes from
     * Calendar.MONTH on the same basis.
     */
    private int mMonth;
    private int mDay;


    /**
     * Set once a result has been chosen, so neither confirm nor onDestroy sets it a second time.
     */
    private boolean mReturnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_choice_date2);
        findComponent();
        bindEvent();
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    void findComponent() {
        mDateView = (DateView) findViewById(R.id.mv_date);


        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    void bindEvent() {
        mDateView.setOnDateSelectedListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // Hour, minute and second are set to zero so the returned time is the start of
                    // the selected day.
                    calendar.set(mYear, mMonth, mDay, 0, 0, 0);
                    Intent intent = new Intent();
                    intent.putExtra(BaseConstant.KEY_TIME, calendar.getTime());
                    SimpleDateFormat format1 = new SimpleDateFormat(BaseConstant.DATE_FMT, Locale.getDefault());
                    String result = format1.format(calendar.getTime());
                    // The same formatted string goes under both KEY_RESULT and KEY_TIME_STRING, so
                    // callers can read either key.
                    intent.putExtra(BaseConstant.KEY_RESULT, result);
                    intent.putExtra(BaseConstant.KEY_TIME_STRING, result);
                    setResult(RESULT_OK, intent);
                    mReturnResult = true;
                }
                finish();
            }
        });
    }


    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = dayOfMonth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving without confirming, for example pressing back, by setting a cancel
        // result.
        if (!mReturnResult) {
            setResult(RESULT_CANCELED);
            mReturnResult = true;
        }
    }
}
