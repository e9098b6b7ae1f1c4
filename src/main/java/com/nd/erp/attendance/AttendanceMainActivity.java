/*
 * Hosts the attendance home screen. A radio group swaps one of three tab fragments into a shared
 * container, and a header button opens a drop-down menu that starts FillOrderActivity with an
 * "OrderType" extra. The first tab's fragment is added in onCreate only on a fresh start. The
 * other two are created on first selection and kept in fields, so later tab switches reuse the
 * same instances.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

public class AttendanceMainActivity extends ErpSkinFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private MainMyAttendanceFragment mMyAttendance;
    private MainMyFillOrderFragment mMyFillOrderFragment;
    private MainAttendanceCalendarFragment mAttendanceCalendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_attendance_main);

        findViewById(R.id.right).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        mMyAttendance = new MainMyAttendanceFragment();
        // On a restore the fragment manager recreates whatever the container held, so adding here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mMyAttendance).commit();
        }

        RadioGroup group = (RadioGroup) findViewById(R.id.rg);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.right == id) {
            rightClick(v);
        } else if (R.id.back == id) {
            onBackPressed();
        }
    }


    public void rightClick(View anchor) {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_popup_menu, null);
        // Measuring with zero specs (unspecified) yields the menu's natural size, which is then
        // used as the popup's width and height.
        popupView.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(popupView.getMeasuredWidth());
        popupWindow.setHeight(popupView.getMeasuredHeight());
        // A non-null background together with outside touch lets a tap outside the menu close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);

        // Each entry dismisses the popup before starting the form with its own type code: leave 2,
        // takeoff 1, abnormal 0, other -1.
        popupView.findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(2);
            }
        });
        popupView.findViewById(R.id.takeoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(1);
            }
        });
        popupView.findViewById(R.id.abnormal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(0);
            }
        });
        popupView.findViewById(R.id.other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(-1);
            }
        });
    }
    /**
     * FillOrderActivity receives the type under "OrderType", the same key ERPAttendanceComponent
     * uses.
     */
    void startFillOrder(int type) {
        Intent intent = new Intent(AttendanceMainActivity.this, FillOrderActivity.class);
        intent.putExtra("OrderType", type);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any checked id other than my or calendar selects the fill-order tab.
        if (checkedId == R.id.my) {
            replaceFragment(ft, mMyAttendance);
        } else if (checkedId == R.id.calendar) {
            if (mAttendanceCalendar == null) {
                mAttendanceCalendar = new MainAttendanceCalendarFragment();
            }
            replaceFragment(ft, mAttendanceCalendar);
        } else {
            if (mMyFillOrderFragment == null) {
                mMyFillOrderFragment = new MainMyFillOrderFragment();
            }
            replaceFragment(ft, mMyFillOrderFragment);
        }
    }

    /**
     * Reselecting a tab whose fragment is already added returns without committing.
     * commitAllowingStateLoss lets a switch go through even after state is saved, but that switch
     * may be lost if the activity is later restored.
     */
    void replaceFragment(FragmentTransaction ft, Fragment f) {
        if (f.isAdded()) {
            return;
        }
        ft.replace(R.id.container, f).commitAllowingStateLoss();
    }
}
