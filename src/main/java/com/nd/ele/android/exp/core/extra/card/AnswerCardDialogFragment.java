package com.nd.ele.android.exp.core.extra.card;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The answer card: the paper's quizzes by number, the
 * answered ones marked; tapping one goes to it (ele.exp.core.ON_ANSWER_CARD_SELECT, with its position).
 */
public class AnswerCardDialogFragment extends DialogFragment {

    private static final String TAG = "AnswerCardDialogFragment";

    public static void showDialog(FragmentManager fragmentManager, int position, boolean isResponse, boolean pagingEnable) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new AnswerCardDialogFragment().show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProblemContext context = ExpCacheManager.getInstance().getProblemContext();
        int count = context == null ? 0 : context.getQuizTotalCount();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            boolean answered = context.getUserAnswerByIndex(i) != null;
            items[i] = getString(answered ? R.string.ele_exp_core_card_item_done : R.string.ele_exp_core_card_item, i + 1);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ele_exp_core_answer_card)
                .setItems(items, (dialog, which) -> EventBus.postEvent("ele.exp.core.ON_ANSWER_CARD_SELECT", which))
                .create();
    }
}
