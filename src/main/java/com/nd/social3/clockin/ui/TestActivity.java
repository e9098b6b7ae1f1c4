package com.nd.social3.clockin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.activity.ClockInListActivity;

public class TestActivity extends BasicActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_test);

    }

    /**
     * Each goto method takes a View, which matches Android's XML onClick handler signature. This
     * one uses the create-mode starter, so there is no clock-in id and no external Request.
     */
    public void gotoClockInCreate(View view) {
        ClockInCreateActivity.startCreateClockIn(this, 1);
    }

    public void gotoClockInCreate4Activity(View view) {
        // The URI uses the same component id as ComponentConfigUtils.ACT_COMPONENT_ID. The
        // listener gives the framework this activity as the context and 1 as the request code for
        // the result.
        PageUri uri = new PageUri("cmp://com.nd.sdp.component.signin/create");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public Activity getActivityContext() {
                return TestActivity.this;
            }
        });
    }

    public void gotoClockInListActivity(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ClockInListActivity.class);
        startActivity(intent);
    }


}
