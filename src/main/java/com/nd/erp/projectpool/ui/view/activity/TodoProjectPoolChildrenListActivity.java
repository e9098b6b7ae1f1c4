/*
 * Lists the direct child tasks of the current task and lets the user open each child's detail page
 * or start a further action from the confirm button. Once the detail is available, it asks the
 * presenter for the children by the detail's id, and setChildrenTask passes the returned items to
 * the inner adapter. Tapping a row routes to the detail page by task id. The confirm button opens
 * an action page with the task detail and waits for a result under REQUEST_CODE_ACTION. Every
 * resume after the first requests the task detail again, and page enter and leave events are
 * logged on resume and pause.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.common.TaskState;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.TaskVO;
import com.nd.erp.projectpool.utils.PojectPoolActionPageUtils;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 子任务列表页面
 *
 */

public class TodoProjectPoolChildrenListActivity extends TodoProjectPoolActionBaseActivity {
    /**
     * Request code given when the action page is opened from onConfirm, so a returned result can
     * be matched to that launch.
     */
    protected static final int REQUEST_CODE_ACTION = 10001;
    private RecyclerView mRvChildrenProject;
    private PoolChildProjectAdapter mAdapter;
    /**
     * False until the first onResume finishes; it lets that first resume skip the detail refetch.
     */
    private boolean isSecondTime;
	
    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_children_list;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // The confirm button is relabelled for this page, and the list uses a vertical linear
        // layout with divider lines between rows.
        setActionConfirmText(mContext.getResources().getString(R.string.erp_project_pool_action_order_divide));
        mRvChildrenProject = (RecyclerView) findViewById(R.id.rv_children_project);
        mRvChildrenProject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvChildrenProject.addItemDecoration(new SimpleDividerItemDecoration(this));
        mAdapter = new PoolChildProjectAdapter();
        mRvChildrenProject.setAdapter(mAdapter);
    }

    @Override
    protected void onConfirm() {
        // Passes the fixed action code 15, the current task id, the loaded detail and
        // REQUEST_CODE_ACTION to the shared page launcher.
        PojectPoolActionPageUtils.startActWithTaskdetail(this,15,mTaskId,mTaskDetail,REQUEST_CODE_ACTION);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        setActionTitle(getString(R.string.erp_project_pool_child_project));
    }

    @Override
    protected void processLogicAfterDetailGet() {
        // Children are requested by the id inside the detail rather than mTaskId, so mTaskDetail
        // must be set; the reply arrives in setChildrenTask.
        mPresenter.getChildrenTask(mTaskDetail.getId());
    }

    @Override
    public void setSubTask(TaskDetailVO task, String result) {
        super.setSubTask(task, result);
    }

    @Override
    public void setChildrenTask(ChildrenList childrenTask) {
        // Replaces the whole row set; the adapter then redraws every row.
        mAdapter.setItems(childrenTask.getItems());
    }

    private class PoolChildProjectAdapter extends RecyclerView.Adapter{
        /**
         * One formatter per adapter, used for child end times in the device locale.
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
        private List<TaskVO> mDatas = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View inflate = layoutInflater.inflate(R.layout.erp_todo_project_pool_item_child_project, parent, false);
            return new ChildProjectHolder(inflate);
        }

        public void setItems(List<TaskVO> items){
            // Holds the given list itself, not a copy.
            mDatas = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            if (holder instanceof ChildProjectHolder){
                ChildProjectHolder itemHolder = (ChildProjectHolder) holder;
                final TaskVO task = mDatas.get(position);
                itemHolder.tvProjName.setText(task.getName());
                // The executor line is the label plus the real executor's name; with no executor
                // the text is empty, and the next line hides the view.
                itemHolder.tvExecutors.setText(task.getExecutor()!=null?getString(R.string.erp_pool_child_item_label_executor)+task.getExecutor().getReal_executor().getName():"");
                itemHolder.tvExecutors.setVisibility(itemHolder.tvExecutors.getText().toString().isEmpty()?View.GONE:View.VISIBLE);
                // An end time of 0 means none is set, so the field is hidden; any other value is
                // shown as yyyy-MM-dd HH:mm.
                if (task.getEnd_time() == 0){
                    itemHolder.tvEndTime.setVisibility(View.GONE);
                }else{
                    itemHolder.tvEndTime.setVisibility(View.VISIBLE);
                    itemHolder.tvEndTime.setText(sdf.format(task.getEnd_time()));
                }

                // Reset on every bind because a recycled holder may still be INVISIBLE from an
                // earlier row with an unknown status.
                itemHolder.tvExecState.setVisibility(View.VISIBLE);
                itemHolder.tvExecState.setText(TaskState.getStateDescribe(task.getStatus()));
                String status = task.getStatus();
                // Each known status picks a color, and END and PAUSED share one; any other status
                // hides the label but keeps its space.
                if ("UNSTART".equals(status)) {
                    itemHolder.tvExecState.setTextColor(context.getResources().getColor(R.color.erp_todo_project_pool_wait));
                } else if ("EXECUTING".equals(status)) {
                    itemHolder.tvExecState.setTextColor(context.getResources().getColor(R.color.erp_todo_project_pool_running));
                } else if ("FINISHED".equals(status)) {
                    itemHolder.tvExecState.setTextColor(context.getResources().getColor(R.color.erp_todo_project_pool_completed));
                } else if ("END".equals(status) || "PAUSED".equals(status)) {
                    itemHolder.tvExecState.setTextColor(context.getResources().getColor(R.color.erp_todo_project_pool_abort));
                } else{
                    itemHolder.tvExecState.setVisibility(View.INVISIBLE);
                }

                // Workloads print with at most one decimal: 3.0 shows as 3, 1.5 as 1.5 and 2.46 as
                // 2.5.
                DecimalFormat df = new DecimalFormat("0.#");
                itemHolder.tvWorkHour.setText(String.format(mContext.getResources().getString(R.string.erp_todo_pool_child_item_work_hour),df.format(task.getActual_workload()),df.format(task.getEstimated_workload())));
                itemHolder.tvProcess.setText(String.format(mContext.getResources().getString(R.string.erp_todo_pool_child_item_process),task.getProcess()));

                // Each bind installs a fresh listener that captures this row's task, so a recycled
                // view opens the child it now shows.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDetailAct(task.getId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
        private class ChildProjectHolder extends RecyclerView.ViewHolder{
            private TextView tvProjName;//项目名称
            private TextView tvExecutors;//负责人姓名
            private TextView tvEndTime;//截止时间
            private TextView tvExecState;//运行状态
            private TextView tvWorkHour;//工时
            private TextView tvProcess;//进度
            public ChildProjectHolder(View itemView) {
                super(itemView);
                tvProjName = (TextView) itemView.findViewById(R.id.tv_proj_name);
                tvExecutors = (TextView) itemView.findViewById(R.id.tv_executors);
                tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
                tvExecState = (TextView) itemView.findViewById(R.id.tv_exec_state);
                tvWorkHour = (TextView) itemView.findViewById(R.id.tv_work_hour);
                tvProcess = (TextView) itemView.findViewById(R.id.tv_process);
            }
        }
    }
    private void startDetailAct(String taskId) {
        // Null or empty ids are ignored; otherwise the id becomes the taskId query of the cmp page
        // address, which AppFactory then opens.
        if (TextUtils.isEmpty(taskId)){
            return;
        }
        String task = "cmp://com.nd.erp.todo/affairDetailPage" + "?taskId=" + taskId;
        AppFactory.instance().goPage(mContext, task);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag; every later one, such as returning from a child's
        // page, requests the task detail again.
        if (isSecondTime){
            mPresenter.getTaskDetail(mTaskId);
        }
        isSecondTime = true;
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_children_tasks_page", "事务池-进入子事务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_children_tasks_page", "事务池-离开子事务页面");
    }
}
