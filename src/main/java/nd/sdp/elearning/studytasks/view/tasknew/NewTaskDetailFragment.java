/*
 * Shows the detail screen for one learning task: it loads the task's data by id, shows loading,
 * content or an error state, and fills in the name, counts, percentage and two progress rings.
 * afterCreate sets up the views, shows loading and starts the first request. A successful load
 * builds the tab pager, posts the task intro on the event bus and marks an unread task as read.
 * Retry and the study-back event request the data again. Tab dwell time and back clicks are
 * reported through DataCollectUtil.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserTaskVoStore;
import nd.sdp.elearning.studytasks.store.SetTaskReadStatusStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.ToastUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.AnimRingView;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class NewTaskDetailFragment extends BaseFragment implements View.OnClickListener, RetryListener {

    /**
     * Used only to tag the debug log when marking the task as read fails.
     */
    private static final String TAG = "NewTaskDetailFragment";

    /**
     * Written by the error handler in requestNetwork; a NOT_FOUND business code counts as empty,
     * not as a network failure.
     */
    protected boolean isNetWorkErr;
    private TabLayout mTabLayout;
    private ViewPager mVpTaskDetail;
    private TaskDetailTabPagerAdapter mFragmentPageAdapter;
    /**
     * Lets initTabViewPager build the adapter and page listener only once. Later reloads skip it,
     * so the tab set keeps the orderRequire value from the first successful load.
     */
    private AtomicBoolean mTabViewInit = new AtomicBoolean(false);
    private TextView mTvTaskName;
    private TextView mTvTaskPercent;
    private TextView mTvTaskCount;
    private AnimRingView mAnimPercent;
    private AnimRingView mAnimAll;
    private SimpleHeader mSimpleHeader;
    private TextView mTvCalcuteRule;
    /**
     * Last loaded task; it stays null until the first load succeeds, and the back button checks it
     * before reporting.
     */
    private UserTaskVo userTaskVo;
    private StateViewManager mStateViewManager;
    /**
     * The key matches the one newInstance writes into the arguments.
     */
    @Restore("task_id")
    private String mTaskId;
    private RelativeLayout mRlytContainer;
    /**
     * Cached in afterCreate for the handler and the analytics calls.
     */
    private FragmentActivity mActivity;

    // Reports which tab was viewed once it has stayed selected for the delay
    private Handler mHandler = new Handler() {
        // msg.what is the pager position 0 to 2; any other value reports nothing.
        @Override
        public void handleMessage(Message msg) {
            new HashMap<String, String>();
            switch (msg.what) {
                case 0:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_taskspecification_click", null, "1");
                    break;
                case 1:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_ongoingtasks_click", null, "1");
                    break;
                case 2:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_overtasks_click", null, "1");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_detai_fragmentl;
    }

    @Override
    public void onDestroy() {
        // Drops pending dwell messages so no report fires after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views must be looked up first: initHeaderView, showLoading and the request callbacks
        // all use them.
        mActivity = getActivity();
        initView();
        initHeaderView();
        showLoading();
        requestNetwork();
    }

    public void showLoading() {
        mStateViewManager.showLoading();
    }

    /**
     * On success it fills the screen and then swaps the loading view for the content. On failure
     * it picks one of the error states. It is called from afterCreate, onRetry and the study-back
     * event.
     */
    private void requestNetwork() {
        GetUserTaskVoStore.get().getUserTaskVo(mTaskId)
                .compose(this.<UserTaskVo>applySchedulers())
                .subscribe(new Action1<UserTaskVo>() {
                               @Override
                               public void call(UserTaskVo userTaskVo) {
                                   disposeContent(userTaskVo);
                                   completeRefresh();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A BizException with code NOT_FOUND gives the empty state. A
                                // BizException of network kind gives network failure. Any other
                                // throwable gives a generic load failure.
                                boolean isEmpty = false;
                                if (throwable instanceof BizException) {
                                    BizException e = (BizException) throwable;
                                    if ("ELEARNING-TASK-API/NOT_FOUND".equals(e.getCode())) {
                                        isEmpty = true;
                                        isNetWorkErr = false;
                                    } else if (e.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                        isNetWorkErr = true;
                                    } else {
                                        isNetWorkErr = false;
                                    }
                                } else {
                                    isNetWorkErr = false;
                                }
                                // The toast appears for every failure, the empty case included.
                                ToastUtil.showShort(throwable.getMessage());
                                showErr(isNetWorkErr, isEmpty);
                            }
                        });
    }

    /**
     * Does nothing once detached. A network failure takes priority over the empty flag.
     */
    public void showErr(boolean isNetWorkErr, boolean isEmpty) {
        if (getActivity() == null) {
            return;
        } else if (isNetWorkErr) {
            mStateViewManager.showNetWorkFail();
        } else if (isEmpty) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showLoadFail();
        }
    }

    protected void completeRefresh() {
        if (getActivity() == null) {
            return;
        }
        hideLoading();
    }

    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        mStateViewManager.showContent();
    }

    private void disposeContent(UserTaskVo userTaskVo) {
        if (userTaskVo == null) {
            return;
        }
        // An ordered task (orderRequire 1) records the subtask-details event on every successful
        // load, reloads included.
        if (1 == userTaskVo.getOrderRequire()) {
            DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_haveordtaskdetails_subtaskdetails_click", null, "1");
        }
        this.userTaskVo = userTaskVo;
        initTabViewPager(userTaskVo.getOrderRequire());
        disposeTaskDetail(userTaskVo);
        disposeTaskIntro(userTaskVo.getTaskIntro());
        disposeReadStatus(userTaskVo);
    }

    private void disposeReadStatus(UserTaskVo userTaskVo) {
        if (userTaskVo == null) {
            return;
        }
        // Only an isRead value of 0 sends the mark-read request.
        if (userTaskVo.getIsRead() == 0) {
            setTaskReadStatus(mTaskId);
        }
    }

    private void disposeTaskIntro(Object taskIntro) {
        // The intro is not shown here; it goes out on the bus under this event name to whichever
        // receivers are registered.
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_INTRO", taskIntro);
    }

    private void disposeTaskDetail(UserTaskVo userTaskVo) {
        if (userTaskVo == null) {
            return;
        }
        mTvTaskName.setText(userTaskVo.getTaskName());
        // The string resource is formatted with the finished count and the total subtask count.
        mTvTaskCount.setText(getString(R.string.el_task_has_finish_count, userTaskVo.getFinishSubTaskCount(), userTaskVo.getSubTaskCount()));
        mTvTaskPercent.setText(userTaskVo.getProcess() + "%");

        // Sweep angle of the progress ring, in degrees
        int percent = 0;
        // Avoids dividing by zero. Otherwise the result is integer degrees, truncated: 3 of 5
        // gives 3*360/5 = 216, and 2 of 3 gives 240.
        if (userTaskVo.getSubTaskCount() == 0) {
            percent = 0;
        } else {
            percent = userTaskVo.getFinishSubTaskCount() * 360 / userTaskVo.getSubTaskCount();
        }

        // Both rings share the same 112dp size so they overlap exactly.
        mAnimPercent.setWidthAndHeight(DensityUtils.dpToPx(112));
        mAnimAll.setWidthAndHeight(DensityUtils.dpToPx(112));

        mAnimPercent.setAnimTime(2 * 1000);
        // At a full 360 degrees the end colour equals the start colour, so a complete ring is
        // solid yellow. Any smaller sweep gets the yellow gradient.
        mAnimPercent.setRingWidAndColors(0, 8, 0,
                getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.el_task_yellow_start),
                percent == 360 ? getResources().getColor(R.color.el_task_yellow_start) : getResources().getColor(R.color.el_task_yellow_end),
                getResources().getColor(R.color.transparent),
                percent);

        // The background track is always a full, translucent white ring, drawn with a zero
        // animation time.
        mAnimAll.setAnimTime(1 * 0);
        mAnimAll.setRingWidAndColors(0, 4, 0,
                getResources().getColor(R.color.transparent),
                Color.argb(73, 255, 255, 255),
                Color.argb(73, 255, 255, 255),
                getResources().getColor(R.color.transparent),
                360);

    }

    private void initTabViewPager(final int orderRequire) {
        // compareAndSet flips the flag only once, so this block runs on the first successful load
        // only.
        if (mTabViewInit.compareAndSet(false, true)) {
            mFragmentPageAdapter = new TaskDetailTabPagerAdapter(getActivity(), getChildFragmentManager(), orderRequire, mTaskId);
            mVpTaskDetail.setAdapter(mFragmentPageAdapter);
            mTabLayout.setupWithViewPager(mVpTaskDetail);
            // Setting the limit to the page count keeps every tab page alive while switching.
            mVpTaskDetail.setOffscreenPageLimit(mFragmentPageAdapter.getCount());
            mVpTaskDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Clearing all pending messages means a page is reported only if it stays
                    // selected for the full 2 seconds. Swiping past it cancels its report.
                    mHandler.removeMessages(0);
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(2);
                    // For unordered tasks (orderRequire 0) positions 0, 1 and 2 are reported. For
                    // other values only position 0 is, because the other report names are for
                    // unordered tasks.
                    if (position == 0) {
                        mHandler.sendEmptyMessageDelayed(position, 2 * 1000);
                    } else if (position == 1 && orderRequire == 0) {
                        mHandler.sendEmptyMessageDelayed(position, 2 * 1000);
                    } else if (position == 2 && orderRequire == 0) {
                        mHandler.sendEmptyMessageDelayed(position, 2 * 1000);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The pager starts on page 0 without a selection change, so that page's dwell report
            // is queued here directly.
            mHandler.sendEmptyMessageDelayed(0, 2 * 1000);
        }
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        mTabLayout = (TabLayout) findViewCall(R.id.tab_layout_task_detail);
        mVpTaskDetail = (ViewPager) findViewCall(R.id.vp_task_detail);
        mTvTaskName = (TextView) findViewCall(R.id.tv_task_name);
        mTvTaskPercent = (TextView) findViewCall(R.id.tv_task_percent);
        mTvTaskCount = (TextView) findViewCall(R.id.tv_task_finish_count);
        mRlytContainer = (RelativeLayout) findViewCall(R.id.rlyt_container);
        mTvCalcuteRule = (TextView) findViewCall(R.id.tv_calculateRule);
        mAnimPercent = (AnimRingView) findViewCall(R.id.animPercent);
        mAnimAll = (AnimRingView) findViewCall(R.id.animAll);
        // Wraps the container so the loading, content and error states replace each other there;
        // its retry button calls onRetry.
        mStateViewManager = StateViewManager.in(mRlytContainer).retry(this).build();
        mTvCalcuteRule.setOnClickListener(this);
    }

    private void initHeaderView() {
        // Records a return event for the ordered or unordered mode, skipped if nothing has loaded
        // yet, then closes the host activity.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTaskVo != null) {
                    if (1 == userTaskVo.getOrderRequire()) {
                        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_haveordtaskdetails_return_click", null, "1");
                    } else {
                        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_noordtaskdetails_return_click", null, "1");
                    }
                }
                getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(R.string.el_task_detail_title);
    }

    /**
     * Stores the id under "task_id", the key the mTaskId field is restored from.
     */
    public static NewTaskDetailFragment newInstance(String taskId) {
        NewTaskDetailFragment newTaskDetailFragment = new NewTaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("task_id", taskId);
        newTaskDetailFragment.setArguments(args);
        return newTaskDetailFragment;
    }

    /**
     * Success posts a sticky event that other screens can pick up; failure is only logged, and the
     * screen is unchanged.
     */
    private void setTaskReadStatus(String taskId) {
        SetTaskReadStatusStore.get().setReadStatus(taskId)
                .compose(this.<Void>applySchedulers())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EventBus.postEventSticky("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(TAG, throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored so the rule screen opens once.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tv_calculateRule) {
            TaskProgressRuleActivity.start(getActivity());
        }
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_STUDY_BACK")
    private void onSubTaskStudyBack() {
        // Reloads without showing the loading state, so the current content stays visible until
        // the new data arrives.
        requestNetwork();
    }

    @Override
    public void onRetry() {
        // Shows loading again before reloading, replacing the error view.
        showLoading();
        requestNetwork();
    }
}
