/*
 * Shows the check-in records of one clock-in event, one row per member with avatar, name, uid,
 * sign-in state and check-in time. The ClockIn given to the constructor decides, through its end
 * time, whether a row that is not signed in offers a make-up sign-in button. Each bind stores the
 * record on that button under the clockin_clock_record tag key. One shared click listener reads
 * the record back and forwards the view and record to the OnSignSupplyListener set by the caller,
 * if one is set. Row content is filled by the holder's bind and bindStatus.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ImageUtil;
import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.view.adapter.ItemViewChoiceBinder;

import java.util.Date;

/**
 * 目标签到记录列表
 */
public class ClockInRecordViewBinder extends ItemViewChoiceBinder<ClockInRecord, ClockInRecordViewBinder.ClockInItemViewHolder> {

    /**
     * May be null, in which case no row shows the make-up button.
     */
    private ClockIn mClockIn;
    private Context mContext;

    public ClockInRecordViewBinder(ClockIn clockIn) {
        mClockIn = clockIn;
    }

    @Override
    protected ClockInItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mContext = parent.getContext();
        View view = inflater.inflate(R.layout.clockin_item_clockin_record, parent, false);

        return new ClockInItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ClockInItemViewHolder holder, ClockInRecord item) {
        // A null item returns early and leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }

        holder.bind(item);

        // The record is stored under its own id key rather than as the plain tag.
        holder.signSupplyButton.setTag(R.id.clockin_clock_record, item);
        holder.signSupplyButton.setOnClickListener(mOnClickListener);
    }

    private OnSignSupplyListener mOnSignSupplyListener;

    public void setOnSignSupplyListener(OnSignSupplyListener onSignSupplyListener) {
        this.mOnSignSupplyListener = onSignSupplyListener;
    }

    public interface OnSignSupplyListener {
        void onSupply(View view, ClockInRecord record);
    }

    private View.OnClickListener mOnClickListener = v -> {
        // The id check means only the view with id sign_supply triggers the callback.
        if (v.getId() == R.id.sign_supply) {
            if (mOnSignSupplyListener != null) {
                // The cast relies on onBindViewHolder having set this keyed tag. If no listener is
                // set, taps do nothing.
                ClockInRecord clockInRecord = (ClockInRecord) v.getTag(R.id.clockin_clock_record);
                mOnSignSupplyListener.onSupply(v, clockInRecord);
            }

        }
    };

    class ClockInItemViewHolder extends RecyclerView.ViewHolder {
        public View detailLayout;

        public ImageView avatar;
        public TextView userName, uid;
        public TextView status;
        public TextView inTime;
        public TextView signSupplyButton;
        /**
         * Taken from the row view and used by bindStatus to resolve colors.
         */
        public Context mContext;

        ClockInItemViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            detailLayout = view.findViewById(R.id.layout_clockin_detail);
            avatar = (ImageView) view.findViewById(R.id.header_photo);
            userName = (TextView) view.findViewById(R.id.user_name);
            uid = (TextView) view.findViewById(R.id.user_uid);
            status = (TextView) view.findViewById(R.id.status);
            inTime = (TextView) view.findViewById(R.id.in_time);
            signSupplyButton = (TextView) view.findViewById(R.id.sign_supply);
        }

        public void bind(ClockInRecord item) {
            if (item == null) {
                return;
            }
            ImageUtil.displayAvatar(avatar, item.getUid());
            userName.setText(item.getUserName());

            // Concatenating with "" turns the uid into text whatever its type.
            uid.setText("" + item.getUid());

            // Status is compared as a string. "1" means signed in; any other value, including a
            // null status that becomes "null", counts as not signed in.
            String status = "" + item.getStatus();
            if ("1".equals(status)) {
                signSupplyButton.setVisibility(View.GONE);
                inTime.setVisibility(View.VISIBLE);
                // The check-in time is parsed to a long by ClockInHelper and formatted to minute
                // precision as yyyy-MM-dd HH:mm.
                String time = TimeUtil.getDataTime(ClockInHelper.parseLong(item.getInTime()), "yyyy-MM-dd HH:mm");
                inTime.setText(time);
                bindStatus("1");
            } else {
                bindStatus("0");
                inTime.setVisibility(View.GONE);
                if (mClockIn != null) {
                    // The button is shown only when the event's end time in milliseconds is
                    // earlier than the current time, that is, after the event has ended.
                    if(mClockIn.getEndTime() < new Date().getTime()){
                        signSupplyButton.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        /**
         * Sets the label text and color. "1" gives the signed-in string in color3; anything else
         * gives the not-signed-in string in color4.
         */
        public void bindStatus(String status) {
            if ("1".equals(status)) {
                this.status.setText(R.string.clockin_record_status_sign_in);
                this.status.setTextColor(mContext.getResources().getColor(R.color.color3));
            } else {
                this.status.setText(R.string.clockin_record_status_un_sign_in);
                this.status.setTextColor(mContext.getResources().getColor(R.color.color4));
            }

        }
    }
}
