/*
 * Builds the tab list for a personal Q&A pager and creates one fragment per tab when the pager
 * asks for it. The constructor stores the shared settings in inherited fields and then calls
 * dispatchTabsArray, which turns the configBundle flags and isUserQaLimit into tabsArray. getItem
 * and getPageTitle map a pager position to a tab key through getTab, then either build the
 * matching list fragment or look up its title. Each list fragment passes through
 * markRefreshControl under its position so the base class's refresh methods can reach it. When no
 * tab is enabled, a single placeholder tab is shown instead.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.abs.EleQaAbsRefreshControlFragmentAdapter;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.viable.QaViableFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.ArrayList;
import java.util.List;

public class MineQaTabAdapter extends EleQaAbsRefreshControlFragmentAdapter {

    /**
     * Passed unchanged into every list fragment created below.
     */
    protected String  targetId;
    /**
     * Handed to each list fragment through setDisplayTheme after it is built.
     */
    protected String  mDisplayTheme;

    public MineQaTabAdapter(
            FragmentManager fm, Context context, String targetId, String displayTheme,
            String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle
    ) {
        super(fm);
        this.mContext = context;
        this.targetId = targetId;
        this.mDisplayTheme = displayTheme;
        this.from = from;
        this.isUserQaLimit = isUserQaLimit;
        this.isDegradationPlanEnable = isDegradationPlanEnable;
        this.configBundle = configBundle;
        // This call must come last, because the tab list reads configBundle and isUserQaLimit,
        // which are only set above. Because it is called from the constructor, an override in a
        // subclass runs before that subclass's own constructor body.
        dispatchTabsArray();
    }

    protected void dispatchTabsArray() {
        List<String> mupTabsArray = new ArrayList<>();
        // && binds tighter than ?:, so a null bundle or a missing key yields true and the tab is
        // shown; only an explicit false hides it.
        boolean isCanMyQuestion = configBundle != null && configBundle.containsKey
                ("my_question") ? configBundle.getBoolean("my_question") : true;
        if (isCanMyQuestion) {
            mupTabsArray.add("tab_my_question");
        }
        boolean isCanMyAnswer = configBundle != null && configBundle.containsKey
                ("my_answer") ? configBundle.getBoolean("my_answer") : true;
        // The answer tab and the all-questions tab are also dropped when isUserQaLimit is true,
        // whatever the bundle says. For example, a bundle holding only my_answer=false with
        // isUserQaLimit=false gives [tab_my_question, tab_my_follow, tab_all_question]; with
        // isUserQaLimit=true it gives [tab_my_question, tab_my_follow].
        if (isCanMyAnswer && !isUserQaLimit) {
            mupTabsArray.add("tab_my_answer");
        }
        boolean isCanMyFollow = configBundle != null && configBundle.containsKey
                ("my_follow") ? configBundle.getBoolean("my_follow") : true;
        if (isCanMyFollow) {
            mupTabsArray.add("tab_my_follow");
        }
        boolean isCanAllQuestion = configBundle != null && configBundle.containsKey
                ("all_question") ? configBundle.getBoolean("all_question") : true;
        if (isCanAllQuestion && !isUserQaLimit) {
            mupTabsArray.add("tab_all_question");
        }
        // Keeps tabsArray from being empty: with every tab disabled the pager still gets one page,
        // and noAvailableTab tells getTabFragment to show the no-tab message.
        if (mupTabsArray.isEmpty()) {
            noAvailableTab = true;
            mupTabsArray.add("tab_qa_disable");
        }
        tabsArray = mupTabsArray.toArray(new String[mupTabsArray.size()]);
    }

    @Override
    public Fragment getItem(int position) {
        // Runs each time the pager asks for a new fragment, which happens once per position that
        // the FragmentManager does not already hold.
        CloudAtlasUtil.eventQuestionList(mContext);
        return getTabFragment(position, getTab(position), targetId, from, isUserQaLimit, isDegradationPlanEnable);
    }

    @Override
    public int getCount() {
        // dispatchTabsArray always sets tabsArray during construction, so the null case only
        // covers a subclass override that leaves it unset.
        return tabsArray == null ? 0 : tabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tab = getTab(position);
        // Goes through getTab, so titles follow the same right-to-left mirroring as the fragments.
        return FragmentTabHelper.getTabFragmentName(mContext, tab);
    }

    /**
     * Unlike getPageTitle, this walks tabsArray in stored order without the mirroring in getTab.
     * It returns an empty list when there are no tabs.
     */
    public List<String> getPageTitleList() {
        List<String> tabsList = new ArrayList<>();
        if (tabsArray != null && tabsArray.length > 0) {
            for (String tab : tabsArray) {
                String tabName = FragmentTabHelper.getTabFragmentName(mContext, tab);
                tabsList.add(tabName);
            }
        }
        return tabsList;
    }

    @Override
    public String getTab(int position) {
        return super.getTab(position);
    }

    /**
     * 根据tab类型创建对应的Fragment
     */
    protected Fragment getTabFragment(
            int position, String type, String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable
    ) {
        // A null or empty type, which getTab returns for an out-of-range position, falls through
        // to return null.
        if (!TextUtils.isEmpty(type)) {
            int tabIdx = -1;
            // Maps the tab key to a branch number; any unknown key leaves tabIdx at -1 and ends in
            // the null return. This class's dispatchTabsArray never adds tab_unresolve_question,
            // so that branch runs only when tabsArray holds that key by other means.
            switch (type) {
                case "tab_my_question":
                    tabIdx = 0;
                    break;
                case "tab_my_answer":
                    tabIdx = 1;
                    break;
                case "tab_my_follow":
                    tabIdx = 2;
                    break;
                case "tab_unresolve_question":
                    tabIdx = 3;
                    break;
                case "tab_all_question":
                    tabIdx = 4;
                    break;
                case "tab_qa_disable":
                    tabIdx = 5;
                    break;
            }
            if (tabIdx == 0) {
                //我的提问
                return (markRefreshControl(position,
                        createMyQuestionFragment(targetId, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 1) {
                //我的回答
                return (markRefreshControl(position,
                        createMyAnswerFragment(targetId, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 2) {
                //我的关注
                return (markRefreshControl(position,
                        createMyAttentionQuestionFragment(targetId, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 3) {
                //待解决
                return (markRefreshControl(position,
                        createUnResolveQuestionFragment(targetId, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 4) {
                //全部
                return (markRefreshControl(position,
                        createAllQuestionFragment(targetId, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 5) {
                // The placeholder page is not passed to markRefreshControl, so the refresh methods
                // never reach it. The message appears only when noAvailableTab was set because
                // every tab was disabled.
                return QaViableFragment.newInstance(noAvailableTab ? mContext.getResources()
                        .getString(R.string.ele_qa_no_available_tab) : null, null);
            }
        }
        return null;
    }

    /**
     * Each create method builds one fragment with the shared arguments and then applies
     * mDisplayTheme. Overriding one changes only that tab's fragment, since getTabFragment still
     * registers whatever it returns.
     */
    protected MyQuestionFragment createMyQuestionFragment(
            String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        //我的提问
        MyQuestionFragment myQuestionFragment = MyQuestionFragment.newInstance(
                targetId, null, from, isUserQaLimit, isDegradationPlanEnable);
        myQuestionFragment.setDisplayTheme(mDisplayTheme);
        return myQuestionFragment;
    }

    protected MyAnswerFragment createMyAnswerFragment(
            String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        //我的回答
        MyAnswerFragment myAnswerFragment = MyAnswerFragment.newInstance(
                targetId, null, null, from, isUserQaLimit, isDegradationPlanEnable);
        myAnswerFragment.setDisplayTheme(mDisplayTheme);
        return myAnswerFragment;
    }

    protected MyAttentionQuestionFragment createMyAttentionQuestionFragment(
            String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable
    ) {
        //我的关注
        MyAttentionQuestionFragment myAttentionQuestionFragment = MyAttentionQuestionFragment
                .newInstance(targetId, null, null, from, isUserQaLimit, isDegradationPlanEnable);
        myAttentionQuestionFragment.setDisplayTheme(mDisplayTheme);
        return myAttentionQuestionFragment;
    }

    /**
     * Reuses AllQuestionFragment for the unresolved tab; the only argument that differs from
     * createAllQuestionFragment is the third one, false here instead of null.
     */
    protected AllQuestionFragment createUnResolveQuestionFragment(
            String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable
    ) {
        //待解决
        AllQuestionFragment unResolveFragment = AllQuestionFragment.newInstance(
                targetId, null, false, null, from, isUserQaLimit, isDegradationPlanEnable);
        unResolveFragment.setDisplayTheme(mDisplayTheme);
        return unResolveFragment;
    }

    protected AllQuestionFragment createAllQuestionFragment(
            String targetId, String from
            , boolean isUserQaLimit, boolean isDegradationPlanEnable
    ) {
        //全部问题
        AllQuestionFragment allQuestionFragment = AllQuestionFragment.newInstance(
                targetId, null, null, null, from, isUserQaLimit, isDegradationPlanEnable);
        allQuestionFragment.setDisplayTheme(mDisplayTheme);
        return allQuestionFragment;
    }

}
