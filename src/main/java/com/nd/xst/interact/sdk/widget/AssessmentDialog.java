/*
 * Shows a bottom-anchored rating dialog with an average score, a rater count, one row per score
 * with a percentage bar, and a rating bar whose value goes to a submit listener. Data comes from
 * the constructor or refreshAssessment and is written into the views by bindAssessment.
 * bindAssessment needs the views found in onActivityCreated, so it runs there and again on each
 * refresh. The inner adapter merges rows that share a score, sorts them from highest to lowest,
 * and makes the shown percentages total 100.
 */
package com.nd.xst.interact.sdk.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel;
import com.nd.xst.interact.sdk.model.AssessmentVo;
import com.nd.xst.interact.sdk.utils.AssessmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程评分对话框
 */
public class AssessmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The tag that show(FragmentManager) uses, also exposed as TAG so callers can find the dialog
     * in the FragmentManager.
     */
    private static final String DIALOG_FRAGMENT_TAG = "AssessmentDialog";
    public static final String TAG = DIALOG_FRAGMENT_TAG;
    protected View mContainer;
    private RecyclerView mRecyclerView;
    private TextView mNeutralButton;
    private TextView mScoreSize;//评分详细数字
    private TextView mScoreAverage;//平均分
    private TextView mSubmit;
    private TextView mAssessTitle; //评分标题

    private AndRatingBar mRatingBar;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private OnAssessSubmitListener mOnAssessSubmitListener;
    private AssessmentVo mAssessment;
    private XstUserAssessmentsModel mUserAssessment;

    public AssessmentDialog() {
    }

    /**
     * The values are kept only in fields, not in fragment arguments. An instance made by the
     * no-arg constructor has no assessment, so bindAssessment leaves the views unfilled until
     * refreshAssessment supplies one.
     */
    public AssessmentDialog(AssessmentVo assessment, XstUserAssessmentsModel assessments) {
        this.mAssessment = assessment;
        this.mUserAssessment = assessments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so the frameless style and theme apply to it.
        setStyle(STYLE_NO_FRAME, R.style.XueUi_Dialog_ButtonMenuDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pins the window to the bottom edge at full width, with its height following the content
        // and no decor padding.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        mContainer = inflater.inflate(com.nd.xst.interact.sdk.R.layout.xst_dialog_assessment_bottom, container, false);
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through mContainer, so this must run after onCreateView; bindAssessment
        // comes last because it writes into all of these views.
        mScoreSize = findViewById(com.nd.xst.interact.sdk.R.id.score_size);
        mScoreAverage = findViewById(com.nd.xst.interact.sdk.R.id.score_average);

        mSubmit = findViewById(com.nd.xst.interact.sdk.R.id.submit);
        mSubmit.setOnClickListener(this);
        mRecyclerView = findViewById(com.nd.xst.interact.sdk.R.id.recycler_view);
        mRecyclerView.setEnabled(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRatingBar = findViewById(com.nd.xst.interact.sdk.R.id.rating_bar);
        // Keeps the minimum at one star: a rating below 1 is set back to 1, posted 10 ms later so
        // the reset happens after this listener call returns.
        mRatingBar.setOnRatingChangeListener((ratingBar, rating) -> {
            if (rating < 1) {
                mRatingBar.postDelayed(() -> ratingBar.setRating(1), 10);
            }
        });
        mAssessTitle = findViewById(com.nd.xst.interact.sdk.R.id.assess_title);
        initNeutralButton();
        bindAssessment();
    }

    private void initNeutralButton() {
        mNeutralButton = mContainer.findViewById(com.nd.xst.interact.sdk.R.id.button_neutral);
        mNeutralButton.setOnClickListener(this);
    }

    /**
     * Replaces both models and rebinds. Because bindAssessment writes into views, call this only
     * after onActivityCreated. A null assessment leaves the current display as it is.
     */
    public void refreshAssessment(AssessmentVo assessment, XstUserAssessmentsModel assessments) {
        this.mAssessment = assessment;
        this.mUserAssessment = assessments;
        bindAssessment();
    }


    private void bindAssessment() {
        if (mAssessment == null) {
            return;
        }

        // The adapter merges duplicate scores into copies of the items, so mAssessment's items
        // are left as the server sent them for the two lines below.
        onBindAssessmentItem(mAssessment);//评分item

        mScoreSize.setText(AssessmentUtils.getScoreSize(getContext(), mAssessment.getItems()));

        float average = AssessmentUtils.getScoreAverage(mAssessment.getItems());
        mScoreAverage.setText(String.valueOf(average));

        // If the user has already rated, the dialog is locked: submit is greyed out and disabled,
        // and the rating bar only shows their score, cut to a whole number by intValue().
        if (mUserAssessment != null && mUserAssessment.isAssess()) {
            mSubmit.setBackgroundResource(com.nd.xst.interact.sdk.R.drawable.xst_assess_button_disable);
            mSubmit.setTextColor(getResources().getColor(com.nd.xst.interact.sdk.R.color.color4));
            mSubmit.setText(com.nd.xst.interact.sdk.R.string.xst_assess_assessed);
            mSubmit.setEnabled(false);
            mRatingBar.setIsIndicator(true);
            mRatingBar.setRating(mUserAssessment.getScore().intValue());
            mAssessTitle.setText(com.nd.xst.interact.sdk.R.string.xst_assess_my);
        } else {
            mAssessTitle.setText(com.nd.xst.interact.sdk.R.string.xst_assess);
        }

    }

    /**
     * 评分item
     */
    private void onBindAssessmentItem(AssessmentVo assessment) {
        // A null assessment or item list falls back to the adapter's five default rows. A new
        // adapter is built on each bind, so a refresh replaces every row.
        List<AssessmentVo.Item> items = null;
        if (assessment != null) {
            items = assessment.getItems();
        }

        AssessmentAdapter assessmentAdapter = new AssessmentAdapter(items);
        mRecyclerView.setAdapter(assessmentAdapter);

    }

    private class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.ViewHolder> {
        private List<AssessmentVo.Item> mItems;
        /**
         * mCount is the total number of users across all items.
         */
        private int mCount = 0;

        public AssessmentAdapter(List<AssessmentVo.Item> items) {
            if (items == null || items.size() == 0) {
                mItems = getDefaultItems();
            } else {
                //将服务器返回的评分重整合
                // 如果服务器根据(1->3,1->2)会出现两个(1->5)的条目
                mItems = new ArrayList<>();
                // Entries with the same score are merged and their user counts summed, so each
                // score appears once. A copy of the first item seen for a score is kept and its
                // count is updated.
                for (AssessmentVo.Item item : items) {
                    // Example with (score, users) pairs: server items (5,2), (4,1), (5,3) become
                    // (5,5) and (4,1), with mCount 6. With no items, the default rows are used and
                    // mCount stays 0.
                    mCount += item.getUserCount();
                    AssessmentVo.Item sameScoreItem = findSameScoreItem(mItems, item.getScore());
                    if (sameScoreItem != null) {
                        sameScoreItem.setUserCount(sameScoreItem.getUserCount() + item.getUserCount());
                    } else {
                        AssessmentVo.Item copy = new AssessmentVo.Item();
                        copy.setScore(item.getScore());
                        copy.setUserCount(item.getUserCount());
                        mItems.add(copy);
                    }
                }
            }

            // Orders rows from highest score to lowest, so the remainder rule in getPercent falls
            // on the lowest score that has users.
            Collections.sort(mItems, (o1, o2) -> o1.getScore() < o2.getScore() ? 1 : -1);
        }

        /**
         * Linear search that returns the first item with an equal score, or null for an empty list
         * or no match.
         */
        private AssessmentVo.Item findSameScoreItem(List<AssessmentVo.Item> itemList, int score) {
            if (itemList == null || itemList.size() == 0) {
                return null;
            }

            for (AssessmentVo.Item item : itemList) {
                if (item.getScore() == score) {
                    return item;
                }
            }

            return null;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.nd.xst.interact.sdk.R.layout.xst_item_assessment_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (mItems == null) {
                return;
            }
            AssessmentVo.Item item = mItems.get(position);
            holder.score.setText(getString(com.nd.xst.interact.sdk.R.string.xst_assess_score, item.getScore()));

            // The last row with users takes the remainder left by the earlier rows, so the numbers
            // add up to 100 in any bind order.
            int percent = getPercent(mItems, position, item.getUserCount(), mCount);

            holder.progressBar.setProgress(percent);
            holder.percentage.setText(String.valueOf(percent + "%"));
        }

        @Override
        public int getItemCount() {
            return mItems != null ? mItems.size() : 0;
        }

        /**
         * 剩余部分评分人数是否都为0
         */
        private boolean isLastHasUserCount(List<AssessmentVo.Item> itemList, int fromPosition) {
            // Returns true when no item after fromPosition has users, meaning that row is the last
            // one that can take a share. An empty list or a position at or past the end also gives
            // true. For counts [3,0,2,0], position 2 gives true and position 0 gives false.
            if (itemList == null || itemList.size() == 0) {
                return true;
            }

            if (itemList.size() <= fromPosition) {
                return true;
            }

            for (int i = fromPosition + 1; i < itemList.size(); i++) {
                AssessmentVo.Item item = itemList.get(i);
                if (item.getUserCount() > 0) {
                    return false;
                }
            }

            return true;
        }

        /**
         * 获取评分值占比，最后一个有人数的条目补足剩余的百分比
         */
        private int getPercent(List<AssessmentVo.Item> itemList, int index, float count, float allCount) {
            // With no users at all, every row shows 0%, and no division by zero happens.
            if (allCount == 0) {
                return 0;
            }

            int percent = 0;
            if (count == 0) {
                percent = 0;
            } else if (isLastHasUserCount(itemList, index)) {
                int earlierPercents = 0;
                for (int i = 0; i < index; i++) {
                    earlierPercents += getPercent(itemList.get(i).getUserCount(), allCount);
                }
                percent = 100 - earlierPercents;
            } else {
                percent = getPercent(count, allCount);
            }

            return percent;
        }

        /**
         * 默认的评论
         */
        private List<AssessmentVo.Item> getDefaultItems() {
            // Gives the same five empty rows, scores 1 to 5, as AssessmentUtils.getDefaultItems;
            // sorting later puts score 5 first.
            List<AssessmentVo.Item> itemList = new ArrayList<>(5);
            for (int i = 0; i < 5; i++) {
                AssessmentVo.Item item = new AssessmentVo.Item();
                item.setScore(i + 1);
                item.setUserCount(0);
                itemList.add(item);
            }
            return itemList;
        }

        /**
         * 获取评分值占比
         */
        private int getPercent(float count, float allCount) {
            // Truncates toward zero, so 1 of 3 users gives 33; the last row with users makes up
            // the lost fractions.
            return (int) ((count / allCount) * 100);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView score;
            ProgressBar progressBar;
            TextView percentage;

            public ViewHolder(View itemView) {
                super(itemView);
                score = itemView.findViewById(com.nd.xst.interact.sdk.R.id.score);
                progressBar = itemView.findViewById(com.nd.xst.interact.sdk.R.id.progress_bar);
                percentage = itemView.findViewById(com.nd.xst.interact.sdk.R.id.percentage);
            }
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The neutral button only closes the dialog; the dismiss listener still fires through
        // onDismiss.
        if (id == com.nd.xst.interact.sdk.R.id.button_neutral) {
            dismiss();

        } else if (id == com.nd.xst.interact.sdk.R.id.submit) {
            // Submit passes the rating bar's current value. With no listener set the tap does
            // nothing, and the dialog stays open either way.
            if (mOnAssessSubmitListener != null) {
                float rating = mRatingBar.getRating();
                mOnAssessSubmitListener.onSubmit(rating);
            }
        }

    }


    public AssessmentDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal first; then the caller's listener, if set, is told.
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public AssessmentDialog setOnAssessSubmitListener(OnAssessSubmitListener onAssessSubmitListener) {
        mOnAssessSubmitListener = onAssessSubmitListener;
        return this;
    }




    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) mContainer.findViewById(id);
    }


    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, DIALOG_FRAGMENT_TAG);
    }


    /**
     * Receives the rating shown when submit is tapped; the dialog does not dismiss itself
     * afterwards.
     */
    public interface OnAssessSubmitListener {
        void onSubmit(float score);
    }
}
