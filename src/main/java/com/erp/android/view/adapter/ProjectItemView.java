/*
 * A row view for a parent project: a name label, an arrow, and a nested RecyclerView of child
 * projects filled by a SecondProjectAdapter. The owning binder calls bindData, bindSecondData and
 * expand, and registers a Callback. Tapping the arrow flips the child list here and then tells the
 * callback; tapping the name reports the parent. Tapping a child reports that child, looked up in
 * the adapter by its index.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.sdk.ProjectBeanNew;

import java.util.List;

import nd.erp.android.library.R;

public class ProjectItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView tvGroupDuty;
    private RecyclerView rvChildList;
    //展开了为0 关闭了为180
    private ImageView ivArrow;
    private SecondProjectAdapter secondProjectAdapter;
    private Callback callback;

    public ProjectItemView(Context context) {
        this(context, null);
    }

    public ProjectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here. initView must run before initListener, because the
     * listeners are set on the views and on the adapter that initView creates.
     */
    public ProjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initListener();
    }


    private void initListener() {
        ivArrow.setOnClickListener(this);
        secondProjectAdapter
                .setListener(new SecondProjectAdapter.OnChildItemCLickListener() {
                    @Override
                    public void onChildClick(int index) {
                        // The null check covers taps before bindCallBack has been called;
                        // NO_POSITION means the child row is being removed, so the tap is dropped.
                        if (callback != null && index != RecyclerView.NO_POSITION) {
                            callback
                                    .myChildChoose(ProjectItemView.this.secondProjectAdapter
                                            .getItem(index));
                        }
                    }
                });
        tvGroupDuty.setOnClickListener(this);
    }

    private void initView() {
        // Inflates the group layout with this LinearLayout as its root.
        inflate(getContext(), R.layout.erp_library_project_item_group, this);
        tvGroupDuty = (TextView) findViewById(R.id.tv_duty);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        rvChildList = (RecyclerView) findViewById(R.id.rv_child);
        rvChildList.setHasFixedSize(true);
        rvChildList.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, scroll gestures go to the outer list rather than the child
        // list.
        rvChildList.setNestedScrollingEnabled(false);
        // Created here but attached to the RecyclerView only in bindSecondData.
        secondProjectAdapter = new SecondProjectAdapter(context);
    }

    public void bindData(ProjectBeanNew pbn) {
        if (pbn == null) {
            return;
        }
        // The project name is trimmed and must not be null.
        tvGroupDuty.setText(pbn.getProject_name().trim());
    }

    public void bindSecondData(List<ProjectBeanNew> list) {
        if (list == null) {
            return;
        }
        secondProjectAdapter.setDatas(list);
        // The adapter is attached again on every bind, which makes the child list rebuild its
        // rows.
        rvChildList.setAdapter(secondProjectAdapter);
    }

    public void expand(boolean expand) {
        rvChildList.setVisibility(expand ? VISIBLE : GONE);
        ivArrow.setRotation(expand ? 0 : 180);
    }

    public void bindCallBack(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == ivArrow) {
            // The toggle follows the list's current visibility, not the binder's open list, so the
            // binder learns the new state only through the callback.
            if (rvChildList.getVisibility() == VISIBLE) {
                rvChildList.setVisibility(GONE);
                ivArrow.setRotation(180);
                callback.arrowCollapse();
            } else {
                rvChildList.setVisibility(VISIBLE);
                ivArrow.setRotation(0);
                callback.arrowExpand();
            }
            secondProjectAdapter.notifyDataSetChanged();
        } else if (view == tvGroupDuty) {
            callback.myFatherChoose();
        }
    }

    /**
     * Implemented by the binder, which turns these events into calls on its own listener.
     */
    public interface Callback {
        void arrowExpand();

        void arrowCollapse();

        void myChildChoose(ProjectBeanNew pbn);

        void myFatherChoose();
    }
}
