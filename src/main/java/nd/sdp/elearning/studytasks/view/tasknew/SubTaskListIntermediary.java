/*
 * Supplies the row views for a task's sub-task list through RecyclerViewHeaderFooterAdapter:
 * getViewHolder inflates one row layout, and populateViewHolder binds the UserSubTaskVo at that
 * position. Binding runs in a fixed order. It sets click routing, cover image and tag first. It
 * then shows either the lock-aware status and name (when the list-wide subTaskStatus is -1) or the
 * end time, period and status. Last come the nested resource and chapter views and the height of
 * the bottom line. The list, mode and click callback are set from outside and read at bind or
 * click time, so setData must come before binding.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserCateLog;
import nd.sdp.elearning.studytasks.module.UserResource;
import nd.sdp.elearning.studytasks.module.UserStudyDetail;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.ChapterView;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;
import nd.sdp.elearning.studytasks.widget.custom.ResourceView;

public class SubTaskListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * List-wide mode read on every bind and click. -1 selects the lock-aware row content, and 1
     * makes every click post the ended event. It stays 0 until setSubTaskStatus is called.
     */
    private int subTaskStatus;


    /**
     * 任务未开始
     */
    public static final int TASK_STATUS_UN_START = 0;
    /**
     * 任务正在进行中
     */
    public static final int TASK_STATUS_UNDERWAY = 1;
    /**
     * 任务未通过
     */
    public static final int TASK_STATUS_NOT_PASSED = 2;
    /**
     * 任务已通过
     */
    public static final int TASK_STATUS_PASSED = 3;
    /**
     * Receives the navigation data for unlocked, not-ended sub-tasks that have a link; while it is
     * null, such clicks do nothing.
     */
    private IonSubTaskItemClick ionSubTaskItemClick;
    private FragmentActivity mActivity;
    /**
     * Stored as given by setData; getItemCount treats null as empty, and null entries are skipped
     * by bindTaskData.
     */
    protected List<UserSubTaskVo> mSubTaskList;

    public void setIonSubTaskItemClick(IonSubTaskItemClick ionSubTaskItemClick) {
        this.ionSubTaskItemClick = ionSubTaskItemClick;
    }

    public void setSubTaskStatus(int status) {
        subTaskStatus = status;
    }

    public SubTaskListIntermediary(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Only stores the reference; the owning adapter must be refreshed for rows to change.
     */
    public void setData(List<UserSubTaskVo> subTaskVos) {
        mSubTaskList = subTaskVos;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView attaches the row itself; this one layout serves
        // every position since getItemViewType always returns 0.
        View USerSubTaskView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_task_sub_task_list_item, parent, false);
        return new SubTaskItemViewHolder(USerSubTaskView);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTaskData(holder, position);
    }

    private void bindTaskData(RecyclerView.ViewHolder holder, int position) {
        final SubTaskItemViewHolder subTaskItemViewHolder = (SubTaskItemViewHolder) holder;
        final UserSubTaskVo userSubTaskVo = mSubTaskList.get(position);

        // A null entry leaves the recycled row showing whatever it last bound.
        if (userSubTaskVo == null) {
            return;
        }

        setListener(subTaskItemViewHolder, userSubTaskVo);
        disposeSubTaskLogo(subTaskItemViewHolder, userSubTaskVo);
        disposeSubTaskTypeTag(subTaskItemViewHolder, userSubTaskVo);
        // In -1 mode a locked sub-task shows the lock icon and the end-time and period labels are
        // hidden; in any other mode the icon never shows the lock.
        if (subTaskStatus == -1) {
            disposeSubTaskLockedStatus(subTaskItemViewHolder, userSubTaskVo);
            disposeSubTaskName(subTaskItemViewHolder, userSubTaskVo);
        } else {
            disposeSubTaskInfoWithoutStatus(subTaskItemViewHolder, userSubTaskVo);
            disposeSubTaskStatus(subTaskItemViewHolder, userSubTaskVo);
        }
        // Runs last so the height math can read the info and icon views after their content is
        // set.
        disposeSubTaskChapter(subTaskItemViewHolder, userSubTaskVo, position);

    }

    /**
     * Rebuilds the nested list under the row from the study detail: one ResourceView per resource,
     * then one ChapterView per child chapter. The container is shown only when at least one view
     * was added, then the bottom line is sized from measured heights, once now and again after
     * layout.
     */
    private void disposeSubTaskChapter(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo, int position) {

        UserStudyDetail userStudyDetail = userSubTaskVo.getUserStudyDetail();
        // Recycled rows still hold the views added on their last bind, so everything after the
        // first child is removed to keep them from piling up. Example: 1 layout child plus 3 added
        // views gives removeViews(1, 3).
        if (subTaskItemViewHolder.mLlytChaptView.getChildCount() > 1) {
            subTaskItemViewHolder.mLlytChaptView
                    .removeViews(1, subTaskItemViewHolder.mLlytChaptView.getChildCount() - 1);
        }
        // Without a study detail the container is hidden and keeps only its first child.
        if (subTaskItemViewHolder == null || userSubTaskVo == null || userStudyDetail == null) {
            subTaskItemViewHolder.mLlytChaptView.setVisibility(View.GONE);
        }
        if (userStudyDetail != null) {
            ArrayList<UserResource> resources = userStudyDetail.getResources();

            if (resources != null) {
                for (int i = 0; i < resources.size(); i++) {
                    ResourceView resourceView = new ResourceView(subTaskItemViewHolder.mLlytChaptView.getContext());
                    resourceView.init(resources.get(i));
                    // Only the first resource gets a 3dp top margin, and every resource but the
                    // last shows its divider line; with 3 resources, lines show on indices 0 and
                    // 1.
                    if (i == 0) {
                        resourceView.setTopMargin(DensityUtils.dpToPx(3));
                    }
                    resourceView.setLineVisible(i != resources.size() - 1);
                    subTaskItemViewHolder.mLlytChaptView.addView(resourceView);
                }
            }

            ArrayList<UserCateLog> children = userStudyDetail.getChildren();
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    ChapterView chapterView = new ChapterView(subTaskItemViewHolder.mLlytChaptView.getContext());
                    chapterView.init(children.get(i));
                    subTaskItemViewHolder.mLlytChaptView.addView(chapterView);
                }
            }

            // Visible if either list has entries, so empty non-null lists hide the container just
            // like null ones.
            if ((resources != null && resources.size() > 0) ||
                    (children != null && children.size() > 0)) {
                subTaskItemViewHolder.mLlytChaptView.setVisibility(View.VISIBLE);
            } else {
                subTaskItemViewHolder.mLlytChaptView.setVisibility(View.GONE);
            }
        }
        // Line height = info height + 10dp - 20dp - status icon height, plus the chapter container
        // height when it is visible. Example at density 2 with info 120px, icon 40px and the
        // container hidden: 120 + 20 - 40 - 40 = 60px; a visible 200px container makes it 260px.
        // getHeight() returns the last measured size, which can be 0 or a previous item's size on
        // a fresh or recycled row.
        if (subTaskItemViewHolder.mLlytChaptView.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subTaskItemViewHolder.mBtmLineView.getLayoutParams();
            layoutParams.height =
                    subTaskItemViewHolder.mRlytInfoRoot.getHeight()
                            + DensityUtils.dpToPx(10)
                            - DensityUtils.dpToPx(20)
                            - subTaskItemViewHolder.mIvStatus.getHeight()
            ;
            subTaskItemViewHolder.mBtmLineView.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subTaskItemViewHolder.mBtmLineView.getLayoutParams();

            layoutParams.height =

                    subTaskItemViewHolder.mLlytChaptView.getHeight()
                    + subTaskItemViewHolder.mRlytInfoRoot.getHeight()
                            + DensityUtils.dpToPx(10)
                            - DensityUtils.dpToPx(20)
                            - subTaskItemViewHolder.mIvStatus.getHeight()
            ;
            subTaskItemViewHolder.mBtmLineView.setLayoutParams(layoutParams);
        }

        // Recompute the line height once the layout pass has measured the views
        subTaskItemViewHolder.mLlytChaptView.post(new Runnable() {
            @Override
            public void run() {
                if (subTaskItemViewHolder.mLlytChaptView.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subTaskItemViewHolder.mBtmLineView.getLayoutParams();
                    layoutParams.height =

                            subTaskItemViewHolder.mRlytInfoRoot.getHeight()
                                    + DensityUtils.dpToPx(10)
                                    - DensityUtils.dpToPx(20)
                                    - subTaskItemViewHolder.mIvStatus.getHeight()
                    ;
                    subTaskItemViewHolder.mBtmLineView.setLayoutParams(layoutParams);

                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subTaskItemViewHolder.mBtmLineView.getLayoutParams();

                    layoutParams.height =
                            subTaskItemViewHolder.mLlytChaptView.getHeight()
                                    + subTaskItemViewHolder.mRlytInfoRoot.getHeight()
                                    + DensityUtils.dpToPx(10)
                                    - DensityUtils.dpToPx(20)
                                    - subTaskItemViewHolder.mIvStatus.getHeight()
                    ;
                    subTaskItemViewHolder.mBtmLineView.setLayoutParams(layoutParams);
                }
            }
        });

    }


    /**
     * Used only in -1 mode: sets the name as returned, without the string conversion used in
     * disposeSubTaskInfoWithoutStatus, and hides both the end-time and period labels.
     */
    private void disposeSubTaskName(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }

        subTaskItemViewHolder.mTvTaskName.setText(userSubTaskVo.getName());
        subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.GONE);
        subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.GONE);
    }

    /**
     * Locked sub-tasks get the lock icon; unlocked ones fall back to the same status mapping used
     * outside -1 mode.
     */
    private void disposeSubTaskLockedStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }
        if (userSubTaskVo.isLock()) {
            subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_lock);
        } else {
            disposeSubTaskStatus(subTaskItemViewHolder, userSubTaskVo);

        }
    }

    /**
     * Sets a fresh listener on each bind, replacing the one from the row's previous item, so the
     * closure sees the current item. Clicks are routed in priority order. If list mode is 1 or the
     * item ended, it posts ELE_TASK_EVENT_SUB_TASK_ENDED. Failing that, a locked item posts
     * ELE_TASK_EVENT_SUB_TASK_LOCKED. Otherwise a non-empty link goes to the callback, and an
     * empty link does nothing.
     */
    private void setListener(SubTaskItemViewHolder subTaskItemViewHolder, final UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }
        subTaskItemViewHolder.mRlRoot.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subTaskStatus == 1 || userSubTaskVo.getEnded()) {
                            // 任务结束

                            EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_ENDED");
                        } else {
                            if (userSubTaskVo.isLock()) {
                                // 子任务未解锁

                                EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_LOCKED");
                            } else {
                                if (!TextUtils.isEmpty(userSubTaskVo.getLink())) {
                                    String taskStudyState;

                                    if (subTaskStatus == 0 || subTaskStatus != 1) {
                                        taskStudyState = "0";
                                    } else {
                                        taskStudyState = "1";
                                    }

                                    String itemStudyingState = "";

                                    // Item status 0 or 1 maps to "0" and 2 or 3 to "1"; any other
                                    // status leaves an empty string. Example: status 3 sends "1".
                                    if (userSubTaskVo.getStatus() == 0 || userSubTaskVo.getStatus() == 1) {
                                        itemStudyingState = "0";
                                    } else if (userSubTaskVo.getStatus() == 2 || userSubTaskVo.getStatus() == 3) {
                                        itemStudyingState = "1";
                                    }
                                    if (ionSubTaskItemClick != null) {
                                        ionSubTaskItemClick.onSubTaskItemClick(userSubTaskVo.getLink(), userSubTaskVo.getTaskId(),
                                                userSubTaskVo.getSubTaskId(), taskStudyState, itemStudyingState, userSubTaskVo.getActivityId());

                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Statuses 3, 2 and 0/1 each pick their own icon through the setters below; any other value
     * leaves the recycled row's previous icon unchanged.
     */
    private void disposeSubTaskStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }

        switch (userSubTaskVo.getStatus()) {
            case 3:
                setStatusPassed(subTaskItemViewHolder);
                break;
            case 2:
                setStatusNotPassed(subTaskItemViewHolder);
                break;
            case 0:
            case 1:
                setStatusWaitComplete(subTaskItemViewHolder);
                break;
            default:
                break;
        }
    }

    private void setStatusWaitComplete(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (subTaskItemViewHolder == null) {
            return;
        }

        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_not_start);
    }

    private void setStatusPassed(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (subTaskItemViewHolder == null) {
            return;
        }

        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_passed);
    }

    private void setStatusNotPassed(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (subTaskItemViewHolder == null) {
            return;
        }
        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_underway);

    }

    /**
     * Used when the list mode is not -1. Prefixing with "" makes a null name display as the text
     * null instead of clearing the label.
     */
    private void disposeSubTaskInfoWithoutStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }

        subTaskItemViewHolder.mTvTaskName.setText("" + userSubTaskVo.getName());
        // The end time is formatted by TimeFormat into the el_task_time_end_time template; an
        // empty or null value hides the label instead.
        if (TextUtils.isEmpty(userSubTaskVo.getEndTime())) {
            subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.GONE);
        } else {
            subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.VISIBLE);
            subTaskItemViewHolder.mTvTimeRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_time_end_time), TimeFormat.formatToYmdhm(userSubTaskVo.getEndTime())));
        }

        // Period 1 hides the label, and 2 to 5 pick the per-day, per-week-day, per-week and
        // per-month strings. Any other value leaves the label visible with the text from its last
        // bind.
        if (userSubTaskVo.getPeriod() == 1) {
            subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.GONE);
        } else {
            subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.VISIBLE);

        }

        if (userSubTaskVo.getPeriod() == 2) {
            subTaskItemViewHolder.mTvSubTaskPeriod.setText(mActivity.getResources().getString(R.string.el_task_per_day));
        } else if (userSubTaskVo.getPeriod() == 3) {
            subTaskItemViewHolder.mTvSubTaskPeriod.setText(mActivity.getResources().getString(R.string.el_task_per_week_day));
        } else if (userSubTaskVo.getPeriod() == 4) {
            subTaskItemViewHolder.mTvSubTaskPeriod.setText(mActivity.getResources().getString(R.string.el_task_per_week));
        } else if (userSubTaskVo.getPeriod() == 5) {
            subTaskItemViewHolder.mTvSubTaskPeriod.setText(mActivity.getResources().getString(R.string.el_task_per_moth));
        }
    }

    private void disposeSubTaskTypeTag(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }

        subTaskItemViewHolder.mTvSubTaskTag.setText(userSubTaskVo.getTag());
    }

    private void disposeSubTaskLogo(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (subTaskItemViewHolder == null || userSubTaskVo == null) {
            return;
        }
        // The cover URL is wrapped by FixedEbpUrl before loading, and the type-based drawable
        // shows until the image arrives.
        Glide.with(mActivity).load(FixedEbpUrl.from(userSubTaskVo.getCover()))
                .placeholder(getDefaultCoverByType(userSubTaskVo))
                .into(subTaskItemViewHolder.mIvLogo);

    }

    /**
     * Type strings are compared with the constant first, so a null type falls through to
     * el_task_default, as does any unlisted type.
     */
    private int getDefaultCoverByType(UserSubTaskVo userSubTaskVo) {
        int coverDefault = R.drawable.el_task_default;
        if (userSubTaskVo == null) {
            return coverDefault;
        }


        if ("qti".equals(userSubTaskVo.getType())) {
            coverDefault = R.drawable.el_task_sub_task_type_qti;
        } else if ("periodic_exam".equals(userSubTaskVo.getType())) {
            coverDefault = R.drawable.el_task_sub_task_type_question_bank;
        } else if ("examinationpapers".equals(userSubTaskVo.getType())) {
            coverDefault = R.drawable.el_task_sub_task_type_paper;
        } else if ("custom".equals(userSubTaskVo.getType())) {
            coverDefault = R.drawable.el_task_sub_task_type_custom;
        }
        return coverDefault;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, matching the single layout inflated in getViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mSubTaskList == null) {
            return 0;
        } else {
            return mSubTaskList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; binding reads mSubTaskList directly instead.
        return null;
    }

    /**
     * Looks up the row's child views once at creation so rebinding doesn't search the hierarchy
     * again; the fields are package-visible for the binding methods above.
     */
    public static class SubTaskItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvStatus;
        ImageView mIvLogo;
        TextView mTvSubTaskTag;
        TextView mTvTaskName;
        TextView mTvTimeRequire;
        RelativeLayout mRlRoot;
        TextView mTvSubTaskPeriod;
        LinearLayout mLlytChaptView;
        View mBtmLineView;
        RelativeLayout mRlytInfoRoot;

        public SubTaskItemViewHolder(View itemView) {
            super(itemView);
            mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status_icon);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_task_logo);
            mTvSubTaskTag = (TextView) itemView.findViewById(R.id.tv_sub_task_tag);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTimeRequire = (TextView) itemView.findViewById(R.id.tv_time_require);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            mTvSubTaskPeriod = (TextView) itemView.findViewById(R.id.tv_sub_task_period);
            mLlytChaptView = (LinearLayout) itemView.findViewById(R.id.llyt_charptView);
            mBtmLineView = itemView.findViewById(R.id.btmLineView);
            mRlytInfoRoot = (RelativeLayout) itemView.findViewById(R.id.rl_item_info_root);

        }
    }

    /**
     * Receives the link, ids and the two string flags computed in setListener when an unlocked,
     * not-ended sub-task with a link is clicked.
     */
    public interface IonSubTaskItemClick {
        void onSubTaskItemClick(String redirectUrl, String taskId, String subTaskId, String studyState, String itemStudyingState, String activityId);
    }

}
