/*
 * Binds a day's UserTrace entries to numbered rows with an address, the update time as hour and
 * minute, and a connector line between rows. setTracks replaces the list and notifies at once.
 * Rows are recycled through a TrackRowHolder in the tag, and the index and address text switch to
 * a highlight colour when a trace is out of range.
 */
package com.nd.social.lbs.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.social.lbs.R;
import com.nd.social.lbs.utils.TimeUtil;
import com.nd.social.sblssdk.bean.AddressInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.util.ArrayList;

public class UserTrackAdapter extends BaseAdapter {
    /**
     * Null until setTracks runs; getCount treats null as no rows.
     */
    private ArrayList<UserTrace> tracks;

    public void setTracks(ArrayList<UserTrace> tracks) {
        // The list is kept by reference and the view is told to rebuild.
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tracks != null ? tracks.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        // No null check; only positions below getCount reach it.
        return tracks.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        // For a fresh row the inflated view is assigned to convertView inside the expression, so
        // the holder and the returned view are the same row.
        TrackRowHolder holder = convertView != null ? (TrackRowHolder) convertView.getTag() :
                new TrackRowHolder(convertView =
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lbs_user_track_list_item, null));
        convertView.setTag(holder);

        Resources resources = viewGroup.getResources();
        UserTrace track = (UserTrace) getItem(index);
        // Shown numbers start at 1: position 0 shows "1" and position 2 shows "3".
        holder.indexView.setText(String.valueOf(index + 1));
        AddressInfo addressInfo = track.getAddressInfo();
        // With no AddressInfo the text is cleared, so a recycled row cannot keep an old address.
        if (addressInfo == null) {
            holder.addressView.setText("");
        } else {
            // Province, city and detail are joined with no separators.
            holder.addressView.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDetail());
        }
        holder.timeView.setText(TimeUtil.formatTime(track.getUpdatedAt().getTime(), TimeUtil.Format.HOUR_MINUTE));
        // The connector line is hidden only on the last row; with three traces it shows on
        // positions 0 and 1 and is hidden on position 2.
        holder.lineView.setVisibility(index == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Both colours are set on every bind, so a recycled row always matches the current trace's
        // range state.
        holder.indexView.setTextColor(resources.getColor(track.isOutOfRange() ? R.color.lbs_select_day_bg_color_e : R.color.lbs_user_track_list_tv_color_m));
        holder.addressView.setTextColor(resources.getColor(track.isOutOfRange() ? R.color.lbs_select_day_bg_color_e : R.color.lbs_user_track_list_tv_color_m));
        return convertView;
    }

    /**
     * List item View holder
     */
    static class TrackRowHolder {
        TextView indexView;
        TextView addressView;
        TextView timeView;
        View lineView;

        /**
         * Looks up the four row views once so later binds skip the findViewById calls.
         */
        TrackRowHolder(View view) {
            indexView = (TextView) view.findViewById(R.id.lbs_user_track_list_mark_tv);
            addressView = (TextView) view.findViewById(R.id.lbs_user_track_list_address_content_tv);
            timeView = (TextView) view.findViewById(R.id.lbs_user_track_list_address_time_tv);
            lineView = view.findViewById(R.id.lbs_user_track_list_line_v);
        }
    }
}
