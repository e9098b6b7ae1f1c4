/*
 * Builds the condition list for a filter panel and publishes it through LiveData. The constructor
 * creates a PanelFilterView and then calls initFilter, which appends time, status, mode and reward
 * conditions in that order and stores the list in filterListLD. initTypeFilter later puts a type
 * condition built from ActType entries at the front of that same list, or removes any type
 * condition when it gets no types. Only the adding path of initTypeFilter hands the list to the
 * panel view. Each condition is tagged with one of the FILTER_* keys, and each of its nodes
 * carries a string value.
 */
package com.nd.sdp.social3.activitypro.viewmodel.filter;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.FilterSelectTimeActivity;
import com.nd.sdp.social3.conference.CofConst;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterWindowViewModel extends BasicViewModel {

    // 筛选面板过滤条件键名
    public static final String FILTER_MODE = "mode";
    public static final String FILTER_TIME = "time";
    public static final String FILTER_STATUS = "status";
    /**
     * FILTER_TYPE is the only key that initTypeFilter adds or removes. initFilter builds the
     * conditions for the other four keys.
     */
    public static final String FILTER_TYPE = "type";
    public static final String FILTER_REWARD = "reward";

    // 筛选条件
    public MutableLiveData<Map<String, String>> filterParamsLD = new MutableLiveData<>();
    public MutableLiveData<Map<String, String>> filterNotChangeParams = new MutableLiveData<>();
    // 筛选面板View
    public MutableLiveData<PanelFilterView> panelFilterViewLD = new MutableLiveData<>();
    // 筛选是否完成
    public MutableLiveData<Boolean> filterFinishedLD = new MutableLiveData<>();
    // 筛选列表
    public MutableLiveData<List<SingleFilterCondition>> filterListLD = new MutableLiveData<>();

    // 是否设置过筛选条件
    public boolean hasSetFilter = false;

    /**
     * The panel view is stored before initFilter runs, so panelFilterViewLD already holds a view
     * when initTypeFilter later calls getValue() on it and dereferences the result.
     */
    public FilterWindowViewModel(Application application) {
        super(application);

        PanelFilterView view = new PanelFilterView(getContext());
        panelFilterViewLD.setValue(view);

        initFilter();
    }

    private void initFilter() {
        // When this runs from the constructor, getValue() returns null, so a new list with
        // capacity five is made. That leaves room for the four conditions added here plus the type
        // condition that initTypeFilter may insert.
        List<SingleFilterCondition> list = filterListLD.getValue();
        if (list == null) {
            list = new ArrayList<>(5);
        }

        SingleFilterCondition timeFilterCondition = new SingleFilterCondition();
        timeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_time));
        timeFilterCondition.setKey(FILTER_TIME);
        List<ConditionTreeNode> timeList = new ArrayList<>(3);
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_week))
                .setValue(String.valueOf(CofConst.ActTimeType.WEEK)));
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_month))
                .setValue(String.valueOf(CofConst.ActTimeType.MONTH)));
        // Unlike the week and month nodes, this third node gets an Intent for
        // FilterSelectTimeActivity and no setValue call. CofConst.ActTimeType.OTHER is not used
        // here.
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_other))
                // 点击后跳转到自定义时间选择页
                .setIntent(new Intent(getContext(), FilterSelectTimeActivity.class)));
        timeFilterCondition.setData(timeList);
        // Time and reward are single-choice and both call setCancelSelect(true). Status, mode and
        // type are multi-choice and never call setCancelSelect.
        timeFilterCondition.setMultiMode(false);
        timeFilterCondition.setCancelSelect(true);
        list.add(timeFilterCondition);

        SingleFilterCondition statusFilterCondition = new SingleFilterCondition();
        statusFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_status));
        statusFilterCondition.setKey(FILTER_STATUS);
        List<ConditionTreeNode> statusList = new ArrayList<>(3);
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_not_started))
                .setValue(String.valueOf(CofConst.CofStatus.NOT_BEGIN)));
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_acting))
                .setValue(String.valueOf(CofConst.CofStatus.ACTING)));
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_done))
                .setValue(String.valueOf(CofConst.CofStatus.END)));
        statusFilterCondition.setData(statusList);
        statusFilterCondition.setMultiMode(true);
        list.add(statusFilterCondition);

        // This condition is keyed FILTER_MODE even though its local name says type. It lists
        // ONLINE ("1") before OFFLINE ("0"), and ActMode.COMBINE gets no node.
        SingleFilterCondition typeFilterCondition = new SingleFilterCondition();
        typeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_mode));
        typeFilterCondition.setKey(FILTER_MODE);
        List<ConditionTreeNode> typeList = new ArrayList<>(2);
        typeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_online))
                .setValue(String.valueOf(CofConst.ActMode.ONLINE)));
        typeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_offline))
                .setValue(String.valueOf(CofConst.ActMode.OFFLINE)));
        typeFilterCondition.setData(typeList);
        typeFilterCondition.setMultiMode(true);
        list.add(typeFilterCondition);

        SingleFilterCondition rewardFilterCondition = new SingleFilterCondition();
        rewardFilterCondition.setTitle(getResources().getString(R.string.act_reward_title));
        rewardFilterCondition.setKey(FILTER_REWARD);
        List<ConditionTreeNode> rewardList = new ArrayList<>(2);
        // Reward values are the literal strings "true" and "false" rather than CofConst codes.
        rewardList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_reward_has))
                .setValue("true"));
        rewardList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_reward_no))
                .setValue("false"));
        rewardFilterCondition.setData(rewardList);
        rewardFilterCondition.setMultiMode(false);
        rewardFilterCondition.setCancelSelect(true);
        list.add(rewardFilterCondition);

        filterListLD.setValue(list);
    }

    /**
     * 设置类型筛选条件
     */
    public void initTypeFilter(List<ActType> types) {

        List<SingleFilterCondition> list = filterListLD.getValue();
        // Null or empty types remove every condition keyed FILTER_TYPE. The removal goes through
        // the iterator, which avoids a ConcurrentModificationException while looping. The list is
        // changed in place with no setValue call and no panel update, and the method then returns.
        if (types == null || types.isEmpty()) {
            if (list != null) {
                for (Iterator<SingleFilterCondition> iterator = list.iterator(); iterator.hasNext(); ) {
                    SingleFilterCondition condition = iterator.next();
                    if (condition.getKey().equals(FILTER_TYPE)) {
                        iterator.remove();
                    }
                }
            }
            return;
        }
        if (list == null) {
            list = new ArrayList<>(5);
        }
        // If a type condition already exists, the method returns at once. A later call with
        // different types therefore keeps the nodes built by the first call.
        boolean hasSet = false;
        for (SingleFilterCondition condition : list) {
            if (FILTER_TYPE.equals(condition.getKey())) {
                hasSet = true;
                break;
            }
        }
        if (hasSet) {
            return;
        }

        SingleFilterCondition typeFilterCondition = new SingleFilterCondition();
        typeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_type));
        typeFilterCondition.setKey(FILTER_TYPE);
        // Each ActType becomes one node, with its name as the shown text and its id as the value.
        List<ConditionTreeNode> typeList = new ArrayList<>(types.size());
        for (ActType type : types) {
            typeList.add(new ConditionTreeNode()
                    .setText(type.getName())
                    .setValue(type.getId()));
        }
        typeFilterCondition.setData(typeList);
        typeFilterCondition.setMultiMode(true);
        // Index 0 puts the type condition first. After initFilter the order becomes type, time,
        // status, mode, reward.
        list.add(0, typeFilterCondition);

        filterListLD.setValue(list);

        // The conditions are copied into a List<AbsFilterCondition> because, under Java generics,
        // a List<SingleFilterCondition> cannot be assigned to that type even though each element
        // is a subtype.
        List<AbsFilterCondition> filterConditionList = new ArrayList<>();
        if (filterListLD.getValue() != null) {
            filterConditionList.addAll(filterListLD.getValue());
        }
        // This relies on the constructor having stored the panel view. If panelFilterViewLD were
        // empty, this line would throw a NullPointerException.
        panelFilterViewLD.getValue().setConditionList(filterConditionList);
    }

}
