/*
 * Holds the chosen people as a horizontal strip with a complete button and returns their uids to
 * the launching activity. Tree check events arrive through MemberOperatorListener and become
 * addMember or removeMember calls on SelectMemberAdapter. The adapter reports the new count
 * through onChange, which rewrites the button text. Pressing complete collects the uid of each
 * model in the adapter, puts the list under "selectedUids" in the activity's own intent, sets
 * RESULT_OK and finishes. MyDecoration and MyDrawable space the strip's items with a transparent
 * gap.
 */
package com.nd.erp.receiver.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.adapter.SelectMemberAdapter;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectMemberFragment extends Fragment implements View.OnClickListener, MemberOperatorListener, SelectMemberAdapter.OnMemberChangeListener {
    private Button mBtnComplete;
    private RecyclerView mRvMembers;
    /**
     * Passed to SelectMemberAdapter when the adapter is built, so it must be set before
     * onActivityCreated.
     */
    private MemberUnCheckListener mMemberUnCheckListener;
    private SelectMemberAdapter mSelectMemberAdapter;
    /**
     * Handed to SelectMemberAdapter as its starting list; setInitialSelect fills it.
     */
    private List<Model> mSelectPeople = new ArrayList<>();

    public void setMemberUnCheckListener(MemberUnCheckListener memberUnCheckListener) {
        mMemberUnCheckListener = memberUnCheckListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receiver_fragment_select_member, null);
        mBtnComplete = view.findViewById(R.id.btn_complete);
        mRvMembers = view.findViewById(R.id.rv_members);
        // Built with VERTICAL, which through getItemOffsets adds a gap to the right of each item
        // in this horizontal list.
        mRvMembers.addItemDecoration(new MyDecoration(getActivity().getApplication(), MyDecoration.VERTICAL));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnComplete.setOnClickListener(this);

        mSelectMemberAdapter = new SelectMemberAdapter(mSelectPeople, mMemberUnCheckListener, this);
        mRvMembers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvMembers.setAdapter(mSelectMemberAdapter);
    }


    /**
     * Returns uids in the adapter's order; the list is empty when nothing is selected.
     */
    public ArrayList<String> getSelectMember() {
        List<Model> members = mSelectMemberAdapter.getMembers();
        ArrayList<String> selectMembers = new ArrayList<>();
        for (Model member : members) {
            selectMembers.add(member.getUcUid());
        }
        return selectMembers;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnComplete) {
            Activity activity = getActivity();
            // The result reuses the intent that started the activity, so its existing extras go
            // back with the uid list.
            Intent intent = getActivity().getIntent();
            ArrayList<String> selectMember = getSelectMember();
            intent.putStringArrayListExtra("selectedUids", selectMember);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * 初始化已选中成员
     */
    public void setInitialSelect(List<String> uids) {
        // These models carry only a uid. Call this before onActivityCreated so they are already in
        // the list when the adapter is created.
        for (String uid : uids) {
            Model model = new Model();
            model.setUcUid(uid);
            mSelectPeople.add(model);
        }
    }

    private void btnText(int num) {
        // Zero shows the plain complete label. Any other count is formatted into
        // receiver_group_complete_fmt; for example, 3 selected gives that string with 3 filled in.
        if (num == 0) {
            mBtnComplete.setText(R.string.co_base_text_complete);
        } else {
            mBtnComplete.setText(String.format(Locale.getDefault(), getString(R.string.receiver_group_complete_fmt), num));
        }
    }


    @Override
    public void onGroupChecked(TreeNode node, CompoundButton view, boolean isChecked) {
        // Marks the group and each of its loaded members, then adds or removes every member in the
        // adapter. A group whose members are not loaded changes only its own flag.
        Model model = (Model) node.getContent();
        model.setSelect(isChecked);
        List<TreeNode> childList = node.getChildList();
        if (childList != null)
            for (TreeNode treeNode : childList) {
                Model member = (Model) treeNode.getContent();
                member.setSelect(isChecked);
                if (isChecked) {
                    mSelectMemberAdapter.addMember(member);
                } else {
                    mSelectMemberAdapter.removeMember(member);
                }
            }
    }

    @Override
    public void onMemberChecked(TreeNode node, CompoundButton view, boolean isChecked) {
        // Only the adapter contents change here; the model's select flag is not touched.
        Model model = (Model) node.getContent();
        if (isChecked) {
            mSelectMemberAdapter.addMember(model);
        } else {
            mSelectMemberAdapter.removeMember(model);
        }
    }

    /**
     * 控制按钮文字显示  选择、完成(x)
     */
    @Override
    public void onChange(int num) {
        btnText(num);
    }

    /**
     * HORIZONTAL draws a vertical line after each child and reserves bottom space. VERTICAL draws
     * a horizontal line under each child and reserves right-hand space.
     */
    public static class MyDecoration extends RecyclerView.ItemDecoration {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        private Drawable mDivider;
        private int mOrientation;

        public MyDecoration(Context context, int orientation) {
            // 透明分割线，尺寸3dp
            mDivider = new MyDrawable(Color.TRANSPARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics()));
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Only 0 and 1 are accepted; any other value throws.
            if (orientation != HORIZONTAL && orientation != VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == HORIZONTAL) {
                drawVerticalLine(c, parent, state);
            } else {
                drawHorizontalLine(c, parent, state);
            }
        }

        public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each line starts just below the child's bottom margin and is one intrinsic
                // height tall. For example, a child ending at 100px with margin 0 and a 4px size
                // gets a line from 100 to 104, spanning the padded width.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        }

        public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors the horizontal case: the line begins after the child's right margin and
                // spans the padded height.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == HORIZONTAL) {
                // Every item gets the same offset, whatever its position in the list.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }

    public static final class MyDrawable extends ColorDrawable {
        private int mIntrinsicSize;

        /**
         * ColorDrawable reports no intrinsic size of its own, so the fixed size is stored here and
         * returned for both dimensions, which gives the decoration a thickness to read.
         */
        public MyDrawable(int color, int size) {
            super(color);
            mIntrinsicSize = size;
        }

        @Override
        public int getIntrinsicWidth() {
            return mIntrinsicSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mIntrinsicSize;
        }

    }
}
