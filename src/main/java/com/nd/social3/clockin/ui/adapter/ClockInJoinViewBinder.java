/*
 * Binds each ClockInRecord the user joined to one list row showing its name, check-in address and
 * check-in time. The row view is inflated in onCreateViewHolder, which also saves the parent's
 * Context for the shared address click listener. On binding, the address is underlined and the
 * record is stored as the view's tag. One listener serves every row, so it uses that tag to find
 * the tapped record and hands its coordinates and address to ClockInHelper to open the map.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.util.Date;
import java.util.List;

public class ClockInJoinViewBinder extends ItemViewBinder<ClockInRecord, ClockInJoinViewBinder.ClockInItemViewHolder> {

    private Context mContext;

    @Override
    protected ClockInItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The Context is kept in a field shared by all rows. The address listener uses it, so it
        // is set before any row can be bound or clicked.
        mContext = parent.getContext();
        View view = inflater.inflate(R.layout.clockin_item_clockin_join_detail, parent, false);
        return new ClockInItemViewHolder(view);

    }

    @Override
    protected void onBindViewHolder(ClockInItemViewHolder holder, ClockInRecord item, List<Object> payloads) {
        // Payload binds are handed unchanged to the base class; this binder does no partial update
        // of its own.
        super.onBindViewHolder(holder, item, payloads);
    }

    @Override
    protected void onBindViewHolder(ClockInItemViewHolder holder, ClockInRecord item) {

        holder.clockInName.setText(item.getName());

        // An empty address hides the view. Because rows are recycled, the VISIBLE set in the other
        // branch restores the view for rows that do have an address.
        if (StringUtil.isEmpty(item.getInAddress())) {
            holder.address.setVisibility(View.GONE);
        } else {
            String address = item.getInAddress();
            SpannableString content = new SpannableString(address);
            // The underline spans the whole text, from index 0 to its length, to mark the address
            // as tappable.
            content.setSpan(new UnderlineSpan(), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.address.setText(content);
            holder.address.setVisibility(View.VISIBLE);
            // The tag is how the shared listener finds this row's record, and it replaces any
            // record left by an earlier bind of a recycled row.
            holder.address.setTag(item);
            holder.address.setOnClickListener(mOnAddressClickListener);
        }


        // The time is parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss.SSSZ" and shown as
        // "yyyy-MM-dd HH:mm:ss". If it is empty or unparsable, the time view is left empty.
        holder.time.setText("");
        if (!StringUtil.isEmpty(item.getInTime())) {
            Date date = TimeUtil.getDateFromString(item.getInTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            if(date!=null){
                String time = TimeUtil.getDataTime(date, "yyyy-MM-dd HH:mm:ss");
                holder.time.setText(time);

            }
        }


    }

    private View.OnClickListener mOnAddressClickListener = v -> {
        Object tag = v.getTag();
        // The instanceof check ignores views without a record tag, so only bound address views
        // open the map.
        if(tag instanceof ClockInRecord){
            ClockInRecord record = (ClockInRecord) tag;
            String latitude = record.getInLatitude();
            String longitude = record.getInLongitude();
            String address = record.getInAddress();

            // Latitude and longitude are passed on as the record's strings, without parsing.
            ClockInHelper.goToMapAddress(latitude, longitude, address, mContext);
        }
    };

    /**
     * Holds the row's views, looked up once per inflation so that binding never searches the view
     * tree again.
     */
    class ClockInItemViewHolder extends RecyclerView.ViewHolder {

        public View detailLayout;
        public TextView clockInName;
        public TextView time;
        public TextView address;

        ClockInItemViewHolder(View view) {
            super(view);
            detailLayout = view.findViewById(R.id.layout_clockin_detail);
            clockInName = (TextView) view.findViewById(R.id.clockin_name);
            time = view.findViewById(R.id.time);
            address = (TextView) view.findViewById(R.id.address);
        }
    }
}
