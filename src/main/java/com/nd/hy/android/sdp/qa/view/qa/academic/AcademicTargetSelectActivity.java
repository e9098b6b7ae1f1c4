/*
 * Shows a single-choice list of classes the user can aim a question at, and returns the picked
 * class to the calling fragment. A fragment starts it for a result through launch, optionally
 * passing the current target id. afterCreate then wires up the views, the title and the cancel
 * button before loading data. If the repository reports no school or class, an empty-state notice
 * is shown instead of the list. Otherwise the classes under each school in the repository's map
 * are flattened into mDatas, and the preselected id is drawn as checked. Tapping a row returns it
 * as RESULT_OK and closes the screen.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description 选择问题类型（校班）
 */
public class AcademicTargetSelectActivity extends BaseActivity implements ISkinDelegate {

    /**
     * The key written by launch and also named on the restored selected-id field.
     */
    private static final String EXTRA_TARGET_ID = "target_id";

    private StateViewManager mStateViewMgr;
    private RecyclerView mRecyclerView;
    private Paint mPaint;
    private ImageView ivCancel;
    private TextView tvCenter;
    private ViewGroup mLayoutState;
    private InnerAdapter mInnerAdapter;
    /**
     * Flat list of class targets backing the adapter; it stays null when the empty state is shown,
     * which getItemCount treats as zero rows.
     */
    private List<QuestionTarget> mDatas;

    /**
     * The id used to mark a row as checked; a null or empty value leaves every row unchecked.
     */
    @Restore(EXTRA_TARGET_ID)
    private String mSelectedTargetId;

    public static final void launch(Fragment fragment, String questionTargetId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AcademicTargetSelectActivity.class);
        // Empty ids are not sent, so the list opens with nothing preselected.
        if (!TextUtils.isEmpty(questionTargetId)) {
            intent.putExtra(EXTRA_TARGET_ID, questionTargetId);
        }
        // The chosen target comes back to this fragment's onActivityResult under the given
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_academic_select_target;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findViews looks up the views that the header, listener and data steps
        // use, and creates the divider paint before any row is drawn.
        findViews();
        initHeader();
        bindListener();
        fetchData();
    }

    private void findViews() {
        tvCenter = findViewById(R.id.tv_center);
        ivCancel = findViewById(R.id.iv_cancel);
        mLayoutState = findViewById(R.id.layout_state);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Divider paint used by the item decoration below.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.color9));
        mPaint.setStyle(Paint.Style.STROKE);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_academic_plz_select_question_class));
    }

    private void bindListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives a cancelled result
                // and no target.
                finish();
            }
        });
    }

    private void fetchData() {
        // The list is only built when the repository has a school or class; otherwise no adapter
        // is ever set and only the notice in layout_state is shown.
        if (AcademicRepo.INSTANCE().hasAnySchoolOrClass()) {
            fetchQuestionTargets();
        } else {
            mStateViewMgr = StateViewManager.with(mLayoutState)
                    .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data_new),
                            getResources().getString(R.string.ele_qa_academic_notice_you_have_no_school_or_class), "")
                    .showModel(StateViewManager.SHOW_MODE_CENTER)
                    .build();
            mStateViewMgr.showEmpty();
        }
    }

    private void fetchQuestionTargets() {
        mDatas = new ArrayList<>();
        // Keys are schools and values are their class lists; only the classes become rows, never
        // the schools themselves.
        Map<QuestionTarget, List<QuestionTarget>> schoolClassMap = AcademicRepo.INSTANCE().getSchoolClazzMap();
        if (schoolClassMap != null && !schoolClassMap.isEmpty()) {
            // Row order follows the map's key iteration order, then the order within each school's
            // list.
            Set<QuestionTarget> schoolTargetList = schoolClassMap.keySet();
            for (QuestionTarget questionTarget : schoolTargetList) {
                // Null school keys and null class lists are skipped; a null or empty map gives
                // zero rows without the empty-state notice.
                if (questionTarget == null) {
                    continue;
                }
                List<QuestionTarget> classTargetList = schoolClassMap.get(questionTarget);
                if (classTargetList != null) {
                    mDatas.addAll(classTargetList);
                }
            }
        }

        mInnerAdapter = new InnerAdapter(new OnTargetSelectedListener() {
            @Override
            public void onSelected(QuestionTarget target) {
                // The caller reads the chosen target from the "question_target" extra.
                Intent data = new Intent();
                data.putExtra("question_target", target);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 15dp left inset of each divider, converted to pixels once and reused on every draw.
        final int paddingStart = DimenUtils.dip2px(this, 15);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Only children currently attached to the RecyclerView get a divider, each placed
                // at that row's bottom edge.
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = parent.getChildAt(i);
                    int left = paddingStart;
                    // Example: a child with top 200 and measured height 96 gives a line from
                    // (inset, 296) to (parent width, 297).
                    int top = childView.getTop() + childView.getMeasuredHeight();
                    int right = parent.getMeasuredWidth();
                    int bottom = top + 1;
                    c.drawLine(left, top, right, bottom, mPaint);
                }
            }
        });
        mRecyclerView.setAdapter(mInnerAdapter);
    }

    private class InnerAdapter extends RecyclerView.Adapter<TargetVH> {

        OnTargetSelectedListener listener;

        public InnerAdapter(OnTargetSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public TargetVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TargetVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_qa_list_item_academic_select_target, parent, false));
        }

        @Override
        public void onBindViewHolder(TargetVH holder, int position) {
            if (holder == null) {
                return;
            }
            // mDatas is non-null here because the adapter is only created after
            // fetchQuestionTargets has filled the list.
            QuestionTarget target = mDatas.get(position);

            if (holder.tvName != null) {
                holder.tvName.setText(target.getTargetName());
            }

            if (holder.radioBtn != null) {
                boolean isTargetChecked = false;
                // A row is checked only when both ids are non-empty and equal.
                if (!TextUtils.isEmpty(target.getTargetId()) && !TextUtils.isEmpty(mSelectedTargetId)) {
                    if (target.getTargetId().equals(mSelectedTargetId)) {
                        isTargetChecked = true;
                    }
                }
                if (isTargetChecked) {
                    holder.radioBtn.setBackgroundResource(R.drawable.ele_qa_radiobutton_icon_pressed);
                } else {
                    holder.radioBtn.setBackgroundResource(R.drawable.ele_qa_radiobutton_icon_normal);
                }
            }

            // The click handler reads the target back from the view tag, so a recycled view
            // reports the target it was most recently bound to.
            holder.itemView.setTag(R.id.ele_qa_list_item_tag, target);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (v.getTag(R.id.ele_qa_list_item_tag) instanceof QuestionTarget) {
                            QuestionTarget tag = (QuestionTarget) v.getTag(R.id.ele_qa_list_item_tag);
                            listener.onSelected(tag);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards the case where no list was ever built.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    /**
     * Holds the name label and the radio indicator, whose background shows the checked state;
     * onBindViewHolder skips either one if the layout lacks it.
     */
    private class TargetVH extends RecyclerView.ViewHolder {

        private TextView tvName;
        private View radioBtn;

        public TargetVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View view) {
            radioBtn = view.findViewById(R.id.radioBtn);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Lets the adapter hand a tapped target back to the activity, which turns it into the result.
     */
    private interface OnTargetSelectedListener {

        void onSelected(QuestionTarget target);
    }
}
