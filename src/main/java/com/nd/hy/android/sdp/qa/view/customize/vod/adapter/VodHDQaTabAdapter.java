/*
 * Builds the tabs of the HD question-and-answer screen and gives the ViewPager one Fragment per
 * tab. The constructor stores its inputs and then calls dispatchTabsArray. That method filters the
 * requested tabs, or the default tabs, through the configBundle flags and the user limit, and
 * writes the result to tabsArray; getCount, getTab, getPageTitle and findTabPosition all read that
 * array. getItem creates each tab's fragment through getTabFragment, attaches the HD
 * intermediaries, the theme and a config for that position, and caches every
 * QuestionListDispatcher by position. refreshByTargetIdAndCustomIdChange walks that cache to push
 * new ids into existing lists and reload them.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.abs.EleQaAbsRefreshControlFragmentAdapter;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaMyAnswerIntermediary;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListRequestDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.intermediary.MyAnswerIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.viable.QaViableFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HD端 问答 TabLayout + ViewPager
 */
public class VodHDQaTabAdapter extends EleQaAbsRefreshControlFragmentAdapter {

    /**
     * Kept as an Activity because getItem builds VodQaListIntermediary from it; everything else
     * here uses the base context.
     */
    private Activity mActivity;
    /**
     * Passed to every fragment that getItem creates, so a change through updateTargetIdAndCustomId
     * reaches only fragments created after it; cached lists keep their old ids.
     */
    private String customId;
    private String targetId;

    // 查看指定Tab的QuestionList对象
    private ArrayMap<Integer, QuestionListDispatcher> mQuestionListDispatcherMap;
    // 缓存QuestionListGeneralConfig
    private ArrayMap<Integer, QuestionListGeneralConfig> mQuestionListGeneralConfigMap;
    // 明确指定Tabs
    private LinkedHashSet<String> mSpecifiedTabs;
    // 标记采用HD的展示方式
    private String mDisplayTheme = "vod_hd";

    /**
     * The inherited context, origin, limit, degradation and config fields are set before
     * dispatchTabsArray runs, because that method reads configBundle, isUserQaLimit and
     * mSpecifiedTabs.
     */
    public VodHDQaTabAdapter(FragmentActivity activity, String customId, String targetId,
            String from, boolean isUserQuestionLimit, boolean isDegradationPlanEnable, Bundle configBundle,
            ArrayList<String> specifiedTabs) {
        super(activity.getSupportFragmentManager());

        this.mActivity = activity;
        // The inherited context is the activity's base context, used for analytics, resources and
        // the HD config builder.
        this.mContext = activity.getBaseContext();
        this.customId = customId;
        this.targetId = targetId;
        this.from = from;
        this.isUserQaLimit = isUserQuestionLimit;
        this.isDegradationPlanEnable = isDegradationPlanEnable;
        this.configBundle = configBundle;

        // 考虑到外部传递过来的数据，可能存在空字符串的情况
        if (specifiedTabs != null && !specifiedTabs.isEmpty()) {
            // The LinkedHashSet drops duplicate tab names and keeps the caller's order, and that
            // order becomes the tab order. If every entry is empty, the set stays empty and
            // dispatchTabsArray falls back to the default tabs.
            this.mSpecifiedTabs = new LinkedHashSet<>();
            for (String tab : specifiedTabs) {
                if (!TextUtils.isEmpty(tab)) {
                    this.mSpecifiedTabs.add(tab);
                }
            }
        }

        // Both caches are keyed by ViewPager position and are filled together in getItem.
        mQuestionListDispatcherMap = new ArrayMap<>();
        mQuestionListGeneralConfigMap = new ArrayMap<>();

        dispatchTabsArray();
    }

    /**
     * 如果有targetId和customId同时传递，请使用该方法更新
     * ，adapter与question列表使用的customId和targetId需要外部统一；
     */
    public void updateTargetIdAndCustomId(String targetId, String customId) {
        // Only fragments created by later getItem calls see these values; already cached lists
        // change only through refreshByTargetIdAndCustomIdChange.
        this.targetId = targetId;
        this.customId = customId;
    }

