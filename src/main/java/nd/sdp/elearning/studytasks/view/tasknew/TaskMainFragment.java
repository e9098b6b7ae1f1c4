/*
 * Shows the two-tab task home page: a ViewPager whose adapter supplies the underway and completed
 * lists, linked to a TabLayout whose tabs use custom TaskTabItem views. Tab titles start with a
 * count of 0 and are updated whenever a status-count event arrives on the event bus. Reports of
 * which page is selected go through a Handler with a two-second delay: each new selection cancels
 * any pending report and schedules another, so only a page that stays selected for that long gets
 * reported.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.TaskTabItem;

/**
 * 学习任务 主界面
 */
public class TaskMainFragment extends BaseFragment {

    public static final String TAG = "TaskMainFragment";

    private TaskTabPagerAdapter mFragmentPageAdapter;

    private ViewPager mVpTask;
    private TabLayout mTabLayout;
    private TaskTabItem[] mTabItems;

    //延迟上报标签切换统计，消息 what 为选中的页下标
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both known pages send the same event and differ only in the task_type value, which
            // equals the page index; any other index reports nothing.
            HashMap<String, String> map = new HashMap<>();
            switch (msg.what) {
                case 0:
                    map.put("task_type", "0");
                    DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_homepage_changestate_click", map, "1");
                    break;
                case 1:
                    map.put("task_type", "1");
                    DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_homepage_changestate_click", map, "1");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_main_fragment;
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed reports so that none runs after the fragment is destroyed, when
        // getActivity() may already be null.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initTabView uses the pager and the tab layout that it
        // looks up.
        initView();
        initTabView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewCall(R.id.vw_tab);
        mVpTask = (ViewPager) findViewCall(R.id.vw_pager);
    }

    public static TaskMainFragment newInstance() {
        // The title is read from the application context because newInstance is static and runs
        // before the fragment has a context of its own.
        ChannelInfo channelInfo = new ChannelInfo(AppContextUtils.getContext().getString(R.string.el_task_learn_tasks));
        Bundle args = new Bundle();
        args.putSerializable(Constants.CHANNEL_INFO, channelInfo);
        TaskMainFragment tabFragment = new TaskMainFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    private void initTabView() {
        mFragmentPageAdapter = new TaskTabPagerAdapter(getActivity(), getChildFragmentManager());
        mVpTask.setAdapter(mFragmentPageAdapter);
        mVpTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Both possible pending reports are cleared before the new one is queued, so
                // swiping 0 to 1 to 0 within two seconds sends only one report, for page 0.
                mHandler.removeMessages(0);
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(position, 2000);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first page also needs a report queued by hand, because ViewPager does not call
        // onPageSelected for its initial page.
        mHandler.sendEmptyMessageDelayed(0, 2000);

        // setupWithViewPager creates one tab per adapter page, so the tab count read below is the
        // adapter's 2.
        mTabLayout.setupWithViewPager(mVpTask);

        int tabCount = mTabLayout.getTabCount();
        mTabItems = new TaskTabItem[tabCount];

        for (int index = 0; index < tabCount; index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            mTabItems[index] = new TaskTabItem(getContext());
            tab.setCustomView(mTabItems[index].getTabView());
            // Titles start with a count of 0 until a count event arrives.
            if (index == 0) {
                mTabItems[index].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_underway), String.valueOf(0)));
            } else if (index == 1) {
                mTabItems[index].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_completed), String.valueOf(0)));
            }
        }

        // Tab 0 is marked selected by hand to match the pager's starting page.
        mTabItems[0].setTextSelect(true);

        doSkinLoader(mTabLayout);
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT")
    private void onReceiveTaskStatusCount(TaskStatusCount taskStatusCount) {
        if (taskStatusCount == null) {
            return;
        }

        // Status 0 updates the underway tab and status 1 the completed tab, so status 1 with count
        // 5 puts "5" into the completed title; any other status is ignored.
        if (taskStatusCount.getStatus() == 0) {
            mTabItems[0].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_underway), String.valueOf(taskStatusCount.getCount())));
        } else if (taskStatusCount.getStatus() == 1) {
            mTabItems[1].setTabTitle(String.format(getActivity().getResources().getString(R.string.el_task_tab_completed), String.valueOf(taskStatusCount.getCount())));
        }
    }
}
