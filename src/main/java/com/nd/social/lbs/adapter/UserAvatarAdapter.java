/*
 * Shows UserStatus entries as fixed-size avatar cells whose images are loaded by user id, building
 * on BaseListAdapter2 for counting and item lookup. addAvatars appends to the shared items list,
 * creating it on first use, and notifies the view. getView reuses cells through an AvatarHolder in
 * the tag and gives every cell the same click-to-locate content description.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.smartcan.content.CsManager;
import com.nd.social.lbs.R;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarAdapter extends BaseListAdapter2<UserStatus> {
    public UserAvatarAdapter(Context context) {
        super(context);
    }

    protected static class AvatarHolder {
        /**
         * Set on each bind, but nothing in this class reads it back.
         */
        @SuppressWarnings("unused")
        public int position;
        public ImageView avatarView;
    }

    public void addAvatars(List<UserStatus> satatus) {
        // A null batch is ignored.
        if (satatus == null) {
            return;
        }
        // The list is created lazily on the first batch; later batches are appended, and
        // duplicates are kept.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(satatus);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {

            AvatarHolder holder = null;
            if (rowView != null) {
                holder = (AvatarHolder) rowView.getTag();
            } else {
                // A new cell is inflated with no parent and given the same dimension resource for
                // width and height, so every avatar cell is a square of that size.
                rowView = inflater.inflate(R.layout.lbs_location_share_adapter_item, null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height =
                         (int) context.getResources().getDimension(R.dimen.lbs_share_avatar_bg);
                lp.width = (int) context.getResources().getDimension(R.dimen.lbs_share_avatar_bg);
                rowView.setLayoutParams(lp);
                holder = new AvatarHolder();
                holder.avatarView = (ImageView) rowView.findViewById(R.id.img_avatar);

                rowView.setTag(holder);
            }
            // The item comes from the base class lookup by position.
            UserStatus person = (UserStatus) getItem(position);


            holder.position = position;
            // The avatar is requested by user id at the 80 size from CsManager and loaded into the
            // cached image view.
            NDAvatarLoader.with(context)
                    .forceSize(CsManager.CS_FILE_SIZE.SIZE_80.getSize())
                    .uid(person.getUserId())
                    .into(holder.avatarView);
            String alt = context.getString(R.string.lbs_read_click_to_position);
            rowView.setContentDescription(alt);
            return rowView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }
}
