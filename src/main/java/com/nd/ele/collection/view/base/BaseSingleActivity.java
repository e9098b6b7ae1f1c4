package com.nd.ele.collection.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.ele.collection.R;

/**
 * An activity that shows one fragment, the one onCreateFragment gives, filling its screen.
 */
public abstract class BaseSingleActivity<T extends Fragment> extends BaseCompatActivity {
    private static final String TAG_FRAGMENT = "single_fragment";

    /** The activity behind the context, or null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ele_collect_fl_container, onCreateFragment(), TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_activity_single;
    }

    protected abstract T onCreateFragment();
}
