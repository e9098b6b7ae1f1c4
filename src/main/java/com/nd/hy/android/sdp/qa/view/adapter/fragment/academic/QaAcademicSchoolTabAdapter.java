/*
 * Builds the tab pages for a personal question-and-answer pager. The constructor stores its
 * arguments in inherited fields and then computes the tab list once from the config bundle and the
 * user-limit flag. Each page request logs an event and maps the tab key at that position to a new
 * fragment, and some of those fragments pass through markRefreshControl with their position. Page
 * titles come from FragmentTabHelper using the same tab keys, so the two switch blocks must stay
 * in step.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.academic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.abs.EleQaAbsRefreshControlFragmentAdapter;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabs;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.viable.QaViableFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问答 个人Fragment适配器
 */
public class QaAcademicSchoolTabAdapter extends EleQaAbsRefreshControlFragmentAdapter {
    private String customId;
    private String customType;
    private String bizView;

    public QaAcademicSchoolTabAdapter(FragmentManager fm, Context mContext, String customId, String customType, String bizView, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle) {
        super(fm);
        this.mContext = mContext;
        this.customId = customId;
        this.customType = customType;
        this.bizView = bizView;
        this.from = from;
        this.isUserQaLimit = isUserQaLimit;
        this.isDegradationPlanEnable = isDegradationPlanEnable;
        this.configBundle = configBundle;
        mRefreshMap = new HashMap<>();
        // dispatchTabsArray reads isUserQaLimit and configBundle, so it has to run after both are
        // assigned; calling it earlier would build the tabs from default field values.
        dispatchTabsArray();
    }

    private void dispatchTabsArray() {
        List<String> temp = new ArrayList<>();
        // The ternary parses as (bundle != null && hasKey) ? value : true, so a tab is hidden only
        // by an explicit false in the bundle; a null bundle or a missing key shows it.
        if (configBundle != null && configBundle.containsKey("my_question") ? configBundle.getBoolean("my_question") : true)
            temp.add(FragmentTabs.TAB_MY_QUESTION);
        if (configBundle != null && configBundle.containsKey("my_answer") ? configBundle.getBoolean("my_answer") : true) {
            // The answer and all-question tabs are also dropped under the user limit. For example,
            // with bundle {my_question:false} and isUserQaLimit true, only TAB_MY_FOLLOW remains.
            if (!isUserQaLimit) {
                temp.add(FragmentTabs.TAB_MY_ANSWER);
            }
        }
        if (configBundle != null && configBundle.containsKey("my_follow") ? configBundle.getBoolean("my_follow") : true)
            temp.add(FragmentTabs.TAB_MY_FOLLOW);
        if (configBundle != null && configBundle.containsKey("all_question") ? configBundle.getBoolean("all_question") : true) {
            if (!isUserQaLimit) {
                temp.add(FragmentTabs.TAB_ALL_QUESTION);
            }
        }
        // When every tab is filtered out, a single disable tab is used instead, so tabsArray is
        // never empty after construction. The flag makes that page show the no-tab message.
        if (temp.isEmpty()) {
            noAvailableTab = true;
            temp.add(FragmentTabs.TAB_QA_DISABLE);
        }
        String[] strs = new String[temp.size()];
        tabsArray = temp.toArray(strs);
    }

    @Override
    public Fragment getItem(int position) {
        // The event fires on every getItem call, which includes each time the pager recreates a
        // page.
        CloudAtlasUtil.eventQuestionList(mContext);
        return getTabFragment(position, getTab(position));
    }

    @Override
    public int getCount() {
        // This guards only against a null array. The constructor always fills it with at least one
        // entry.
        if (tabsArray == null) {
            return 0;
        }
        return tabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tab = getTab(position);
        return FragmentTabHelper.getTabFragmentName(mContext, tab);
    }

    private Fragment getTabFragment(final int position, final String tab) {
        if (!TextUtils.isEmpty(tab)) {
            int flag = -1;
            // TAB_UNRESOLVE_QUESTION is mapped here even though dispatchTabsArray never adds it.
            switch (tab) {
                case FragmentTabs.TAB_MY_QUESTION:
                    flag = 0;
                    break;
                case FragmentTabs.TAB_MY_ANSWER:
                    flag = 1;

                    break;
                case FragmentTabs.TAB_MY_FOLLOW:
                    flag = 2;
                    break;

                case FragmentTabs.TAB_UNRESOLVE_QUESTION:
                    flag = 3;
                    break;
                case FragmentTabs.TAB_ALL_QUESTION:
                    flag = 4;
                    break;
                case FragmentTabs.TAB_QA_DISABLE:
                    flag = 5;
                    break;
                default:
                    break;
            }
            // Only the question, unresolved and all-question pages go through markRefreshControl
            // with their position. The unresolved page differs from all-questions only by passing
            // false instead of null as the fifth argument.
            if (flag == 0) {
                return markRefreshControl(position, MyQuestionFragment.newInstance(customId, null, customType, bizView, from, isUserQaLimit, isDegradationPlanEnable, true));
            } else if (flag == 1) {
                return MyAnswerFragment.newInstance(customId, null, customType, from, isUserQaLimit, isDegradationPlanEnable);
            } else if (flag == 2) {
                return MyAttentionQuestionFragment.newInstance(customId, null, customType, from, isUserQaLimit, isDegradationPlanEnable);
            } else if (flag == 3) {
                return markRefreshControl(position, AllQuestionFragment.newInstance(customId, null, customType, null, false, from, isUserQaLimit, isDegradationPlanEnable));
            } else if (flag == 4) {
                return markRefreshControl(position, AllQuestionFragment.newInstance(customId, null, customType, null, null, from, isUserQaLimit, isDegradationPlanEnable));
            } else if (flag == 5) {
                // The message is shown only when the disable tab was chosen because no tab
                // survived. Otherwise the fragment gets null content.
                String noAvailableContent = noAvailableTab ? mContext.getResources().getString(R.string.ele_qa_no_available_tab) : null;
                return QaViableFragment.newInstance(noAvailableContent, null);
            }

        }
        // Null is returned for an empty or unrecognised tab key.
        return null;
    }
}
