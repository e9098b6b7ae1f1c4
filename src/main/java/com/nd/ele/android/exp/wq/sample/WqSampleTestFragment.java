/*
 * A sample screen whose buttons each open one feature of the module with fixed or typed-in inputs.
 * Two buttons build page URIs (one from a typed user id, one from raw typed text) and pass them to
 * ExpGoPageHelper. Others start the reason-analysis activity, the response container with a fixed
 * session id, or the result dialog with a fixed session, paper and answer time. The last button
 * builds a one-quiz ProblemContext from an asset JSON file and a preset answer, renders it through
 * the QTI preview adapter, and puts the view into a frame container.
 */
package com.nd.ele.android.exp.wq.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.InputStream;

public class WqSampleTestFragment extends BaseWqFragment {

    public static final String EXAM_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";
    public static final String TAG = "WqSampleTestFragment";

    /**
     * Input fields bound in afterCreate; the click handlers read them only when tapped, so they
     * hold whatever was typed at that moment.
     */
    EditText mEtUserId;
    EditText mEtCmp;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mEtUserId = findView(R.id.et_user_id);
        mEtCmp = findView(R.id.et_cmp);

        findView(R.id.btn_wq_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type parameter is always empty and the user id is trimmed, so " 42 " becomes
                // "&user_id=42".
                String uriStr = "cmp://com.nd.sdp.component.elearning-exam-player/wq_set" +
                        "?type=" + "" +
                        "&user_id=" + mEtUserId.getText().toString().trim();
                ExpGoPageHelper.goPage(getContext(), uriStr);
            }
        });

        findView(R.id.btn_pie_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReasonAnalysisActivity.class);
                startActivity(intent);
            }
        });
        //启动答题引擎
        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the session id is set; the response type keeps whatever default the builder
                // has.
                WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                        .setSessionId("cdf7eaa1-ca41-4d76-a47d-d533c9981e7b")
                        .build()
                );
            }
        });
        findView(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer time is a date string, not digits, so the result presenter's number
                // parse fails and it falls back to date parsing. The dialog is shown through the
                // child fragment manager, which ties it to this fragment.
                WqResultDialogFragment.showDialog(getChildFragmentManager(),
                        new WqResultConfig.Builder()
                                .setUserExamSessionId("df1ae2b2-144b-40e2-9830-c4a0657b9383")
                                .setUserLatestAnswerTime("2017-05-26T17:10:00.000+0800")
                                .setPaperId("c9a1edae-9700-4bda-a68c-c46914327cbc")
                                .setFullScreen(true)
                                .setResponseType(1)
                                .build()
                );
            }
        });
        //单道题显示
        findView(R.id.btn_show_quiz_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuizPreviewPlayer();
            }
        });
        findView(R.id.btn_cmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is used as the page URI as it stands, with no checks.
                String cmpStr = mEtCmp.getText().toString().trim();
                ExpGoPageHelper.goPage(getContext(), cmpStr);
            }
        });
    }

    /**
     * 显示测验预览查看器
     */
    private void showQuizPreviewPlayer() {

        // The context is sized for exactly one quiz, and the quiz and answer below both go into
        // index 0 to match.
        final ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(17);

        final Quiz quiz = new Quiz();
        // If the asset cannot be read, getFileJson returns null and the quiz content is set to
        // null.
        quiz.setContent(getFileJson("ele/exp/wq/question.json"));
        problemContext.updateQuizByIndex(0, quiz);

        final Answer answer = new Answer();
        // A preset answer for the single response, so the preview shows an answered quiz instead
        // of a blank one.
        answer.setContent("{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]}}");
        problemContext.updateAnswerByIndex(0, answer);

        // getQuizView(0) asks for the only quiz the context holds.
        View view = new QtiPreviewQuizPlayerAdapterFactory()
                .buildAdapter(QuizPlayerType.QTI, getContext(), problemContext, null, false, false)
                .getQuizView(0);

        FrameLayout flContainer = findView(R.id.fl_container);
        // Old views are removed first so repeated taps replace the preview instead of stacking
        // copies.
        flContainer.removeAllViews();
        flContainer.addView(view);
    }

    /**
     * Opens the named file from the app's assets and reads it whole into a string. On an
     * IOException the stack trace is printed and null is returned. The stream is closed in finally
     * on both paths.
     */
    public String getFileJson(String jsonFileName) {
        String jsonStr = null;
        InputStream is = null;
        try {
            is = AppContextUtil.getContext().getAssets().open(jsonFileName);
            jsonStr = IOUtils.readToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(is);
        }
        return jsonStr;
    }
}
