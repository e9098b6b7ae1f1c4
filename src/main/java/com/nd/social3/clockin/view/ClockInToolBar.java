/*
 * Wraps the activity's Toolbar, found by id, and offers chainable setters for the title, title
 * clicks, navigation clicks and the support action bar. The constructor needs the layout to be set
 * already: it throws Resources.NotFoundException if the toolbar is missing. The navigation icon is
 * removed when the parent activity implements IContainInterface.
 */
package com.nd.social3.clockin.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

/**
 * 打卡Toolbar
 */

public class ClockInToolBar {
    private Toolbar mToolbar;
    private AppCompatActivity activity;
    private TextView mTitleTextView;
    public ClockInToolBar(AppCompatActivity activity) {
        this.activity = activity;
        mToolbar = activity.findViewById(R.id.toolbar);
        if(mToolbar == null){
            throw new Resources.NotFoundException("找不到Toolbar");
        }
        // When the activity is hosted inside an IContainInterface parent, the navigation icon is
        // cleared.
        if (activity.getParent() instanceof IContainInterface) {
            mToolbar.setNavigationIcon(null);
        }
        // The title TextView is looked up inside the toolbar; the title setters call it without a
        // null check.
        mTitleTextView = mToolbar.findViewById(R.id.toolbar_title);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 设置标题
     */
    public ClockInToolBar setTitle(int stringId) {
        mTitleTextView.setText(stringId);
        return this;
    }
    /**
     * 设置标题
     */
    public ClockInToolBar setTitle(String title) {
        mTitleTextView.setText(title);
        return this;
    }
    public TextView getTitleTextView(){
        return mTitleTextView;
    }

    public ClockInToolBar setTitleClickListener(View.OnClickListener listener){
        mTitleTextView.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置associty的ToolBar
     */
    public ClockInToolBar setSupportActionBar(){
        // Must be called explicitly; the constructor does not register the toolbar as the action
        // bar.
        activity.setSupportActionBar(mToolbar);
        return this;
    }
    /**
     * 设置toolbar点击监听
     */
    public ClockInToolBar setNavigationOnClickListener(View.OnClickListener listener){
        mToolbar.setNavigationOnClickListener(listener);
        return this;
    }

}
