package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a filter bar with three strategy tabs (1 multiple, 2 time, 3 hot) above a panel filter
 * view. Panel results are turned into query strings in the filter view model.
 */
public class ActFilterBar extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private FilterBarViewModel mBarViewModel;
    private FilterWindowViewModel mFilterViewModel;
    private TextView mTvFilterMultiple;
    private TextView mTvFilterTime;
    private TextView mTvFilterHot;

    private PanelFilterView mPanelFilterView;
    private FrameLayout mFilterLayout;

    public ActFilterBar(Context context) {
        this(context, null);
    }

    public ActFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        createView();
        initEvent();
    }

    private void createView() {
        LayoutInflater.from(mContext).inflate(R.layout.act_layout_filter_bar, this);
        setOrientation(LinearLayout.VERTICAL);
        mTvFilterMultiple = (TextView) findViewById(R.id.tv_filter_bar_multiple);
        mTvFilterTime = (TextView) findViewById(R.id.tv_filter_bar_time);
        mTvFilterHot = (TextView) findViewById(R.id.tv_filter_bar_hot);
        mFilterLayout = (FrameLayout) findViewById(R.id.filter_view);
    }

    private void initEvent() {
        mTvFilterMultiple.setOnClickListener(this);
        mTvFilterHot.setOnClickListener(this);
        mTvFilterTime.setOnClickListener(this);
    }

    /**
     * 一些过滤条件的参数在后端是这样的key=value，此处将具体参数设置好
     */
    private void initFilterListener() {
        // Each change publishes the condition list, then the params, then filterFinishedLD = true.
        // Observers of the finished flag therefore see params that are already set.
        mPanelFilterView.addFilterChangedListener((view, result) -> {
            //1. filterListLD
            List<SingleFilterCondition> filterList = view.getConditionList();
            mFilterViewModel.filterListLD.setValue(filterList);
            //2.filterParamsLD
            Map<String, String> params = new HashMap<>();
            if (result != null) {
                for (SingleFilterResult singleFilterResult : result) {
                    if (singleFilterResult == null) {
                        continue;
                    }
                    String key = singleFilterResult.getKey();
                    //活动类型
                    if ("type".equals(key)) {
                        initTypeParams(params, singleFilterResult.getValueList());
                    } else if ("time".equals(key)) {
                        //时间
                        initTimeParams(params, singleFilterResult.getValueList());
                    } else if ("mode".equals(key)) {
                        //活动方式
                        initModeParams(params, singleFilterResult.getValueList());
                    } else if ("status".equals(key)) {
                        //活动状态
                        initStatusParams(params, singleFilterResult.getValueList());
                    } else if ("reward".equals(key)) {
                        //是否有奖励
                        initRewardParams(params, singleFilterResult.getValueList());
                    }
                }
            }
            mFilterViewModel.filterParamsLD.setValue(params);
            mFilterViewModel.filterFinishedLD.setValue(true);
        });
    }

    private void initTypeParams(Map<String, String> params, List<String> types) {
        StringBuilder typeName = new StringBuilder();
        // A null or empty list adds no param. For example, ["3","5"] gives "type_id in 3,5".
        if (types != null && !types.isEmpty()) {
            for (int i = 0; i < types.size(); i++) {
                String typeId = types.get(i);
                if (StringUtil.isEmpty(typeId)) {
                    continue;
                }
                if (typeName.length() > 0) {
                    typeName.append(",");
                }
                typeName.append(typeId);
            }
        } else {
            return;
        }

        if (!StringUtil.isEmpty(typeName.toString())) {
            params.put("type_id", "type_id in " + typeName.toString());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tab ids map to strategies 1, 2 and 3. updateStrategyView relies on these same
        // numbers.
        if (id == R.id.tv_filter_bar_multiple) {
            onClickStrategy(1);
        } else if (id == R.id.tv_filter_bar_time) {
            onClickStrategy(2);
        } else if (id == R.id.tv_filter_bar_hot) {
            onClickStrategy(3);
        }
    }

    /**
     * This swaps in the panel held by the view model and restores its saved conditions. It
     * attaches no change listener.
     */
    public void setViewModel(FilterBarViewModel barViewModel, FilterWindowViewModel filterViewModel) {
        mBarViewModel = barViewModel;
        mFilterViewModel = filterViewModel;
        mFilterLayout.removeAllViews();
        // panelFilterViewLD must hold a view, because addView rejects a null child.
        mPanelFilterView = mFilterViewModel.panelFilterViewLD.getValue();
        mFilterLayout.addView(mPanelFilterView);
        List<AbsFilterCondition> filterList = new ArrayList<>();
        // The conditions are copied into a new list, so the panel does not share the view model's
        // list.
        if (filterViewModel.filterListLD.getValue() != null) {
            filterList.addAll(filterViewModel.filterListLD.getValue());
        }
        mPanelFilterView.setConditionList(filterList);
    }

    /**
     * 0 means no strategy is chosen, so no tab is selected.
     */
    private int getCurrentStrategyType() {
        if (mBarViewModel != null && mBarViewModel.strategyTypeLD.getValue() != null) {
            return mBarViewModel.strategyTypeLD.getValue();
        }
        return 0;
    }

    /**
     * The tabs are refreshed even without a view model. In that case all of them end up
     * deselected.
     */
    private void onClickStrategy(int strategyType) {
        if (mBarViewModel != null) {
            mBarViewModel.setStrategyType(strategyType);
        }
        updateStrategyView();
    }

    public void updateView(FilterBarViewModel barViewModel, FilterWindowViewModel filterViewModel) {
        mBarViewModel = barViewModel;
        mFilterViewModel = filterViewModel;
        updateStrategyView();
        mFilterLayout.removeAllViews();
        mPanelFilterView = mFilterViewModel.panelFilterViewLD.getValue();
        mFilterLayout.addView(mPanelFilterView);
        // hasSetFilter lives in the view model, so the listener is added and the conditions
        // restored once per view model, not once per bar.
        if(!mFilterViewModel.hasSetFilter){
            initFilterListener();
            List<AbsFilterCondition> filterList = new ArrayList<>();
            if (filterViewModel.filterListLD.getValue() != null) {
                filterList.addAll(filterViewModel.filterListLD.getValue());
            }
            mPanelFilterView.setConditionList(filterList);

            mFilterViewModel.hasSetFilter = true;
        }
    }

    private void updateStrategyView() {
        int strategy = getCurrentStrategyType();
        setFilterMultiple(strategy == 1);
        setFilterHot(strategy == 3);
        setFilterTime(strategy == 2);
    }

    private void setFilterMultiple(boolean checked) {
        mTvFilterMultiple.setSelected(checked);
    }

    private void setFilterTime(boolean checked) {
        mTvFilterTime.setSelected(checked);
    }

    private void setFilterHot(boolean checked) {
        mTvFilterHot.setSelected(checked);
    }

    /**
     * Only the first value is read. "1" means the current month and "0" the current week. Any
     * other non-empty value is read as two numbers joined by "-".
     */
    private void initTimeParams(Map<String, String> params, List<String> times) {
        long[] timeStamps = null;
        if (times == null || times.isEmpty()) {
            return;
        }
        String time = times.get(0);
        if (String.valueOf(1).equals(time)) {
            //按月筛选
            timeStamps = TimeUtil.getBeginEndTimestamp(TimeUtil.getFullTime(System.currentTimeMillis()), "month");
        } else if (String.valueOf(0).equals(time)) {
            //按周筛选
            timeStamps = TimeUtil.getBeginEndTimestamp(TimeUtil.getFullTime(System.currentTimeMillis()), "week");
        } else if (!StringUtil.isEmpty(time)) {
            //自定义时间段：开始-结束
            timeStamps = new long[2];
            String[] times1 = time.split("-");
            // A value that does not split into exactly two parts leaves both bounds at 0.
            if (times1.length == 2) {
                timeStamps[0] = Long.valueOf(times1[0]);
                timeStamps[1] = Long.valueOf(times1[1]);
            }
        }

        // This is an overlap test: an activity matches when it begins no later than the range end
        // and ends no earlier than the range start. For example, 100-200 gives "begin_time le 200"
        // and "end_time ge 100".
        if (timeStamps != null && timeStamps.length == 2) {
            params.put("begin_time", "begin_time le " + timeStamps[1]);
            params.put("end_time", "end_time ge " + timeStamps[0]);
        }
    }

    private void initModeParams(Map<String, String> params, List<String> modes) {
        if (modes == null || modes.isEmpty()) {
            return;
        }
        // Two selected modes mean every mode, so no param is sent.
        if (modes.size() == 2) {
            //都包含可以不设置参数
            return;
        }
        String mode = modes.get(0);
        if (!StringUtil.isEmpty(mode)) {
            params.put("mode", "mode=" + mode);
        }
    }

    private void initStatusParams(Map<String, String> params, List<String> statusArrays) {
        if (statusArrays == null || statusArrays.isEmpty()) {
            return;
        }
        // Three selected statuses mean every status, so no param is sent. For example, ["1","2"]
        // gives "status=1,2".
        if (statusArrays.size() == 3) {
            //全包含可以不设置参数
            return;
        }
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < statusArrays.size(); i++) {
            String value = statusArrays.get(i);
            if (StringUtil.isEmpty(value)) {
                continue;
            }
            if (status.length() > 0) {
                status.append(",");
            }
            status.append(statusArrays.get(i));
        }
        if (!StringUtil.isEmpty(status.toString())) {
            status.insert(0, "status=");
            params.put("status", status.toString());
        }
    }

    private void initRewardParams(Map<String, String> params, List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String hasReward = list.get(0);
        if (StringUtil.isEmpty(hasReward)) {
            return;
        }
        // Only the first value is sent, and an empty one adds nothing.
        params.put("has_reward", "has_reward eq " + hasReward);
    }
}
