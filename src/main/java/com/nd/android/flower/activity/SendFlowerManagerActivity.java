/*
 * Shows the send-flower management screen. It refreshes the user permission configuration on
 * creation, sets up a toolbar whose up button closes the screen, and records an analytics session
 * between onResume and onPause. Every touch also hides the soft keyboard if a view has focus.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.flower.R;
import com.nd.android.flower.UserPermissionManager;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

import utils.EventAspect;

public class SendFlowerManagerActivity extends SocialBaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 更新配置
        UserPermissionManager.INSTANCE.updateRbac();

        this.setTitle(getText(R.string.flower_sendflower));
        EventAspect.statisticsEvent(this, "social_flower_openFlowerManager", null);

        // Removes the window background, so only the layout's own background is drawn.
        this.getWindow().setBackgroundDrawable(null);
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_flower_manage");
    }

    protected void initComponent() {
        setContentView(R.layout.flower_sendflower);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is used only after setSupportActionBar has installed the toolbar
        // inside initComponent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_sendflower);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard on any touch before the event is dispatched, so tapping outside an
        // input field dismisses it.
        if (getCurrentFocus() != null) {
            InputMethodManager inputmethodmanager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_flower_manage");
        super.onPause();
    }
}
