/*
 * Gives every screen a fixed creation order and keeps a shared registry of live activities.
 * onCreate is final: it adds the activity to activityList, runs onBeforeCreate, then calls
 * super.onCreate, then hands control to the subclass's onBaseCreate. onDestroy removes the entry
 * again, so the list holds activities only between those two callbacks.
 */
package com.erp.android.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends ErpSkinActivity {
    public static final String EXIT = "ExitSystem";
    public static final int SETTING_BACK = 3000;
    /**
     * Static, so it is shared by every subclass and outlives any one activity.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();

    /**
     * @see Activity#onCreate(Bundle)
     * 重写该方法 实现onCreate确保 onBeforeCreate后 再调onBaseCreate方法
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        activityList.add(this);
        // Runs ahead of super.onCreate, so fields set here are ready for anything the superclass
        // does during creation.
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list drops the activity as it finishes.
        activityList.remove(this);
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * 在onCreate方法里面的super.onCreate上面 实现该方法
     * 做onCreate之前的预备工作 如初始化成员变量等
     * @param savedInstanceState
     */
    protected void onBeforeCreate(Bundle savedInstanceState) {

    }

    /**
     * 该方法可以认为是原生的onCreate方法
     * @param savedInstanceState
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);


     public void onSyncFinished(){

     }
}
