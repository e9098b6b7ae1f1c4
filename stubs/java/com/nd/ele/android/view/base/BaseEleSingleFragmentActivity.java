// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base): an activity that shows the one
// fragment that onCreateFragment gives.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public abstract class BaseEleSingleFragmentActivity<T extends Fragment> extends BaseEleCompatActivity {
    private static final String FRAGMENT_TAG = "single_fragment";

    protected T mFragment;

    protected abstract T onCreateFragment();

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        mFragment = (T) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (mFragment == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, mFragment, getFragmentTag()).commitNow();
        }
    }

    /** The tag under which the fragment is added. */
    protected String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
