/*
 * Base activity that wires up a toolbar with an up arrow and a shared network-error overlay, and
 * switches that overlay between loading, error and hidden states. Call initViews after the content
 * view is set and before showError2, showLoading or hideError, since those methods dereference the
 * view fields it fills.
 */
package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class EmotionBaseActivity extends CommonBaseCompatActivity {
    /**
     * Despite the name, holds whatever UserIdUtils.getCurrentUid returns when either onCreate
     * overload runs.
     */
    protected long createdTime = 0;

    public Toolbar toolbar;

    public View networkErrorView;
    public View networkErrorContainer;
    public TextView errorText;
    public TextView retryButton;
    public ProgressBar  loadingProgress;

    public void showError2(String errorText) {
        // The outer overlay and the error container are both shown and the spinner is hidden, so
        // the error text replaces any loading state.
        networkErrorView.setVisibility(View.VISIBLE);
        networkErrorContainer.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        this.errorText.setText(errorText);
        // Moves accessibility focus to the error container so screen readers announce the new
        // error.
        AccessibilityUtils2.sendFocusEvent(networkErrorContainer, 100);
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        networkErrorView = findViewById(R.id.fl_netword_error);
        networkErrorContainer = findViewById(R.id.rl_networi_error);
        errorText = (TextView) findViewById(R.id.tv_network_error);
        retryButton = (TextView) findViewById(R.id.btn_retry);
        loadingProgress = (ProgressBar) findViewById(R.id.pr_net_loading);
    }

    public void showLoading() {
        // The outer overlay stays visible while only the error container is hidden, leaving the
        // spinner alone on screen.
        networkErrorView.setVisibility(View.VISIBLE);
        networkErrorContainer.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        // The spinner's visibility is left untouched here; only the overlay and error container
        // are hidden.
        networkErrorView.setVisibility(View.GONE);
        networkErrorContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdTime = UserIdUtils.getCurrentUid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        createdTime = UserIdUtils.getCurrentUid();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation acts like Back, and the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
