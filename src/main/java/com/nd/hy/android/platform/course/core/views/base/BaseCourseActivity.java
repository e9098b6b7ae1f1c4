package com.nd.hy.android.platform.course.core.views.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.hy.android.platform.course.core.data.CourseDataManager;

import rx.Observable;

/**
 * The course players' page: its layout, its {@code @Restore} fields from the extras it was started with (or its saved
 * state), portrait unless the player says otherwise, then {@link #afterCreate}.
 */
public abstract class BaseCourseActivity extends AppCompatActivity {
    private final CourseDataManager mDataManager = new CourseDataManager();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected boolean isNeedSetOrientation() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedSetOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        RestoreUtil.loadState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras(), this);
        afterCreate(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    public CourseDataManager getDataManager() {
        return mDataManager;
    }

    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return SchedulersCompat.applyIoSchedulers();
    }
}
