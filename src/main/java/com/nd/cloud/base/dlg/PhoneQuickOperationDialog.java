/*
 * Shows a bottom-anchored list of phone numbers, with call, SMS and add-contact icons on each row
 * that launch the matching system action for that number. Rows come from a MyAdapter built with
 * this dialog as its view getter, so getView builds each row and binds the number into every
 * icon's tag. The icons and the cancel button share onClick, which reads that tag to build the
 * intent and always dismisses the dialog afterwards. The bit flags in mFeaturesFlag choose which
 * icons appear and default to call and SMS.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhoneQuickOperationDialog extends AlertDialog implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<String> {

    /**
     * Bit flags combined with | for setDisplayFeatures: for example 0x05 (CALL_FLAG |
     * CONTACT_FLAG) shows the call and contact icons and hides SMS.
     */
    public static final int CALL_FLAG = 0x01;
    public static final int SMS_FLAG = 0x02;
    public static final int CONTACT_FLAG = 0x04;

    private final List<String> mDataSource;
    private int mFeaturesFlag = CALL_FLAG | SMS_FLAG;

    public PhoneQuickOperationDialog(Context context, List<String> data) {
        super(context, R.style.co_base_dialog);
        // A null list is replaced by an empty one so the adapter always has a list to show.
        this.mDataSource = null == data ? new ArrayList<String>() : data;
    }

    /**
     * The byte widens to int; it is read only when a row view is first inflated, so call this
     * before the dialog is shown.
     */
    public void setDisplayFeatures(byte flag) {
        this.mFeaturesFlag = flag;
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_phone_quick_operation, null);
        rootView.setMinimumWidth(displayWidth);

        Button mBtnCancel = (Button)rootView.findViewById(R.id.tv_cancel);
        ListView mList = (ListView)rootView.findViewById(R.id.lv_list);

        mBtnCancel.setOnClickListener(this);
        mList.setAdapter(new MyAdapter<String>(mDataSource, this));

        int maxHeight = displayHeight * 3 / 4;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = displayWidth;
            layoutParams.height = Math.min(maxHeight, rootView.getMeasuredHeight());
            getWindow().setAttributes(layoutParams);
        }

        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        // Only the row icons carry a tag, so a click with no tag, such as the cancel button, just
        // dismisses.
        if (null != v.getTag()) {
            int id = v.getId();

            String phone = (String)v.getTag();
            if (R.id.iv_call == id) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // the exception is logged and the dialog still closes.
                try {
                    getContext().startActivity(intent);
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if (R.id.iv_sms == id) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                try {
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (R.id.iv_contact == id) {
                // Opens the contacts app to insert a new contact or add to an existing one,
                // prefilled with the number as a mobile phone.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType("vnd.android.cursor.item/person");
                intent.putExtra("phone", phone);
                intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                try {
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        dismiss();
    }

    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_item_phone_quick_operation, null);
            holder = new ViewHolder();
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.sms = (ImageView) convertView.findViewById(R.id.iv_sms);
            holder.contact = (ImageView) convertView.findViewById(R.id.iv_contact);

            // Visibility is decided only when a row is inflated; recycled rows keep the icons they
            // were built with.
            if ((mFeaturesFlag & CALL_FLAG) != CALL_FLAG) {
                holder.call.setVisibility(View.GONE);
            }

            if ((mFeaturesFlag & SMS_FLAG) != SMS_FLAG) {
                holder.sms.setVisibility(View.GONE);
            }

            if ((mFeaturesFlag & CONTACT_FLAG) != CONTACT_FLAG) {
                holder.contact.setVisibility(View.GONE);
            }

            holder.call.setOnClickListener(this);
            holder.sms.setOnClickListener(this);
            holder.contact.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding the number into every icon's tag on each call keeps recycled rows pointing at
        // their current item.
        String phone = adapter.getItem(position);
        holder.phone.setText(phone);
        holder.call.setTag(phone);
        holder.sms.setTag(phone);
        holder.contact.setTag(phone);
        return convertView;
    }

    /**
     * Caches a row's subviews in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView phone;
        ImageView call;
        ImageView sms;
        ImageView contact;
    }
}
