package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import nd.sdp.elearning.studytasks.ElStudyTasksComponent;

/**
 * Base of the task module's activities: onBaseCreate shows getLayoutId() (mRootView holds it), and afterCreate runs
 * once the task component is ready.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {
    protected View mRootView;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mRootView);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, ElStudyTasksComponent.LAZY_KEY);
    }
}
