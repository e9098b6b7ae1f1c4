/*
 * Adapts the inherited mine-questions tab adapter to the mobile player by overriding its four
 * fragment factories. Each factory builds its fragment from the given customId and a null
 * targetId. It then sets the inherited display theme, a player-specific intermediary, a mobile
 * list config from VodQuestionListGeneralConfigBuild and a VodMobileQuestionStatisticsView.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.sdp.qa.view.adapter.fragment.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaMyAnswerIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.VodMobileQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;

public class VodMobileMineQaTabAdapter extends MineQaTabAdapter {

    /**
     * Kept separately because VodQaListIntermediary needs the activity, while the superclass
     * receives only the fragment manager and the base context.
     */
    private FragmentActivity mActivity;

    public VodMobileMineQaTabAdapter(FragmentActivity mActivity,
            String targetId,
            String customId,
            String originFrom,
            boolean isUserQaLimit,
            boolean isDegradationPlanEnable,
            Bundle configBundle) {
        // targetId and customId go to the superclass. The factories below receive only customId
        // and pass null in the targetId slot.
        super(mActivity.getSupportFragmentManager(), mActivity.getBaseContext(), targetId,
                customId, originFrom, isUserQaLimit, isDegradationPlanEnable, configBundle);
        this.mActivity = mActivity;
    }

    @Override
    protected MyQuestionFragment createMyQuestionFragment(String customId, String originFrom,
            boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // Null goes where the HD adapter passes targetId, because this factory is given no
        // targetId.
        MyQuestionFragment myQuestionFragment = MyQuestionFragment.newInstance(customId,
                null, originFrom, isUserQaLimit, isDegradationPlanEnable);
        // mDisplayTheme comes from the superclass and is not set here.
        myQuestionFragment.setDisplayTheme(mDisplayTheme);
        myQuestionFragment.setQaListIntermediary(new VodQaListIntermediary(mActivity));
        // Each factory calls createGeneralListConfig with its own fragment, so the config is built
        // for each fragment instance.
        myQuestionFragment.setGeneralQuestionListConfig(
                createGeneralListConfig(myQuestionFragment));
        // The HD adapter turns statistics headers off, but each mobile tab gets a
        // VodMobileQuestionStatisticsView.
        myQuestionFragment.setQuestionStatisticsView(
                new VodMobileQuestionStatisticsView(mContext));

        return myQuestionFragment;
    }

    @Override
    protected MyAnswerFragment createMyAnswerFragment(String customId, String originFrom,
            boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        MyAnswerFragment myAnswerFragment = MyAnswerFragment.newInstance(customId, null, null,
                originFrom, isUserQaLimit, isDegradationPlanEnable);
        myAnswerFragment.setDisplayTheme(mDisplayTheme);
        // The answer list uses the answer intermediary, built from the context and the theme, in
        // place of VodQaListIntermediary.
        myAnswerFragment.setMyAnswerIntermediary(
                new VodQaMyAnswerIntermediary(mContext, mDisplayTheme));
        myAnswerFragment.setGeneralQuestionListConfig(
                createGeneralListConfig(myAnswerFragment));
        myAnswerFragment.setQuestionStatisticsView(
                new VodMobileQuestionStatisticsView(mContext));

        return myAnswerFragment;
    }

    @Override
    protected MyAttentionQuestionFragment createMyAttentionQuestionFragment(String customId,
            String originFrom, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        MyAttentionQuestionFragment myAttentionQuestionFragment = MyAttentionQuestionFragment.newInstance(
                customId, null, null, originFrom, isUserQaLimit, isDegradationPlanEnable);
        myAttentionQuestionFragment.setDisplayTheme(mDisplayTheme);
        myAttentionQuestionFragment.setQaListIntermediary(
                new VodQaListIntermediary(mActivity));
        myAttentionQuestionFragment.setGeneralQuestionListConfig(
                createGeneralListConfig(myAttentionQuestionFragment));
        myAttentionQuestionFragment.setQuestionStatisticsView(
                new VodMobileQuestionStatisticsView(mContext));

        return myAttentionQuestionFragment;
    }

    @Override
    protected AllQuestionFragment createAllQuestionFragment(String customId, String originFrom,
            boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // The arguments after customId match the HD course-wide tab: null, then 5, then the origin
        // and the flags.
        AllQuestionFragment allQuestionFragment = AllQuestionFragment.newInstance(customId, null, null,
                5, originFrom, isUserQaLimit, isDegradationPlanEnable);
        allQuestionFragment.setDisplayTheme(mDisplayTheme);
        allQuestionFragment.setQaListIntermediary(new VodQaListIntermediary(mActivity));
        allQuestionFragment.setGeneralQuestionListConfig(createGeneralListConfig(allQuestionFragment));
        allQuestionFragment.setQuestionStatisticsView(new VodMobileQuestionStatisticsView(mContext));

        return allQuestionFragment;
    }

    // 构建Mobile端的QuestionListGeneralConfig
    private QuestionListGeneralConfig createGeneralListConfig(
            QuestionListDispatcher questionListDispatcher) {
        return VodQuestionListGeneralConfigBuild.buildToMobile(mContext,
                questionListDispatcher);
    }
}
