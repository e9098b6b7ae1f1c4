/*
 * A tab-building pager like the personal Q&A adapter, reduced to a my-questions tab and an
 * all-questions tab. The constructor stores customId, targetId and bizView alongside the shared
 * settings and builds tabsArray from configBundle and isUserQaLimit. getItem hands those three
 * values to whichever list fragment the position maps to. Fragments that implement
 * RefreshController are registered under their position for the base class's refresh calls, and a
 * placeholder page appears when neither tab is enabled.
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
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.viable.QaViableFragment;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.ArrayList;
import java.util.List;

public class SimplifyMyQuestionTabAdapter extends EleQaAbsRefreshControlFragmentAdapter {


    private String  customId;
    private String targetId;
    private String bizView;

    public SimplifyMyQuestionTabAdapter(
            FragmentManager fm, Context context, String customId, String targetId, String bizView,
            String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle
    ) {
        super(fm);
        this.mContext = context;
        this.customId = customId;
        this.targetId = targetId;
        this.bizView = bizView;
        this.from = from;
        this.isUserQaLimit = isUserQaLimit;
        this.isDegradationPlanEnable = isDegradationPlanEnable;
        this.configBundle = configBundle;
        // Called last so configBundle and isUserQaLimit are already set when the tab list is
        // built.
        dispatchTabsArray();
    }

    private void dispatchTabsArray() {
        List<String> mupTabsArray = new ArrayList<>();
        // A missing bundle or key counts as enabled; only an explicit false hides a tab. For
        // example, isUserQaLimit=true with no bundle gives just [tab_my_question].
        boolean isCanMyQuestion = configBundle != null && configBundle.containsKey
                ("my_question") ? configBundle.getBoolean("my_question") : true;
        if (isCanMyQuestion) {
            mupTabsArray.add("tab_my_question");
        }
        boolean isCanAllQuestion = configBundle != null && configBundle.containsKey
                ("all_question") ? configBundle.getBoolean("all_question") : true;
        if (isCanAllQuestion && !isUserQaLimit) {
            mupTabsArray.add("tab_all_question");
        }
        // Keeps at least one page in the pager; noAvailableTab makes the placeholder show the
        // no-tab message.
        if (mupTabsArray.isEmpty()) {
            noAvailableTab = true;
            mupTabsArray.add("tab_qa_disable");
        }
        tabsArray = mupTabsArray.toArray(new String[mupTabsArray.size()]);
    }

    @Override
    public Fragment getItem(int position) {
        CloudAtlasUtil.eventQuestionList(mContext);
        // customId, targetId and bizView come from the fields, so every tab gets the same values.
        return getTabFragment(position, getTab(position), customId, targetId, bizView, from, isUserQaLimit, isDegradationPlanEnable);
    }

    @Override
    public int getCount() {
        return tabsArray == null ? 0 : tabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tab = getTab(position);
        return FragmentTabHelper.getTabFragmentName(mContext, tab);
    }

    private Fragment getTabFragment(int position, String type, String customId, String targetId,
                                    String bizView
            , String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        if (!TextUtils.isEmpty(type)) {
            int tabIdx = -1;
            // Unknown keys leave tabIdx at -1 and the method returns null.
            switch (type) {
                case "tab_my_question":
                    tabIdx = 0;
                    break;
                case "tab_all_question":
                    tabIdx = 1;
                    break;
                case "tab_qa_disable":
                    tabIdx = 2;
                    break;
            }
            // Unlike MineQaTabAdapter, these fragments receive customId, targetId and bizView
            // directly in newInstance rather than through create methods, and no display theme is
            // applied.
            if (tabIdx == 0) {
                //我的提问
                return (markRefreshControl(position,
                        MyQuestionFragment.newInstance(customId, targetId, bizView, from, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 1) {
                //全部
                return (markRefreshControl(position,
                        AllQuestionFragment.newInstance(customId, targetId, null, bizView
                                , false, from, 7, isUserQaLimit, isDegradationPlanEnable)));
            } else if (tabIdx == 2) {
                // The placeholder is not registered for refresh, and its text is shown only when
                // every tab was disabled.
                return QaViableFragment.newInstance(noAvailableTab ? mContext.getResources()
                        .getString(R.string.ele_qa_no_available_tab) : null, null);
            }
        }
        return null;
    }
}
