/*
 * Turns the page's lifecycle and tap events into tracking calls, reading the context and source
 * tag from the view it was given. onStart and onDestroy do nothing.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class QaMainFragmentPresenterImpl implements QaMainFragmentPresenter {
    private View mView;

    public QaMainFragmentPresenterImpl(View view) {
        this.mView = view;
    }

    @Override
    public void buryPointVisibleToUser() {
        // A null view means there is no context, so nothing is recorded.
        if (mView == null) {
            return;
        }
        BuryPointUtil.dataFusionCommon(mView.getContext(), "question_answer_course_homepage_app001", "1");
    }

    @Override
    public void buryPointFragmentInit() {
        if (mView == null) {
            return;
        }
        CloudAtlasManager.queansEntranceClick(mView.getFrom());
    }

    @Override
    public void buryPointRouteToAskQuestion() {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        //数据融合-打开我要提问的方式
        Map<String, String> extra = new HashMap<>();
        extra.put("op_time", DateUtil.getCurrentDateTimeStr());
        extra.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001002", "1", extra);
        //云图-我要提问
        CloudAtlasUtil.eventAskQuestion(context);
    }

    @Override
    public void buryPointOnDestroy() {
        // Needs no view, so unlike the other events it runs without a null check.
        CloudAtlasManager.outPageAnyway();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
