/*
 * Shows one learning task's details from a UserLearningTaskVo restored under the key
 * "task_detail": name, intro, requirement, end time with period, an action button, and a ring used
 * as a status badge. afterCreate runs a fixed order. initView finds the views and builds the state
 * view manager, bindView fills them from the restored task, hideLoading shows the content,
 * bindListener wires clicks and refresh, and initPresenter starts a TaskDetailPresenter. The
 * presenter then drives the state views and refresh callbacks through the TaskDetailContract.View
 * methods, several of which return early once the fragment has no activity.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.constant.Constant;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.NewRingProgressBar;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;
import nd.sdp.elearning.studytasks.widget.custom.WrappableGridLayoutManager;

import rx.Observable;

public class TaskDetailFragment extends BaseFragment implements TaskDetailContract.View,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    SimpleHeader mSimpleHeader;
    TextView mTvTaskState;
    TextView mTvContent;
    TextView mTvContentValue;
    NewRingProgressBar mRpb;
    RelativeLayout mRlContent;
    TextView mTvTaskRequire;
    TextView mTvRequireValue;
    TextView mTvTaskFinishTime;
    TextView mTvTaskFinishTimeValue;
    View mDivision;
    TextView mTvTaskDes;
    TextView mTvTaskDesValue;
    TextView mTvTaskReward;
    TextView mTvTaskReward1;
    RecyclerView mRcReward;
    EuiSwipeRefreshLayout mSwipeRefreshLayout;

    TextView mElTaskRewardRecive; //领取奖励

    RewardAdapter mRewardAdapter;

    private StateViewManager mStateViewManager;

    /**
     * Filled by the Restore mechanism from the "task_detail" key and never assigned in this class.
     * When it is null, bindView skips all filling.
     */
    @Restore("task_detail")
    UserLearningTaskVo mUserLearningTaskVo;

    /**
     * Set only through setPresenter; initPresenter keeps no reference of its own to the presenter
     * it creates.
     */
    TaskDetailPresenter mPresenter;

    public static TaskDetailFragment newInstance() {
        return new TaskDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_fragment_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because bindView, hideLoading and bindListener all use the
        // views and the StateViewManager it creates.
        initView();
        bindView();
        hideLoading();
        bindListener();
        initPresenter();
    }

    protected void initPresenter() {
        new TaskDetailPresenter(this).subscribe(); // 开启发布订阅模式
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvTaskState.setOnClickListener(this);
        // The back action finishes the hosting activity, but ignores a repeat tap inside the
        // FastClickUtils fast-click window.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });
        mElTaskRewardRecive.setOnClickListener(this);
    }

    protected void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        mTvTaskState = (TextView) findViewCall(R.id.tv_task_state);
        mTvContent = (TextView) findViewCall(R.id.tv_content);
        mTvContentValue = (TextView) findViewCall(R.id.tv_content_value);
        mRpb = (NewRingProgressBar) findViewCall(R.id.rpb);
        mRlContent = (RelativeLayout) findViewCall(R.id.rl_content);
        mTvTaskRequire = (TextView) findViewCall(R.id.tv_task_require);
        mTvRequireValue = (TextView) findViewCall(R.id.tv_require_value);
        mTvTaskFinishTime = (TextView) findViewCall(R.id.tv_task_finish_time);
        mTvTaskFinishTimeValue = (TextView) findViewCall(R.id.tv_task_finish_time_value);
        mDivision = (View) findViewCall(R.id.division);
        mTvTaskDes = (TextView) findViewCall(R.id.tv_task_des);
        mTvTaskDesValue = (TextView) findViewCall(R.id.tv_task_des_value);
        mTvTaskReward = (TextView) findViewCall(R.id.tv_task_reward);
        mTvTaskReward1 = (TextView) findViewCall(R.id.tv_task_reward1);
        mRcReward = (RecyclerView) findViewCall(R.id.rc_reward);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mElTaskRewardRecive = (TextView) findViewCall(R.id.el_task_reward_recive);
        // Rewards are laid out three per row.
        mRcReward.setLayoutManager(new WrappableGridLayoutManager(getActivity(), 3));
        mRewardAdapter = new RewardAdapter(getActivity());
        mRcReward.setAdapter(mRewardAdapter);
        mSimpleHeader.setCenterText(getString(R.string.el_task_detail));

        // Swaps the loading, empty, failure and content states over the refresh layout. It is
        // built here so that hideLoading, called next in afterCreate, has it ready.
        mStateViewManager = StateViewManager
                .with(mSwipeRefreshLayout)
                .build();
    }

    //数据填充
    protected void bindView() {
        // With no restored task, every field keeps its layout text and the ring stays as the
        // layout sets it.
        if (mUserLearningTaskVo != null) {
            mTvContentValue.setText(mUserLearningTaskVo.getName());
            mTvTaskDesValue.setText(mUserLearningTaskVo.getIntro());
            mTvRequireValue.setText(mUserLearningTaskVo.getTaskRequire());
            String endTime = "";
            // A blank or unparseable end time leaves endTime empty. The line then shows only the
            // period part, i.e. " | " plus the period text.
            if (!StringUtil.isBlank(mUserLearningTaskVo.getEndTime())) {
                try {
                    // dateFormat expects an ISO-style stamp with milliseconds and a numeric zone
                    // offset such as +0800. TimeFormat then reformats the parsed Date as
                    // year-month-day hour-minute.
                    endTime = TimeFormat.formatToYmdhm(dateFormat.parse(mUserLearningTaskVo.getEndTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Period 1 shows just the end time. Any other value appends " | " and the text
            // Constant.TASK_PERIOD gives for that period, resolved by AppContextUtil. So period 2
            // with end time E reads "E | " plus that text.
            if (mUserLearningTaskVo.getPeriod() == 1) {
                mTvTaskFinishTimeValue.setText(endTime);
            } else {
                mTvTaskFinishTimeValue.setText(endTime + " | " + AppContextUtil.getString(Constant.TASK_PERIOD.get(mUserLearningTaskVo.getPeriod())));
            }

            //如果cmp为空就不展示当前按钮
            if (StringUtil.isBlank(mUserLearningTaskVo.getCmp())) {
                mTvTaskState.setVisibility(View.GONE);
            } else if (mUserLearningTaskVo.getStatus() == 0) { //待完成时 显示去完成任务
                mTvTaskState.setText(getString(R.string.el_task_to_work));
                mTvTaskState.setVisibility(View.VISIBLE);
            } else { //其他状态 显示查看任务
                mTvTaskState.setText(getString(R.string.el_task_view_task));
                mTvTaskState.setVisibility(View.VISIBLE);
            }
            //progressBar渲染
            switch (mUserLearningTaskVo.getStatus()) {
                case 1:
                    mRpb.setExplainLable(getString(R.string.el_task_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color14));
                    mRpb.setFgColor(getResources().getColor(R.color.color14));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
                case 2:
                    mRpb.setExplainLable(getString(R.string.el_task_unqualified));
                    mRpb.setBgColor(getResources().getColor(R.color.color16));
                    mRpb.setFgColor(getResources().getColor(R.color.color16));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color16));
                    break;
                case 3:
                    mRpb.setExplainLable(getString(R.string.el_task_abort));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color8));
                    break;

                case 0: //待完成
                    mRpb.setExplainLable(getString(R.string.el_task_wait_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    // Unlike the other cases, the waiting label uses color14 while the ring itself
                    // uses color8.
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
            }
            mRpb.setPerCent(0);
            mRpb.setShowPercent(false);
            mRpb.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void hideSwipeRefresh() {
        // Returns early once the fragment has no activity, so late callbacks don't touch the
        // refresh layout.
        if (getActivity() == null) {
            return;
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> tObservable) {
        // Applies the base class's applySchedulers transformer to the stream the presenter passes
        // in.
        return tObservable.compose(applySchedulers());
    }

    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> tObservable) {
        // Delegates to the base class's bindDBLifecycle.
        return super.bindDBLifecycle(tObservable);
    }

    @Override
    public void completeRefresh() {
        // Has the same effect as hideSwipeRefresh; both only stop the refresh spinner.
        if (getActivity() == null) {
            return;
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void hideLoading() {
        // Also called from afterCreate, where it switches the state manager to the content view
        // right after binding.
        if (getActivity() == null) {
            return;
        }
        mStateViewManager.showContent();
    }

    @Override
    public void showEmptyView() {
        mStateViewManager.showEmpty();
    }

    @Override
    public void handleError(Throwable throwable) {

    }

    @Override
    public void showToastMessage(String toastMsg) {
        showMessage(toastMsg);
    }

    @Override
    public void showErr(boolean netWorkErr) {
        if (getActivity() == null) {
            return;
        }

        // Network failures get their own state view; every other error shows the generic
        // load-failure view.
        if (netWorkErr) {
            mStateViewManager.showNetWorkFail();
        } else {
            mStateViewManager.showLoadFail();
        }
    }

    @Override
    public void setPresenter(TaskDetailContract.Presenter presenter) {
        // Casts to the concrete presenter, so passing any other TaskDetailContract.Presenter
        // throws ClassCastException.
        mPresenter = (TaskDetailPresenter) presenter;
    }

    /**
     * Initialised at construction, so it is ready before afterCreate calls bindView even though it
     * sits below the methods that use it. Locale.US keeps parsing independent of the device
     * locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing here; both calls just stop the spinner.
        hideSwipeRefresh();
        completeRefresh();
    }

    @Override
    public void onClick(View view) {
        // A repeat tap inside the FastClickUtils window is dropped for both buttons.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (R.id.tv_task_state == view.getId()) {
            // Opens the task's own cmp target through UnionGoPageUtil. A missing task or a blank
            // cmp makes the tap do nothing.
            if (mUserLearningTaskVo != null && StringUtil.isNotBlank(mUserLearningTaskVo.getCmp())) {
                UnionGoPageUtil.goPage(getActivity(), mUserLearningTaskVo.getCmp());
            }
        } else if (R.id.el_task_reward_recive == view.getId()) { //领取奖励
            // The button's current label decides the action. Only when it reads the
            // el_task_receive_rewards string does a tap open the reward page; any other label
            // makes it do nothing.
            if (mElTaskRewardRecive.getText().equals(getString(R.string.el_task_receive_rewards))) {
                UnionGoPageUtil.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/reward");
            }
        }
    }
}
