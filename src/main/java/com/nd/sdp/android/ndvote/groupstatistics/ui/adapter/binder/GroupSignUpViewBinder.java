package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;
import com.nd.sdp.android.ndvote.groupstatistics.view.OnVoteListener;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a group's statistics, here a sign-up: its kind, title, state, the options with their counts (the user's
 * own checked), and, while it is under way and the user has not taken part, the button that takes part with the
 * options checked; "Start again" starts it anew, a tap on the row opens it.
 */
public class GroupSignUpViewBinder extends ItemViewBinder<GroupSignUpViewBinder.IEntity, GroupSignUpViewBinder.ViewHolder> {

    /** A row's statistic; each kind's row has an entity class of its own. */
    public abstract static class IEntity {
        private final VoteInfo mVote;

        protected IEntity(VoteInfo vote) {
            mVote = vote;
        }

        public VoteInfo getVote() {
            return mVote;
        }

        public String getVoteId() {
            return mVote.getId();
        }
    }

    public static class Entity extends IEntity {
        public Entity(VoteInfo vote) {
            super(vote);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView title;
        final TextView state;
        final LinearLayout options;
        final TextView join;
        final TextView again;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.group_item_type);
            title = view.findViewById(R.id.group_item_title);
            state = view.findViewById(R.id.group_item_state);
            options = view.findViewById(R.id.group_item_options);
            join = view.findViewById(R.id.group_item_join);
            again = view.findViewById(R.id.group_item_again);
        }
    }

    private OnVoteListener mOnVoteListener;

    public void setOnVoteListener(OnVoteListener onVoteListener) {
        mOnVoteListener = onVoteListener;
    }

    /** The text of the button that takes part. */
    protected int getJoinText() {
        return R.string.ndvote_group_join_sign_up;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ndvote_group_item_statistics, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, IEntity entity) {
        VoteInfo vote = entity.getVote();
        Context context = holder.itemView.getContext();
        boolean ended = vote.getStatus() == VoteConstants.VOTE_STATUS_END;
        List<Long> voted = vote.getVotedItems() == null ? new ArrayList<>() : vote.getVotedItems();
        boolean open = !ended && voted.isEmpty();
        holder.type.setText(GroupUtil.getScopeTypeSubName(context, vote.getScopeTypeSub()));
        holder.title.setText(vote.getTitle());
        holder.state.setText(context.getString(ended ? R.string.ndvote_state_ended : R.string.ndvote_state_voting,
                vote.getVoterCount()));
        holder.options.removeAllViews();
        List<CheckBox> boxes = new ArrayList<>();
        if (vote.getItems() != null) {
            for (VoteItem item : vote.getItems()) {
                CheckBox box = new CheckBox(context);
                box.setText(item.getItemText() + "  "
                        + GroupUtil.percentFormat(context, (long) item.getVoteCount(), vote.getVoterCount()));
                box.setTag(item.getItemId());
                box.setChecked(voted.contains(item.getItemId()));
                box.setEnabled(open);
                box.setOnCheckedChangeListener((button, checked) -> {
                    // One option unless the statistic takes several: checking one clears the others.
                    if (checked && !vote.isMutilSelect()) {
                        for (CheckBox other : boxes) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                    }
                });
                boxes.add(box);
                holder.options.addView(box);
            }
        }
        holder.join.setText(getJoinText());
        holder.join.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.join.setOnClickListener(v -> {
            List<Long> chosen = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    chosen.add((Long) box.getTag());
                }
            }
            if (mOnVoteListener != null) {
                mOnVoteListener.onVote(vote, chosen);
            }
        });
        holder.again.setOnClickListener(v -> {
            if (mOnVoteListener != null) {
                mOnVoteListener.onReCreate(vote);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnVoteListener != null) {
                mOnVoteListener.onItemClick(vote);
            }
        });
    }
}
