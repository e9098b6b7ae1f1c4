/*
 * Sends analytics for the search screen: a back tap and a submitted keyword are each reported to
 * the cloud-atlas and data-fusion trackers, using the context taken from the view.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class QuestionSearchFragmentPresenterImpl implements QuestionSearchFragmentPresenter {
    private QuestionSearchFragmentPresenter.View mView;

    /**
     * 搜索
     *
     * @param mView mView
     */
    public QuestionSearchFragmentPresenterImpl(QuestionSearchFragmentPresenter.View mView) {
        this.mView = mView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void buryPointToggleBack() {
        // Without a view there is no context, so nothing is reported, not even the cloud-atlas
        // event that does not need a context.
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        //云图
        CloudAtlasManager.searchResultReturnClick();
        //数据融合
        BuryPointUtil.dataFusionCommon(context, "question_answer_my_study_person_center_app001001001001002", "1");
    }

    @Override
    public void buryPointActionSearch(String keyword) {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        //云图
        CloudAtlasManager.searchTextInput(keyword);
        //数据融合
        Map<String, String> datas = new HashMap<>();
        // The keyword goes into the data-fusion event as the key_word attribute; in all, the
        // keyword is passed to three tracker calls.
        datas.put("key_word", keyword);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_my_study_person_center_app001001001", "1", datas);
        //云图
        CloudAtlasUtil.eventSearch(context, keyword);
    }

    @Override
    public void onDestroy() {

    }
}