    // 分发Tabs数组
    private void dispatchTabsArray() {
        List<String> tempTabsList = new ArrayList<>();
        // A null or empty set gives the fixed default order below: my question, my answer, my
        // follow, all questions.
        if (mSpecifiedTabs != null && !mSpecifiedTabs.isEmpty()) {
            //移除不满足定制配置，该逻辑防止外部乱传Tabs
            Iterator<String> iterator = mSpecifiedTabs.iterator();
            // This pass removes each specified tab whose configBundle flag is false; a null bundle
            // or a missing key counts as true. The answer tab and the all-question tab are also
            // removed when isUserQaLimit is set. It changes mSpecifiedTabs itself, so removed
            // names do not come back.
            while (iterator.hasNext()) {
                String tempTabSign = iterator.next();
                if (!TextUtils.isEmpty(tempTabSign)) {
                    // Unknown names reach the default branch and stay in the set, but the second
                    // loop ignores them as well, so they never become tabs.
                    switch (tempTabSign) {
                        case "tab_my_question":
                            if (!(configBundle != null && configBundle.containsKey("my_question") ? configBundle
                                    .getBoolean("my_question") : true)) {
                                iterator.remove();
                            }

                            break;
                        case "tab_my_answer":
                            if ((configBundle != null && configBundle.containsKey("my_answer") ? configBundle
                                    .getBoolean("my_answer") : true)
                                    && !isUserQaLimit) {
                            } else {
                                iterator.remove();
                            }
                            break;
                        case "tab_my_follow":
                            if ((configBundle != null && configBundle.containsKey("my_follow") ? configBundle
                                    .getBoolean("my_follow") : true)) {
                            } else {
                                iterator.remove();
                            }
                            break;
                        case "tab_all_question":
                            if (!(configBundle != null && configBundle.containsKey("all_question")
                                    ? configBundle
                                    .getBoolean(
                                            "all_question")
                                    : true)
                                    || isUserQaLimit) {
                                iterator.remove();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            // The append helpers check the same flags again, so this loop adds exactly the names
            // that survived the filter, in the caller's order.
            for (String tempTabSign : mSpecifiedTabs) {
                if (!TextUtils.isEmpty(tempTabSign)) {
                    switch (tempTabSign) {
                        case "tab_my_question":
                            appendMyQuestionTab(tempTabsList);
                            break;
                        case "tab_my_answer":
                            appendMyAnswerTab(tempTabsList);
                            break;
                        case "tab_my_follow":
                            appendMyFollowTab(tempTabsList);
                            break;
                        case "tab_all_question":
                            appendAllQuestionTab(tempTabsList);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // 我的问题
            appendMyQuestionTab(tempTabsList);
            // 我的回答
            appendMyAnswerTab(tempTabsList);
            // 我的关注
            appendMyFollowTab(tempTabsList);
            // 所有问答
            appendAllQuestionTab(tempTabsList);
        }

        /**
         * 如果存在禁用处理的情况，添加一个空白占位（如果不添加占位，ViewPager报数据越界）
         */
        if (tempTabsList.isEmpty()) {
            // Example: my_question false and my_follow false in configBundle with isUserQaLimit
            // true removes all four tabs, so tabsArray becomes just tab_qa_disable. noAvailableTab
            // then makes getTabFragment pass the no-available-tab message to QaViableFragment.
            this.noAvailableTab = true;
            tempTabsList.add("tab_qa_disable");
        }

        /**
         * 构建内部字符串数组
         */
        tabsArray = tempTabsList.toArray(new String[tempTabsList.size()]);
    }

    // 添加我的问题
    private void appendMyQuestionTab(List<String> list) {
        // Only an explicit false hides this tab, because a null bundle or a missing key counts as
        // enabled.
        if (configBundle != null && configBundle.containsKey("my_question") ? configBundle
                .getBoolean("my_question") : true) {
            list.add("tab_my_question");
        }
    }

    // 添加我的回答
    private void appendMyAnswerTab(List<String> list) {
        // Hidden either by an explicit false or by the user limit.
        if ((configBundle != null && configBundle.containsKey("my_answer")
                ? configBundle.getBoolean("my_answer")
                : true) && !isUserQaLimit) {
            list.add("tab_my_answer");
        }
    }

    // 添加我的关注
    private void appendMyFollowTab(List<String> list) {
        if (configBundle != null && configBundle.containsKey("my_follow") ? configBundle
                .getBoolean("my_follow") : true) {
            list.add("tab_my_follow");
        }
    }

    // 添加所有问答
    private void appendAllQuestionTab(List<String> list) {
        if ((configBundle != null && configBundle.containsKey("all_question")
                ? configBundle.getBoolean("all_question")
                : true) && !isUserQaLimit) {
            // The stored name is tab_course_all_question, not the requested tab_all_question, so
            // findTabPosition must be given this name, and getTabFragment builds the course-wide
            // list for it.
            list.add("tab_course_all_question");
        }
    }

    // 根据position获取该位置的名称
    @Override
    public String getTab(int position) {
        // Returns null for any position outside the array; getTabFragment turns that into no
        // fragment, and getPageTitle passes it on unchanged.
        if (tabsArray == null || tabsArray.length == 0 || position < 0 || position >= tabsArray.length) {
            return null;
        }
        return tabsArray[position];
    }

    // 获取Tab列表
    public List<String> getTabList() {
        // A new list on each call, so a caller that changes it does not touch tabsArray.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, tabsArray);
        return list;
    }

    // 根据Tab名称获取其在Tabs中的Position
    public int findTabPosition(String tabName) {
        // Uses an exact, case-sensitive match. Names here are unique because they come from a set
        // or from the fixed default order, so the first index found is the only one.
        if (TextUtils.isEmpty(tabName) || tabsArray == null || tabsArray.length == 0) {
            // 使用-1表示没有找到
            return -1;
        }

        for (int i = 0; i < tabsArray.length; i++) {
            String tempTabName = tabsArray[i];
            if (!TextUtils.isEmpty(tempTabName) && tempTabName.equals(tabName)) {
                return i;
            }
        }

        // 使用-1表示没有找到
        return -1;
    }

    // 根据position分发获取指定Tab的Fragment
    @Override
    public Fragment getItem(int position) {
        // 用于检测问答模块的使用情况
        CloudAtlasUtil.eventQuestionList(mContext);

        Fragment mEminentFragment = null;

        // A cached dispatcher skips creation, so the intermediaries, theme and config are applied
        // only once per position. Tabs whose fragment is not a QuestionListDispatcher are never
        // cached and are built again on every call.
        if (mQuestionListDispatcherMap.containsKey(position)) {
            // 已缓存的Fragment直接复用
            QuestionListDispatcher dispatcher = mQuestionListDispatcherMap.get(position);
            if (dispatcher != null) {
                // 当前仅返回顶层Fragment对象
                mEminentFragment = dispatcher.self();
            }
        }

        if (mEminentFragment != null) {
            return mEminentFragment;
        }

        // A null tab name, or a name that getTabFragment does not handle, gives null here, and
        // every instanceof check below then fails.
        Fragment fragment = getTabFragment(position, getTab(position), customId, targetId, from,
                isUserQaLimit, isDegradationPlanEnable);
        // A default intermediary is set only when the fragment has none, so one set by the
        // fragment's own code is kept.
        if (fragment instanceof QaListIntermediaryDispatcher) {
            QaListIntermediaryDispatcher dispatcher = ((QaListIntermediaryDispatcher) fragment);
            // 仅当来源代码未设置，使用默认设置
            if (dispatcher.getQaListIntermediary() == null) {
                // 创建VodQaListIntermediary，进行问题列表的适配协助
                dispatcher.setQaListIntermediary(new VodQaListIntermediary(mActivity));
            }
        }

        if (fragment instanceof MyAnswerIntermediaryDispatcher) {
            MyAnswerIntermediaryDispatcher dispatcher = ((MyAnswerIntermediaryDispatcher) fragment);
            // 仅当来源代码未设置，使用默认设置
            if (dispatcher.getMyAnswerIntermediary() == null) {
                // 创建VodQaMyAnswerIntermediary，进行回答列表的适配协助
                dispatcher.setMyAnswerIntermediary(
                        new VodQaMyAnswerIntermediary(mContext, mDisplayTheme));
            }
        }

        // Each newly created list fragment gets, in this order, the theme, its config and its
        // cache entry.
        if (fragment instanceof QuestionListDispatcher) {
            QuestionListDispatcher dispatcher = ((QuestionListDispatcher) fragment);
            // 设置展示主题
            dispatcher.setDisplayTheme(mDisplayTheme);

            // 未缓存配置时，设置默认配置
            dispatchQuestionListGeneralConfig(position, dispatcher);

            // This cache entry is what later lets refreshByTargetIdAndCustomIdChange reach this
            // list.
            mQuestionListDispatcherMap.put(position, dispatcher);

            mEminentFragment = dispatcher.self();
        }


        // Returns the dispatcher's self() when one was set; otherwise it returns the fragment
        // itself, or null when getTabFragment returned null.
        return mEminentFragment != null || !(fragment instanceof Fragment) ? mEminentFragment
                : fragment;
    }

    /**
     * 该位置尚未缓存配置时，构建默认配置并设置
     */
    private void dispatchQuestionListGeneralConfig(int position, QuestionListDispatcher dispatcher) {
        if (dispatcher == null) {
            return;
        }

        // The config is built only once per position; if the position already has one, the
        // dispatcher keeps whatever config it carries.
        if (!mQuestionListGeneralConfigMap.containsKey(position)) {
            QuestionListGeneralConfig config = VodQuestionListGeneralConfigBuild
                    .buildToHD(mContext, dispatcher);
            dispatcher.setGeneralQuestionListConfig(config);
            mQuestionListGeneralConfigMap.put(position, config);
        }
    }

    // 获取最大的Tab线性长度
    @Override
    public int getCount() {
        // dispatchTabsArray always leaves at least one entry, so a newly built adapter reports a
        // count of at least 1.
        return tabsArray == null ? 0 : tabsArray.length;
    }

    // 依据位置获取对应的标题名字
    @Override
    public CharSequence getPageTitle(int position) {
        String tab = getTab(position);

        // A position out of range passes a null tab to FragmentTabHelper.
        return FragmentTabHelper.getTabFragmentName(mContext, tab);
    }

    /**
     * 获取目标Tab的Fragment
     */
    private Fragment getTabFragment(int position, String tab, String customId, String targetId,
            String fromTag, boolean isUserQuestionLimit, boolean isDegradationPlanEnable) {
        if (TextUtils.isEmpty(tab)) {
            return null;
        }
        switch (tab) {
            case "tab_my_question":
                MyQuestionFragment myQuestionFragment = MyQuestionFragment
                        .newInstance(customId, targetId, fromTag, isUserQuestionLimit,
                                isDegradationPlanEnable);
                // Statistics headers are turned off on every HD list tab.
                myQuestionFragment.setHasQuestionStatisticsView(false);
                // Only this tab reports its load results on the event bus.
                myQuestionFragment.setRequestDispatcher(new QuestionListRequestDispatcher() {
                    @Override
                    public void onFetchQuestionsSuccessful(boolean isReset, QuestionList questionList) {
                        // The map holds has_questions only when the returned list has at least one
                        // item. A null or empty list posts an empty map, and isReset is never
                        // read.
                        Map<String, Object> map = new HashMap<>();
                        if (questionList != null && questionList.getQuestionItemList() != null &&
                                !questionList.getQuestionItemList().isEmpty()) {
                            map.put("has_questions", true);
                        }
                        EventBus.postEvent("ele_qa_fetch_my_question_response", map);
                    }

                    @Override
                    public void onFetchQuestionsFailure() {
                        // Failure posts the same event name with no payload, so a listener may
                        // receive either form.
                        EventBus.postEvent("ele_qa_fetch_my_question_response");
                    }
                });
                return markRefreshControl(position, myQuestionFragment);
            case "tab_my_answer":
                MyAnswerFragment myAnswerFragment = MyAnswerFragment
                        .newInstance(customId, targetId, null, fromTag, isUserQuestionLimit,
                                isDegradationPlanEnable);
                myAnswerFragment.setHasQuestionStatisticsView(false);
                return markRefreshControl(position, myAnswerFragment);
            case "tab_my_follow":
                MyAttentionQuestionFragment attentionQuestionFragment = MyAttentionQuestionFragment
                        .newInstance(customId, targetId, null, fromTag, isUserQuestionLimit,
                                isDegradationPlanEnable);
                attentionQuestionFragment.setHasQuestionStatisticsView(false);
                return markRefreshControl(position, attentionQuestionFragment);
            case "tab_unresolve_question":
                AllQuestionFragment allQuestionFragment = AllQuestionFragment
                        .newInstance(customId, targetId, false, 5, fromTag, isUserQuestionLimit,
                                isDegradationPlanEnable);
                allQuestionFragment.setHasQuestionStatisticsView(false);
                return markRefreshControl(position, allQuestionFragment);
            case "tab_course_all_question":
                AllQuestionFragment mAllQuestionFragment = AllQuestionFragment
                        .newInstance(customId, targetId, null, 5, fromTag, isUserQuestionLimit,
                                isDegradationPlanEnable);
                mAllQuestionFragment.setHasQuestionStatisticsView(false);
                return markRefreshControl(position, mAllQuestionFragment);
            case "tab_qa_disable":
                // The placeholder shows the no-available-tab string only when dispatchTabsArray
                // found every tab disabled; otherwise it gets null.
                return QaViableFragment.newInstance(noAvailableTab
                        ? mContext.getResources().getString(R.string.ele_qa_no_available_tab) : null,
                        mDisplayTheme);
            default:
                break;
        }

        return null;
    }

    /**
     * 支持动态切换targetId与customId，更新已创建的QuestionListDispatcher并重新加载ViewPager里的内容。
     *
     * @param targetId    切换的targetId
     * @param customId    切换的customId
     * @param currentItem 当前位置，未使用
     */
    public void refreshByTargetIdAndCustomIdChange(String targetId, String customId, int currentItem) {
        // Only dispatchers that already exist are updated. Positions not yet shown use the
        // adapter's own customId and targetId, which this method leaves as they are, so
        // updateTargetIdAndCustomId must also be called for later tabs to get the new ids.
        if (mQuestionListDispatcherMap != null && !mQuestionListDispatcherMap.isEmpty()) {
            Set<Integer> keys = mQuestionListDispatcherMap.keySet();
            for (int temp : keys) {
                QuestionListDispatcher dispatcher = mQuestionListDispatcherMap.get(temp);
                if (dispatcher != null) {
                    // The ids are set before reloadNow, so the reload runs after the switch.
                    dispatcher.setTargetId(targetId);
                    dispatcher.setCustomId(customId);

                    // A dispatcher that is not a RefreshController gets the new ids but is not
                    // reloaded.
                    if (mQuestionListDispatcherMap.get(temp) instanceof RefreshController) {
                        RefreshController refreshController = (RefreshController) mQuestionListDispatcherMap
                                .get(temp);
                        refreshController.reloadNow();
                    }
                }
            }
        }
    }
}
