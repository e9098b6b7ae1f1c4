/*
 * Shows a group's members as list rows. Each bind fills one row: an optional role header, a tag on
 * the signed-in user's own row, a name that loads asynchronously, and an avatar that can be
 * clicked. The header depends on the previous row's role id, so same-role members must sit next to
 * each other; GroupMemberPresenter sorts by role id for this. refresh swaps in a new list, while
 * loadMore appends to the one already held.
 */
package com.nd.module_im.group.activity.group_contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.helper.GroupMemberNickHelperProxy;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.functions.Action1;

public class GroupMemberRecyclerViewAdapter extends RecyclerView.Adapter<GroupMemberRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private long mGid;
    /**
     * Zero leaves the role header untouched; any other value turns on the per-role header logic in
     * ViewHolder.setData.
     */
    private int mType;
    private List<GroupMember> mValues;
    /**
     * Looked up by the inner ViewHolder to turn a member's role id into the header text.
     */
    private List<RoleInfo> mRoleInfoList;

    public GroupMemberRecyclerViewAdapter(Context context, int type, long gid,
                                          List<RoleInfo> values, List<GroupMember> members) {
        mLayoutInflater = LayoutInflater.from(context);
        // The caller's list is stored by reference, so loadMore's additions also change that list,
        // and it must be mutable.
        mValues = members;
        mGid = gid;
        mType = type;
        mRoleInfoList = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.im_chat_group_contact_fragment_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passing the previous row's member lets the holder decide whether a role starts here;
        // position 0 gets null and so always shows a header. For role ids [1, 1, 2], rows 0 and 2
        // show headers.
        holder.setData(mType, mGid,
                position == 0 ? null : mValues.get(position - 1),
                mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void refresh(List<GroupMember> members) {
        // Later loadMore calls append to this new list, not the old one.
        mValues = members;
        notifyDataSetChanged();
    }

    public void loadMore(List<GroupMember> loadMember) {
        // Appends in place and redraws the whole list rather than only the new range.
        mValues.addAll(loadMember);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mHeaderTextView;
        public TextView mTvTag;
        public ImageView mAvatar;
        public TextView mNameTextView;

        public ViewHolder(View view) {
            super(view);
            mHeaderTextView = (TextView) view.findViewById(R.id.tvHeader);
            mTvTag = (TextView) view.findViewById(R.id.tvTag);
            mAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            mNameTextView = (TextView) view.findViewById(R.id.tvName);
        }

        public void setData(int type, final long gid, GroupMember lastItem, final GroupMember currentItem) {
            // Set again on every bind because holders are recycled; the listener captures this
            // row's member, so a click always opens the member currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AvatarManger.instance.clickAvatar(MessageEntity.PERSON, currentItem.getUri(), v.getContext());
                }
            });

            if (type != 0) {
                if (lastItem == null || lastItem.getRoleId() != currentItem.getRoleId()) {
                    mHeaderTextView.setVisibility(View.VISIBLE);
                    // The header takes the name of the role whose id equals the member's; if
                    // several match, the last one in the list wins because the loop does not stop
                    // early.
                    for (RoleInfo roleInfo : mRoleInfoList) {
                        if (currentItem.getRoleId() == roleInfo.getId()) {
                            mHeaderTextView.setText(roleInfo.getName());
                        }
                    }
                } else {
                    mHeaderTextView.setVisibility(View.GONE);
                }
            }
            // Marks the signed-in user's own row; INVISIBLE rather than GONE keeps the tag's space
            // so names line up across rows.
            if (IMGlobalVariable.getCurrentUri().equals(currentItem.getUri())) {
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(R.string.im_chat_my);
            } else {
                mTvTag.setVisibility(View.INVISIBLE);
            }
            // The name arrives through an observable; errors are dropped, leaving the name
            // blank. The group id goes as a decimal string, e.g. 1024 becomes "1024".
            mNameTextView.setTag(currentItem.getUri());
            // Blanks the name so a recycled row never shows the previous member's name while the
            // new one is loading.
            mNameTextView.setText("");
            GroupMemberNickHelperProxy.getGroupMemberNameObs("" + gid, currentItem.getUri()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    IMGlobalVariable.getCurrentUri().equals(currentItem.getUri());
                    // A name can arrive after the holder was rebound; the URI tag set just above
                    // lets only the current member's name through.
                    if (currentItem.getUri().equals(mNameTextView.getTag())) {
                        mNameTextView.setText(charSequence);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });

            // The avatar is always requested as a person-to-person entity, whatever the group
            // type.
            AvatarManger.instance.displayAvatar(EntityGroupType.P2P, currentItem.getUri(), mAvatar, true);
        }

        @Override
        public String toString() {
            // Adds the shown name to the default description, which helps when logging holders.
            return super.toString() + " '" + mNameTextView.getText() + "'";
        }
    }
}
