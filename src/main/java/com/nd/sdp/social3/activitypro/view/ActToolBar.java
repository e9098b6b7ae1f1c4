/*
 * Wraps the activity's toolbar found by the id toolbar, and exposes chainable setters for the
 * title and the navigation click. The constructor fails at once when the layout has no toolbar.
 * When the activity is hosted by a parent implementing IContainInterface, the constructor removes
 * the navigation icon.
 */
package com.nd.sdp.social3.activitypro.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

/**
 * Toolbar管理类<br>
 * 包括:标题,导航
 */
public class ActToolBar {

    private Toolbar mToolbar;
    private AppCompatActivity activity;

    public ActToolBar(AppCompatActivity activity) {
        this.activity = activity;
        mToolbar = ((Toolbar) activity.findViewById(R.id.toolbar));
        if (mToolbar == null) {
            // Thrown from the constructor so a caller never holds a wrapper with a null toolbar.
            throw new Resources.NotFoundException("找不到Toolbar");
        }
        Activity parent = activity.getParent();
        if (parent instanceof IContainInterface) {
            //被承载在容器中时不显示导航箭头
            mToolbar.setNavigationIcon(null);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Returns this so setters can be chained.
     */
    public ActToolBar setTitle(int resId) {
        mToolbar.setTitle(resId);
        return this;
    }

    public ActToolBar setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    public ActToolBar setNavigationOnClickListener(View.OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
        return this;
    }
}
