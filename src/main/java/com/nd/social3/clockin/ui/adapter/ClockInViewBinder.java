/*
 * Binds each clock-in event the user published to one row showing its name, address, begin and end
 * time, and check-in count. Tapping the row opens ClockInDetailActivity with the business context
 * id set through setBizContextId. Tapping the underlined address opens the map at the event's
 * coordinates. Tapping the more icon opens a four-entry menu, and the chosen entry is forwarded to
 * the OnItemMenuSelectListener. The Context used by all these actions is captured when a holder is
 * created, and the tapped event reaches each handler through a lambda capture or the view's tag.
 */
package com.nd.social3.clockin.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.TimeUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.activity.ClockInDetailActivity;

/**
 * 发布的签到列表Adapter
 */
public class ClockInViewBinder extends ItemViewBinder<ClockIn, ClockInViewBinder.ClockInItemViewHolder> {

    private Context mContext;
    /**
     * Null until setBizContextId is called; it is passed as is to the detail screen.
     */
    private String mBizContextId;
    //上下文id，打开详情界面时传入
    public void setBizContextId(String bizContextId) {
        this.mBizContextId = bizContextId;
    }

    /**
     * Until a listener is set, menu choices are dropped without effect.
     */
    public OnItemMenuSelectListener mMenuSelectListener;

    @Override
    protected ClockInItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mContext = parent.getContext();
        View view = inflater.inflate(R.layout.clockin_item_clockin_detail, parent, false);
        return new ClockInItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ClockInItemViewHolder holder, ClockIn item) {

        // A new listener is created on each bind so that it captures the current item, replacing
        // the listener from an earlier bind of a recycled row.
        holder.detailLayout.setOnClickListener(view -> doItemClick(view, item));

        holder.clockInName.setText(item.getName());

        bindAddress(holder, item);
        bindTime(holder, item);

        // The count is turned into text by concatenating it with an empty string.
        holder.count.setText("" + item.getClockInCount());

        // The menu reads its event from the tag, so it always acts on the item from this row's
        // most recent bind.
        holder.more.setTag(item);
        holder.more.setOnClickListener(v -> {
            ClockIn temp = (ClockIn) v.getTag();
            if (temp != null) {
                // Menu positions are fixed: 0 saves the QR code, 1 shares, 2 edits and 3 deletes.
                // Any other value does nothing.
                DialogHelper.createSignInMoreMenuDialog(mContext, temp, which -> {
                    if (which == 0) {
                        if (mMenuSelectListener != null) {
                            mMenuSelectListener.onSaveQRCode(temp);
                        }
                    } else if (which == 1) {
                        if (mMenuSelectListener != null) {
                            mMenuSelectListener.onShare(temp);
                        }
                    } else if (which == 2) {
                        if (mMenuSelectListener != null) {
                            mMenuSelectListener.onEdit(temp);
                        }
                    } else if (which == 3) {
                        if (mMenuSelectListener != null) {
                            mMenuSelectListener.onDelete(temp);
                        }
                    }

                }).show();
            }
        });
    }

    private void bindAddress(ClockInItemViewHolder holder, ClockIn item) {
        if (StringUtil.isEmpty(item.getAddress())) {
            holder.address.setVisibility(View.GONE);
        } else {
            String address = item.getAddress();

            // A non-empty second address part is appended after a single space, so "Main St" and
            // "Room 3" become "Main St Room 3".
            if(!StringUtils.isEmpty(item.getAddressLast())){
                address = address + " " + item.getAddressLast();
            }

            SpannableString content = new SpannableString(address);
            // The underline covers the combined text, spanning both address parts.
            content.setSpan(new UnderlineSpan(), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The event itself is tagged, and the listener later reads only getAddress, so the
            // second address part is not sent to the map.
            holder.address.setTag(item);
            holder.address.setText(content);
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setOnClickListener(mOnAddressClickListener);

        }
    }

    private View.OnClickListener mOnAddressClickListener = v -> {
        Object tag = v.getTag();

        if (tag instanceof ClockIn) {
            ClockIn clockIn = (ClockIn) tag;

            // The numeric coordinates are turned into strings with String.valueOf because
            // goToMapAddress takes them as strings.
            String latitude = String.valueOf(clockIn.getLatitude());
            String longitude = String.valueOf(clockIn.getLongitude());
            String address = clockIn.getAddress();
            ClockInHelper.goToMapAddress(latitude, longitude, address, mContext);
        }

    };

    /**
     * If either time is zero or negative, the time text is cleared. Otherwise it shows
     * "begin - end", each part as "yyyy-MM-dd HH:mm".
     */
    private void bindTime(ClockInItemViewHolder holder, ClockIn item) {
        if(item == null){
            return;
        }

        if(item.getBeginTime() <= 0 || item.getEndTime() <= 0){
            holder.time.setText("");
            return;
        }

        String begin = TimeUtil.getDataTime(item.getBeginTime(), "yyyy-MM-dd HH:mm");
        String end = TimeUtil.getDataTime(item.getEndTime(), "yyyy-MM-dd HH:mm");

        holder.time.setText(begin + " - " + end);
    }

    /**
     * Holds the row's views, looked up once per inflation.
     */
    class ClockInItemViewHolder extends RecyclerView.ViewHolder {

        public View detailLayout;
        public TextView clockInName;
        public TextView time;
        public TextView address;
        public TextView count;
        public ImageView more;

        ClockInItemViewHolder(View view) {
            super(view);
            detailLayout = view.findViewById(R.id.layout_clockin_detail);
            clockInName = (TextView) view.findViewById(R.id.clockin_name);
            time = (TextView) view.findViewById(R.id.time);
            address = (TextView) view.findViewById(R.id.address);
            count = (TextView) view.findViewById(R.id.clockin_count);
            more = (ImageView) view.findViewById(R.id.menu_more);
        }
    }

    /**
     * A null event is ignored. Otherwise the detail screen opens for this event's clock id, with
     * the context id set through setBizContextId.
     */
    private void doItemClick(View v, ClockIn clockIn) {
        if (clockIn != null) {
            ClockInDetailActivity.start(mContext, mBizContextId, clockIn.getClockId(), 1);
        }
    }

    public  void setOnItemMenuSelectListener(OnItemMenuSelectListener listener) {
        this.mMenuSelectListener = listener;
    }

    /**
     * Callbacks for the four menu entries; each one receives the event the menu was opened from.
     */
    public interface OnItemMenuSelectListener {
        void onSaveQRCode(ClockIn clockIn);

        void onShare(ClockIn clockIn);

        void onEdit(ClockIn clockIn);

        void onDelete(ClockIn clockIn);

    }
}
