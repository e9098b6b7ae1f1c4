/*
 * Base for activities that show a single fragment. When the activity is created, onBaseCreate
 * builds a container in code and then attaches the fragment. It reuses a fragment the manager
 * already holds under the tag, and otherwise asks the subclass to create one.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import nd.sdp.elearning.studytasks.utils.FragmentUtil;

/**
 * 只有一个Fragment的Activity
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseToolbarEleActivity {


    protected F mFragment;


    @Override
    protected int getLayoutId() {
        // Returns no layout, since the container is generated in code in onBaseCreate.
        return 0;
    }

    @Override
    protected void onBaseCreate(final Bundle savedInstanceState) {
        FragmentUtil.generateContainerForActivity(this);
        onAttachFragment();
    }

    /**
     * 如果Fragment之前创建过，那么直接使用；如果之前没有创建过，那么进行新建
     */
    protected void onAttachFragment() {
        // After the activity is recreated, the fragment manager may already hold the earlier
        // fragment under this tag. Reusing it avoids a second instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            mFragment = onCreateFragment();
        } else {
            mFragment = (F) fragment;
        }
        FragmentUtil.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    /**
     * Must stay the same across recreation, or the lookup in onAttachFragment never finds the
     * earlier fragment.
     */
    protected String getFragmentTag() {
        return "SingleFragment";
    }

    /**
     * Called only when no fragment with the tag exists yet.
     */
    protected abstract F onCreateFragment();

}
