/*
 * Sends analytics for the my-QA screen: on create it reports the entry source and a data-fusion
 * event, on destroy it reports leaving the page, and on a tab change it maps the adapter's tab key
 * to a tracking type and a localized tab name. Both maps use the same five tab keys, and the name
 * map is built only when the view supplies a non-null context.
 */
package com.nd.hy.android.sdp.qa.view.qa.my_study;

import android.content.Context;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;

import java.util.HashMap;
import java.util.Map;

public class MineQaActivityPresenterImpl implements MineQaActivityPresenter {

    private View mView;
    /**
     * Tab key to the type string passed to CloudAtlasManager.changeTypeClick.
     */
    private Map<String, String> mCloudAtlasTabTypeMap;
    /**
     * Tab key to a localized tab label; stays null when the view gave no context, which
     * buryPointTabChange checks for.
     */
    private Map<String, String> mCloudAtlasTabNameMap;

    public MineQaActivityPresenterImpl(View view) {
        this.mView = view;

        this.mCloudAtlasTabTypeMap = new HashMap<>();
        mCloudAtlasTabTypeMap.put("tab_my_question", "myQuestion");
        mCloudAtlasTabTypeMap.put("tab_my_answer", "myAnswer");
        mCloudAtlasTabTypeMap.put("tab_my_follow", "myAttention");
        mCloudAtlasTabTypeMap.put("tab_unresolve_question", "unSolve_question");
        mCloudAtlasTabTypeMap.put("tab_all_question", "all_question");

        Context context = view.getContext();
        if (context != null) {
            this.mCloudAtlasTabNameMap = new HashMap<>();
            mCloudAtlasTabNameMap.put("tab_my_question", context.getString(R.string.ele_qa_mine_tab_question));
            mCloudAtlasTabNameMap.put("tab_my_answer", context.getString(R.string.ele_qa_mine_tab_answer));
            mCloudAtlasTabNameMap.put("tab_my_follow", context.getString(R.string.ele_qa_mine_tab_attention));
            mCloudAtlasTabNameMap.put("tab_unresolve_question", context.getString(R.string.ele_qa_mine_tab_unsolved));
            mCloudAtlasTabNameMap.put("tab_all_question", context.getString(R.string.ele_qa_all_questions));
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void buryPointActivityCreate() {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();

        CloudAtlasManager.queansEntranceClick(mView.getFrom());

        BuryPointUtil.dataFusionCommon(context, "question_answer_my_study_person_center_app001", "1");
    }

    @Override
    public void buryPointActivityDestroy() {
        CloudAtlasManager.outPageAnyway();
    }

    @Override
    public void buryPointTabChange(String tabKey) {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();

        // For example, tab_my_answer yields type myAnswer and the localized answer tab label; an
        // unknown key leaves both null, and the null values are still sent, since HashMap accepts
        // a null tab_type.
        String cloudAtlasTabType = null;
        if (mCloudAtlasTabTypeMap != null && mCloudAtlasTabTypeMap.containsKey(tabKey)) {
            cloudAtlasTabType = mCloudAtlasTabTypeMap.get(tabKey);
        }
        String cloudAtlasTabName = null;
        if (mCloudAtlasTabNameMap != null && mCloudAtlasTabNameMap.containsKey(tabKey)) {
            cloudAtlasTabName = mCloudAtlasTabNameMap.get(tabKey);
        }

        CloudAtlasManager.changeTypeClick(cloudAtlasTabType);

        Map<String, String> customAttr = new HashMap<>();
        customAttr.put("tab_type", cloudAtlasTabName);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_my_study_person_center_app001001003", "1", customAttr);
    }

}
