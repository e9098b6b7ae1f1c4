// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base): an activity that restores its
// @Restore fields from the intent, shows getLayoutId() in onBaseCreate (or after it, where a page's onBaseCreate
// neither calls it nor shows its content) and then calls afterCreate (through its page delegate where it has one).
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleCompatActivity extends AppCompatActivity implements ICallback<Bundle> {
    protected RxPageDelegate mPageDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtil.init(this);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        onBaseCreate(savedInstanceState);
        int layoutId = getLayoutId();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (layoutId != 0 && (content == null || content.getChildCount() == 0)) {
            setContentView(layoutId);
        }
        mPageDelegate = generatePageDelegate();
        if (mPageDelegate == null) {
            afterCreate(savedInstanceState);
        } else {
            mPageDelegate.afterCreate(savedInstanceState);
        }
    }

    /** The page delegate that holds afterCreate back until the activity's component is ready; none by default. */
    protected RxPageDelegate generatePageDelegate() {
        return null;
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    /** Shows getLayoutId(), so that a page's onBaseCreate finds its views after calling this. */
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /** The layout to show, or 0 when the activity builds its views itself. */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    /** The view with the id, as the type that the caller expects. */
    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return (T) findViewById(id);
    }

    /** The view with the id, as the given type. */
    public <T extends View> T findViewById(int id, Class<T> type) {
        return type.cast(findViewById(id));
    }

    /** The observable bound to this page's life (through its page delegate, where it has one). */
    protected <T> Observable<T> bind(Observable<T> observable) {
        return mPageDelegate == null ? observable : observable.compose(mPageDelegate.<T>getTransformer());
    }
}
