/*
 * Static helpers for tab keys: they resolve a key to its display name from string resources, and
 * they build a preset tab configuration. The private constructor prevents instances.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.R;

import java.util.ArrayList;

public class FragmentTabHelper {
    private FragmentTabHelper() {

    }

    public static final String getTabFragmentName(Context context, String tab) {
        // A null context or an empty key returns the key itself unchanged, so a null key stays
        // null.
        if (context == null || TextUtils.isEmpty(tab)) {
            return tab;
        }
        int flag = -1;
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
            default:
                break;
        }
        if (flag == 0) {
            return context.getString(R.string.ele_qa_mine_tab_question);
        } else if (flag == 1) {
            return context.getString(R.string.ele_qa_mine_tab_answer);
        } else if (flag == 2) {
            return context.getString(R.string.ele_qa_mine_tab_attention);
        } else if (flag == 3) {
            return context.getString(R.string.ele_qa_mine_tab_unsolved);
        } else if (flag == 4) {
            return context.getString(R.string.ele_qa_all_questions);
        } else {
            return tab;
        }
    }

    /**
     * The tabs run in the order all, mine, answers, follows, and the pager starts on my questions.
     * The secondary start key is a course tab that is not in this list.
     */
    public static final TabConfig buildVodOpenCourseQuestionTabs() {
        TabConfig config = new TabConfig();
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(FragmentTabs.TAB_ALL_QUESTION);
        tabs.add(FragmentTabs.TAB_MY_QUESTION);
        tabs.add(FragmentTabs.TAB_MY_ANSWER);
        tabs.add(FragmentTabs.TAB_MY_FOLLOW);
        config.tabs = tabs;
        config.initPositionTab = FragmentTabs.TAB_MY_QUESTION;
        config.secondaryInitPositionTab = FragmentTabs.TAB_COURSE_ALL_QUESTION;
        return config;
    }

}
