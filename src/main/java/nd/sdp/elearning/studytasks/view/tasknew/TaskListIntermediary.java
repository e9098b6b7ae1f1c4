/*
 * Binds a list of user tasks into rows for a header/footer RecyclerView adapter, which calls
 * getViewHolder to inflate a row and populateViewHolder to fill it. Each bind reads the task at
 * that position and then runs five steps in order: click handling, cover image, unread tag,
 * name/sub-task/deadline text and the status badge. The list from setData and the tab type from
 * seteTaskType are shared state that every bind reads, so both should be set before rows are
 * shown. Tapping an ended task posts an event instead of opening its detail screen.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.HashMap;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

/**
 * Serves a single view type: getItemViewType returns 0 for every position, so every row is built
 * as a TaskItemViewHolder.
 */
public class TaskListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    /**
     * setData stores the caller's list itself, not a copy, so later changes to that list show on
     * the next bind; a null list makes getItemCount report 0.
     */
    protected List<UserTaskVo> mTaskList;
    /**
     * The tab this list belongs to; it picks the task_status value reported on click and hides the
     * new tag on the completed tab.
     */
    private ETaskType eTaskType;

    public void seteTaskType(ETaskType eTaskType) {
        this.eTaskType = eTaskType;
    }

    /**
     * Used for resources, Glide loading, analytics and starting the detail screen.
     */
    private FragmentActivity mActivity;

    public TaskListIntermediary(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setData(List<UserTaskVo> list) {
        mTaskList = list;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View fragView = layoutInflater.inflate(R.layout.el_task_list_item, parent, false);
        return new TaskItemViewHolder(fragView);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTaskData(viewHolder, position);
    }

    private void bindTaskData(RecyclerView.ViewHolder vh, final int position) {
        // This cast holds because getViewHolder only ever creates TaskItemViewHolder.
        TaskItemViewHolder holder = (TaskItemViewHolder) vh;
        final UserTaskVo vo = mTaskList.get(position);

        // A null entry returns early, so a recycled row keeps whatever the previous task bound
        // into it.
        if (vo == null) {
            return;
        }

        // The listener is set again on every bind, so its closure captures the task now at this
        // position rather than the one the recycled row showed before.
        setListener(holder, vo);
        disposeTaskLogo(holder, vo);
        disposeTaskNewTag(holder, vo);
        disposeTaskInfoWithoutStatus(holder, vo);
        disposeTaskStatus(holder, vo);
    }

    private void setListener(final TaskItemViewHolder holder, final UserTaskVo userTaskVo) {
        if (holder == null || userTaskVo == null) {
            return;
        }

        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ended tasks (status 4) only post the named event and never reach the click
                // analytics or the detail screen.
                if (userTaskVo.getStatus() == TASK_STATUS_END) {
                    EventBus.postEvent("ELE_TASK_EVENT_TASK_ENDED");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // Maps the tab to task_status: UNDERWAY gives "0" and COMPLETED gives "1"; any
                    // other tab type sends an empty map.
                    switch (eTaskType) {
                        case UNDERWAY:
                            map.put("task_status", "0");
                            break;
                        case COMPLETED:
                            map.put("task_status", "1");
                            break;
                    }
                    // The click is reported first, then the detail screen is opened with the task
                    // id.
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_homepage_viewtaskdetails_click", map, "1");
                    NewTaskDetailActivity.startActivity(mActivity, userTaskVo.getTaskId());
                }
            }
        });
    }

    private void disposeTaskStatus(TaskItemViewHolder holder, UserTaskVo vo) {
        if (holder == null || vo == null) {
            return;
        }

        int status = vo.getStatus();

        // Not-started (0) and underway (1) share the wait-to-complete badge; an unknown status
        // matches no case and leaves the badge as the recycled row last had it.
        switch (status) {
            case TASK_STATUS_UN_START:
                setStatusWaitComplete(holder);
                break;

            case TASK_STATUS_UNDERWAY:
                setStatusWaitComplete(holder);
                break;

            case TASK_STATUS_NOT_PASSED:
                setStatusNotPassed(holder);
                break;

            case TASK_STATUS_PASSED:
                setStatusPassed(holder);
                break;

            case TASK_STATUS_END:
                setStatusEnd(holder);
                break;

            default:
                break;
        }
    }

    private void setStatusEnd(TaskItemViewHolder holder) {
        if (holder == null) {
            return;
        }

        holder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_has_end));
        // The ended badge reuses the wait-complete background and differs only in its text.
        holder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
    }

    private void setStatusWaitComplete(TaskItemViewHolder holder) {
        if (holder == null) {
            return;
        }

        holder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_wait_completed));
        holder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
    }

    private void setStatusPassed(TaskItemViewHolder holder) {
        if (holder == null) {
            return;
        }

        holder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_completed));
        holder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_passed);
    }

    private void setStatusNotPassed(TaskItemViewHolder holder) {
        if (holder == null) {
            return;
        }

        holder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_unqualified));
        holder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_not_passed);
    }

    private void disposeTaskInfoWithoutStatus(TaskItemViewHolder holder, UserTaskVo vo) {
        if (holder == null || vo == null) {
            return;
        }

        holder.mTvTaskName.setText(vo.getTaskName());

        // The sub-task count is passed to the format string as text, so a count of 3 is inserted
        // as "3".
        holder.mTvTaskRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_require_sub_task),
                String.valueOf(vo.getSubTaskCount())));

        // A null or empty end time hides the deadline row; GONE also removes its space from the
        // layout, and the other branch must set VISIBLE again for recycled rows.
        if (TextUtils.isEmpty(vo.getEndTime())) {
            holder.mTvTimeRequire.setVisibility(View.GONE);
        } else {
            holder.mTvTimeRequire.setVisibility(View.VISIBLE);
            holder.mTvTimeRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_time_require_format), TimeFormat.formatToYmdhm(vo.getEndTime())));
        }
    }

    private void disposeTaskNewTag(TaskItemViewHolder holder, UserTaskVo vo) {
        if (holder == null || vo == null) {
            return;
        }

        // The new tag shows only for an unread task (isRead 0) on a tab other than COMPLETED;
        // every other case hides it, so a recycled row never keeps it by mistake.
        if (vo.getIsRead() == 0) {
            if (eTaskType == ETaskType.COMPLETED) {
                holder.mTvNewTaskTag.setVisibility(View.GONE);
            } else {
                holder.mTvNewTaskTag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mTvNewTaskTag.setVisibility(View.GONE);
        }
    }

    private void disposeTaskLogo(final TaskItemViewHolder holder, UserTaskVo vo) {
        if (holder == null || vo == null) {
            return;
        }

        // The cover value goes through FixedEbpUrl.from before Glide loads it into the row image,
        // and the default task image is shown while it loads.
        Glide.with(mActivity)
                .load(FixedEbpUrl.from(vo.getTaskCover()))
                .placeholder(R.drawable.el_task_default).into(holder.mIvLogo);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty instead of failing.
        return mTaskList == null ? 0 : mTaskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the view
     * tree again; the root is found by id ll_root and cast to RelativeLayout.
     */
    public static class TaskItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        RelativeLayout mRlRoot;
        TextView mTvNewTaskTag;
        TextView mTvTaskName;
        TextView mTvTaskStatus;
        TextView mTvTaskRequire;
        TextView mTvTimeRequire;

        public TaskItemViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_task_logo);
            mTvNewTaskTag = (TextView) itemView.findViewById(R.id.tv_new_task_tag);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskStatus = (TextView) itemView.findViewById(R.id.tv_task_status);
            mTvTaskRequire = (TextView) itemView.findViewById(R.id.tv_task_require);
            mTvTimeRequire = (TextView) itemView.findViewById(R.id.tv_time_require);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * 任务未开始
     */
    public static final int TASK_STATUS_UN_START = 0;

    /**
     * 任务执行中
     */
    public static final int TASK_STATUS_UNDERWAY = 1;

    /**
     * 任务不合格
     */
    public static final int TASK_STATUS_NOT_PASSED = 2;

    /**
     * 任务合格
     */
    public static final int TASK_STATUS_PASSED = 3;
    /**
     * 任务结束
     */
    public static final int TASK_STATUS_END = 4;
}
