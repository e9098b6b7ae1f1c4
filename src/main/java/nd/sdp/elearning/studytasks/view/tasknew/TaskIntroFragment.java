/*
 * Shows a task's introduction text inside a state view that switches between empty and content
 * states. The text is not loaded here; it arrives over the event bus as
 * ELE_TASK_EVENT_SEND_TASK_INTRO. The handler then uses the views looked up in afterCreate.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.utils.LinkUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class TaskIntroFragment extends BaseFragment {

    private TextView mTvTaskIntro;
    private StateViewManager mStateViewManager;
    private NestedScrollView mNsvCommon;


    @Override
    protected int getLayoutId() {
        return R.layout.el_task_detail_intro_fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The inflated layout is wrapped by StateViewManager and its container is returned as the
        // fragment's view, so the empty and content states replace each other around the layout.
        mStateViewManager = StateViewManager.with(mRootView).build();
        return mStateViewManager.getContainer();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        mTvTaskIntro = (TextView) findViewCall(R.id.tv_task_intro);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);
    }

    public static TaskIntroFragment newInstance() {
        return new TaskIntroFragment();
    }


    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_INTRO")
    private void onReceiveTaskIntro(Object taskIntro) {
        // A null event is ignored, and anything else is cast to String. Empty text shows the empty
        // state on a white background and hides the text view. Otherwise the content is shown with
        // clickable links built by LinkUtil.
        if (taskIntro == null) {
            return;
        }
        String strTaskIntro = (String) taskIntro;
        if (TextUtils.isEmpty(strTaskIntro)) {
            showEmptyView();
            mNsvCommon.setBackgroundColor(getResources().getColor(R.color.el_task_white_primary));
            mTvTaskIntro.setVisibility(View.GONE);
            return;
        } else {
            hideLoading();
            mNsvCommon.setBackgroundColor(getResources().getColor(R.color.color10));
            mTvTaskIntro.setVisibility(View.VISIBLE);
            mTvTaskIntro.setText(LinkUtil.getUrlLink(getContext(), strTaskIntro));
            mTvTaskIntro.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void hideLoading() {
        // Skipped when the fragment has no activity, as after detaching.
        if (getActivity() == null) return;
        mStateViewManager.showContent();
    }

    private void showEmptyView() {
        if (getActivity() == null) return;
        if (mStateViewManager != null) {
            mStateViewManager.showEmpty();
        }
    }

}
