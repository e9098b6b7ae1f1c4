/*
 * Shows MainMyAttendanceFragment in work_main with a back button. The fragment reference is saved
 * through the fragment manager under "MainFragment" and fetched with the same key on restore.
 * Either way, the container is then replaced with that instance.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.view.View;

import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

public class ERPSchoolMainActivity extends ErpSkinFragmentActivity implements View.OnClickListener {

    private MainMyAttendanceFragment mMyAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_main_activity);

        findViewById(R.id.back).setOnClickListener(this);

        if (savedInstanceState != null) {
            mMyAttendance = (MainMyAttendanceFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MainFragment");
        } else {
            mMyAttendance = new MainMyAttendanceFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.work_main, mMyAttendance).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMyAttendance);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.back == id) {
            onBackPressed();
        }
    }
}
