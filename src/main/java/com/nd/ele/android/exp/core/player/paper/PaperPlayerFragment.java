package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The paper player: runs the paper's flow
 * through the business's director, then shows each quiz of the paper with a field for the person's answer, which
 * goes into the paper's answers as a changed answer that waits to be submitted. The title bar's "Hand in" opens the
 * submit dialog. Tells its page whether the paper loaded (ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS / _ERROR).
 * A quiz whose player the exam player has (the QTI player's adapter) is shown by it under its number; another shows
 * its number and the field.
 */
public class PaperPlayerFragment extends BaseCoreFragment implements PaperPlayerContract.View {

    private static final String KEY_CONFIG = "exp_core_config";

    private PaperPlayerContract.Presenter mPresenter;
    private ExpCoreConfig mConfig;
    private ProblemContext mProblemContext;
    private final List<QuizPlayerAdapter> mAdapters = new ArrayList<>();

    public static PaperPlayerFragment newInstance(ExpCoreConfig config) {
        return (PaperPlayerFragment) FragmentBuilder.create(new PaperPlayerFragment())
                .putSerializable(KEY_CONFIG, config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mConfig = (ExpCoreConfig) getArguments().getSerializable(KEY_CONFIG);
        EventBus.registerAnnotatedReceiver(this);
        mPresenter = new PaperPlayerPresenter(this, mConfig);
        mPresenter.start();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        ((View) findView(R.id.pb_loading)).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorIndicator(Throwable error) {
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", new ProblemErrorEntry(error));
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void showQuizPlayer(int problemType, int showPages) {
        LinearLayout quizzes = findView(R.id.ll_quizzes);
        quizzes.removeAllViews();
        for (int i = 0; i < showPages; i++) {
            Quiz quiz = mProblemContext.getQuiz(i);
            View item = getLayoutInflater().inflate(R.layout.ele_exp_core_item_quiz, quizzes, false);
            ((TextView) item.findViewById(R.id.tv_quiz_title)).setText(getString(R.string.ele_exp_core_quiz_number, i + 1));
            EditText answer = item.findViewById(R.id.et_quiz_answer);
            QuizPlayerAdapter adapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(
                    ExpResourceManager.getQuizPlayerType(mProblemContext, i), getContext(), mProblemContext, mConfig, false, false);
            if (adapter != null) {
                // the quiz's player shows it and hands its answer to the paper
                mAdapters.add(adapter);
                ((ViewGroup) item).removeView(answer);
                ((ViewGroup) item).addView(adapter.getQuizView(i));
                quizzes.addView(item);
                continue;
            }
            answer.setTag(quiz == null ? null : quiz.getId());
            final int index = i;
            answer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mProblemContext.getUserAnswerIfNullCreate(index).syncSetContentAndSetWaitSubmitState(content(s.toString()));
                    mPresenter.onQuizPositionChange(index);
                }
            });
            quizzes.addView(item);
        }
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS");
    }

    /** The answer as the problem player keeps it: the values given to the question's one response. */
    private static String content(String text) {
        try {
            return new JSONObject().put("RESPONSE_1-1", new JSONObject().put("value", new JSONArray().put(text))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @ReceiveEvents(name = ResponseTitleBarFragment.EVENT_SUBMIT_PAPER)
    private void onSubmitPaper() {
        ManualSubmitDialogFragment.showDialog(getChildFragmentManager(), mConfig, mPresenter.getPresenterDramaDirector());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
        for (QuizPlayerAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
