/*
 * Binds each project row of a two-level project picker to a ProjectItemView, which can show a
 * nested list of child projects. The hosting screen feeds in state: addSecondList stores a
 * parent's children by project id, and ExpandListAdd/ExpandListRemove keep the set of open ids.
 * onBindViewHolder reads both to decide what each row shows. Arrow taps and name taps go out
 * through OnItemCLickListener, whose implementer is expected to fetch children, update the open
 * ids and refresh the row. A row is drawn open only when its id is in the open list and it also
 * has stored children.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.sdk.ProjectBeanNew;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.android.library.R;

/**
 * ProjectBeanNew ViewBinder
 */
public class AllProjectBinder extends ItemViewBinder<ProjectBeanNew, AllProjectBinder.ViewHolder> {
    private Context context;
    //保存二级相关数据的map
    private HashMap<String, List<ProjectBeanNew>> projectHashMap = new HashMap<>();
    //保存所有展开item的ID
    private List<String> mExpandList = new ArrayList<>();

    private OnItemCLickListener listener;
    private boolean fatherEnable;

    /**
     * Set on every addSecondList call, even when the list passed was empty or null and nothing was
     * stored.
     */
    private String newExpandId;

    public AllProjectBinder(Context context, OnItemCLickListener listener,
            boolean fatherEnable) {
        this.context = context;
        this.listener = listener;
        this.fatherEnable = fatherEnable;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        ProjectItemView view = new ProjectItemView(parent.getContext());
        return new ViewHolder(view);
    }

    /**
     * Stores the children under the parent's id for later binds and redraws nothing itself. An
     * empty id, a null list or an empty list is ignored, so a parent whose new children come back
     * empty keeps any children stored earlier.
     */
    public void addSecondList(String projectId, List<ProjectBeanNew> projectBeans) {
        newExpandId = projectId;
        if (projectId != null && !projectId.isEmpty() && projectBeans != null && !projectBeans
                .isEmpty()) {
            projectHashMap.put(projectId, projectBeans);
        }
    }

    /**
     * Null and empty ids are ignored, and an id already present is not added again, so each open
     * id appears at most once.
     */
    public void ExpandListAdd(String projectId) {
        if (projectId != null && !projectId.isEmpty() && !mExpandList.contains(projectId)) {
            mExpandList.add(projectId);
        }
    }

    /**
     * Null and empty ids are ignored; an id that is not open is left alone.
     */
    public void ExpandListRemove(String projectId) {
        if (projectId != null && !projectId.isEmpty() && mExpandList.contains(projectId)) {
            mExpandList.remove(projectId);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder,
            @NonNull final ProjectBeanNew mProjectBean) {
        ProjectItemView view = ((ProjectItemView) viewHolder.itemView);
        view.bindData(mProjectBean);
        //如果mExpandList中包含了这个Item的ID的话。 就进行展开
        view.expand(mExpandList.contains(mProjectBean.getProject_id()));
        List<ProjectBeanNew> projectBeans = projectHashMap.get(mProjectBean.getProject_id());
        //如果 要显示子 item 但是子item 的数据不为空
        if (mProjectBean.getProject_id() != null && projectBeans != null && !projectBeans
                .isEmpty()) {
            view.bindSecondData(projectBeans);
        } else {//没有数据  (展示不了 所以 也不展开)
            // Passing an empty list clears children left in a recycled view by the bean it showed
            // before.
            view.bindSecondData(new ArrayList<ProjectBeanNew>());
            // Forces the row shut even if its id is in the open list, since there are no children
            // to show.
            view.expand(false);
        }
        //回调监听
        view.bindCallBack(new ProjectItemView.Callback() {
            @Override
            public void arrowExpand() {
                // The position is read when the arrow is tapped, not when the row was bound, so it
                // follows later moves; it is RecyclerView.NO_POSITION if the row is being removed.
                listener
                        .tellOutGetSecondList(mProjectBean, viewHolder
                                .getAdapterPosition());
            }

            @Override
            public void arrowCollapse() {
                listener
                        .tellOutRemove(mProjectBean, viewHolder
                                .getAdapterPosition());
            }

            @Override
            public void myChildChoose(ProjectBeanNew pbn) {
                listener.click(pbn);
            }

            @Override
            public void myFatherChoose() {
                // Grade 1 marks a top-level project. When fatherEnable is false, tapping such a
                // row's name does nothing, but its children can still be chosen through
                // myChildChoose.
                if (mProjectBean.getProject_grade() == 1 && !fatherEnable) {
                    return;
                }
                listener.click(mProjectBean);
            }
        });
    }

    /**
     * Implemented by the screen that owns the list, which receives chosen projects and the expand
     * and collapse requests with the row's position.
     */
    public interface OnItemCLickListener {

        void click(ProjectBeanNew projectBean);

        //获取完整的数据之前 告诉外部展开的第几位
        void tellOutGetSecondList(ProjectBeanNew projectBean, int adapterPosition);

        void tellOutRemove(ProjectBeanNew projectBean, int adapterPosition);

    }

    /**
     * The item view is a ProjectItemView, and all binding goes through it in onBindViewHolder, not
     * through this holder's field.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = ((TextView) view.findViewById(R.id.selectproject_text));
        }

    }
}
