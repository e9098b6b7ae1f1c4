/*
 * Renders each reward as a grid cell with an icon, a "+"-prefixed amount and a name. The owner
 * hands over the list with setmCourseTypeList. getItemCount and onBindViewHolder both read that
 * one list, and each ViewHolder finds its three views once, through getViewWithoutButterKnife.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.RewardItems;
import nd.sdp.elearning.studytasks.utils.StringUtil;

/**
 * 奖励的适配器
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

    private List<RewardItems> mRewardItemsList;
    /**
     * Glide loads icons with this activity's application context, so image requests follow the
     * application's lifecycle, not the activity's.
     */
    private FragmentActivity mActivity;

    public RewardAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it show on the next
     * bind. A null list makes getItemCount return 0.
     */
    public void setmCourseTypeList(List<RewardItems> rewardItemsList) {
        mRewardItemsList = rewardItemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.el_task_list_item_reward, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There is nothing to bind when no list is set. Otherwise position is taken to be within
        // the list that getItemCount sized.
        if (holder == null || mRewardItemsList == null || mRewardItemsList.size() == 0) {
            return;
        }
        RewardItems rewardItems = mRewardItemsList.get(position);
        // A blank icon URL skips loading and leaves the ImageView as it is. A non-blank one goes
        // through FixedEbpUrl before Glide fetches it.
        if (StringUtil.isNotBlank(rewardItems.getIcon())) {
            Glide.with(mActivity.getApplicationContext()).load(FixedEbpUrl.from(rewardItems.getIcon())).into(holder.mTvIcon);
        }
        // An amount of 5 shows as "+5".
        holder.mTvRewardNum.setText("+" + rewardItems.getNum());
        holder.mTvRewardName.setText(rewardItems.getName());
    }

    @Override
    public int getItemCount() {
        return mRewardItemsList == null ? 0 : mRewardItemsList.size();
    }

    /**
     * Looks up a child view by id, with an unchecked cast to the type the caller expects. A
     * ClassCastException caught here is logged under GET_VIEW and rethrown.
     */
    protected final <E extends View> E getViewWithoutButterKnife(View view, int id) {
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class." , ex);
            throw ex;
        }
    }

    /**
     * Inner rather than static, so its constructor can call the adapter's
     * getViewWithoutButterKnife. The ids belong to the el_task_list_item_reward layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mTvIcon;
        TextView mTvRewardNum;
        TextView mTvRewardName;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTvIcon = (ImageView) getViewWithoutButterKnife(itemView, R.id.tv_icon);
            this.mTvRewardNum = (TextView) getViewWithoutButterKnife(itemView, R.id.tv_reward_num);
            this.mTvRewardName = (TextView) getViewWithoutButterKnife(itemView, R.id.tv_reward_name);
        }
    }

}
