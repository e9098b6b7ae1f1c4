/*
 * Turns the fragment's shared task list into RecyclerView rows for
 * RecyclerViewHeaderFooterAdapter. The list size doubles as the view type. With at least one task
 * every row is a task row, and with none a single placeholder row is shown. Binding a task row
 * fills in its name, requirement, end time and period, and colours the ring by status. It also
 * tags the row root with the item so the fragment's click listener can open it.
 */
package nd.sdp.elearning.studytasks.view.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.constant.Constant;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.NewRingProgressBar;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

/**
 * 类名：TaskIntermediary.java 描述：任务 fragment ，intermediary
 */
public class TaskIntermediary
    implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

  /**
   * 时间格式
   */
  private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

  private final FragmentActivity mActivity;

  private final View.OnClickListener mOnItemClickListener;

  /**
   * This is the fragment's list itself, so changes made there appear here after the adapter is
   * notified.
   */
  private final List<UserLearningTaskVo> mStudyTaskInfoList;

  public TaskIntermediary(final FragmentActivity activity, final View.OnClickListener listener,
                          final List<UserLearningTaskVo> studytaskInfoList) {
    this.mActivity = activity;
    this.mStudyTaskInfoList = studytaskInfoList;
    this.mOnItemClickListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
    // viewType is the list size from getItemViewType, so any positive value means tasks exist.
    // Example: with 5 tasks every position has type 5 and gets a task row, and with 0 tasks the
    // single row is the empty view.
    if (viewType > 0) {
      final View itemView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_item_week_task, parent, false);
      return new SimpleViewHolderForWeekTask(itemView);
    } else {
      final View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.el_task_include_empty_view_for_one_task, parent, false);
      return new SimpleViewHolderForEmpty(itemView);
    }
  }

  @Override
  public void populateViewHolder(final RecyclerView.ViewHolder holderView, final int position) {
    // The empty placeholder has no data to bind.
    if (holderView instanceof SimpleViewHolderForWeekTask) {
      final SimpleViewHolderForWeekTask viewHolder = (SimpleViewHolderForWeekTask) holderView;
      this.bindLiveData(viewHolder, position);
    }
  }

  @Override
  public int getItemViewType(final int position) {
    // Every position gets the same type, the current list size, instead of a per-row type.
    return mStudyTaskInfoList != null ? mStudyTaskInfoList.size() : 0;
  }

  @Override
  public int getItemCount() {
    // The count never drops below 1, so the empty placeholder row exists when there are no tasks.
    // Example: 0 tasks gives 1 row of type 0, and 7 tasks give 7 rows.
    if (mStudyTaskInfoList == null) {
      return 1;
    } else {
      int size = mStudyTaskInfoList.size();
      if (size == 0) {
        return 1;
      } else {
        return size;
      }
    }
  }

  @Override
  public Object getItem(int position) {
    // Returns null for every position.
    return null;
  }

  private void bindLiveData(final SimpleViewHolderForWeekTask holder, final int position) {
    // Each position indexes the task list directly. A null item returns early and leaves whatever
    // the recycled holder showed before.
    final UserLearningTaskVo taskInfoItem = mStudyTaskInfoList.get(position);
    if (taskInfoItem == null) {
      return;
    }
    holder.mTvTaskName.setText(taskInfoItem.getName());
    holder.mTvRequireValye.setText(taskInfoItem.getTaskRequire());
    // The end time stays empty when the field is blank or does not match the
    // "yyyy-MM-dd'T'HH:mm:ss.SSSZ" pattern. If it parses, it is reformatted by
    // TimeFormat.formatToYmdhm.
    String endTime = "";
    if (!StringUtil.isBlank(taskInfoItem.getEndTime())) {
      try {
        Date date = dateFormat.parse(taskInfoItem.getEndTime());
        endTime = TimeFormat.formatToYmdhm(date);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    // Period 1 shows only the time. Any other period appends " | " plus the string resource found
    // in Constant.TASK_PERIOD for that period.
    if (taskInfoItem.getPeriod() == 1) {
      holder.mTvTaskFinishTimeValue.setText(endTime);
    } else {
      holder.mTvTaskFinishTimeValue
          .setText(endTime + " | " + AppContextUtil.getString(Constant.TASK_PERIOD.get(taskInfoItem.getPeriod())));
    }
    // The ring and both tags are reset on every bind because holders are reused for different
    // items.
    holder.mRpb.setPerCent(0);

    holder.mRpb.setShowPercent(false);

    holder.mRpb.setVisibility(View.VISIBLE);

    holder.mTvTaskNewTag.setVisibility(View.GONE);

    holder.mTvTaskTimeoutTag.setVisibility(View.GONE);

    // Status 0 uses color8 with a color14 label, 1 uses color14 throughout, 2 uses color16
    // throughout, and 3 uses color8 throughout. Only these four values set the label and colours.
    switch (taskInfoItem.getStatus()) {
      case 0:
        holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_wait_completed));
        holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color8));
        holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color8));
        holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color14));
        break;
      case 1:
        holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_completed));
        holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color14));
        holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color14));
        holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color14));
        break;
      case 2:
        holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_unqualified));
        holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color16));
        holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color16));
        holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color16));
        break;
      case 3:
        holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_abort));
        holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color8));
        holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color8));
        holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color8));
        break;

      default:
        break;
    }

    // The tag and the ll_root id are what TaskFragment.onClick checks to find the tapped task.
    holder.mLlRoot.setTag(taskInfoItem);
    holder.mLlRoot.setOnClickListener(mOnItemClickListener);
  }

  public static class SimpleViewHolderForEmpty extends RecyclerView.ViewHolder {

    public SimpleViewHolderForEmpty(final View itemView) {
      super(itemView);
    }

  }

  /**
   * View lookups are done once, when the row is inflated, and reused on every later bind.
   */
  public static class SimpleViewHolderForWeekTask extends RecyclerView.ViewHolder {

    TextView mTvTaskName;
    TextView mTvTaskRequire;
    TextView mTvRequireValye;
    TextView mTvTaskNewTag;
    TextView mTvTaskTimeoutTag;
    TextView mTvTaskFinishTime;
    TextView mTvTaskFinishTimeValue;
    NewRingProgressBar mRpb;
    View mLastDivider;
    RelativeLayout mLlRoot;

    public SimpleViewHolderForWeekTask(final View itemView) {
      super(itemView);
      mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
      mTvTaskRequire = (TextView) itemView.findViewById(R.id.tv_task_require);
      mTvRequireValye = (TextView) itemView.findViewById(R.id.tv_require_valye);
      mTvTaskNewTag = (TextView) itemView.findViewById(R.id.tv_task_new_tag);
      mTvTaskTimeoutTag = (TextView) itemView.findViewById(R.id.tv_task_timeout_tag);
      mTvTaskFinishTime = (TextView) itemView.findViewById(R.id.tv_task_finish_time);
      mTvTaskFinishTimeValue = (TextView) itemView.findViewById(R.id.tv_task_finish_time_value);
      mRpb = (NewRingProgressBar) itemView.findViewById(R.id.rpb);
      mLastDivider = itemView.findViewById(R.id.last_divider);
      mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
    }
  }

}
