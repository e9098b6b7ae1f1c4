/*
 * Shows a list of Address entries as RecyclerView rows and turns row taps into actions on the
 * hosting MyAddressListActivity. Binding fills in the consignee, the phone and a joined address
 * line, shows either a default marker or a clickable normal marker, and attaches edit, delete and
 * select listeners. Setting a default or deleting sends a request through a new AddressPresenter,
 * then at once reorders or removes the row locally with onItemMove or onItemRemove, without
 * waiting for the reply. Selecting a row returns its data to the caller through setResult and
 * finishes the activity. The list given to the constructor is changed in place by these methods
 * and by refreshData.
 */
package com.nd.sdp.android.addressmanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.android.addressmanager.activity.AddingAddressActivity;
import com.nd.sdp.android.addressmanager.activity.MyAddressListActivity;
import com.nd.sdp.android.addressmanager.presenter.imp.AddressPresenter;
import com.nd.sdp.android.addressmanager.view.DeleteDialog;
import com.nd.social.trade.sdk.address.bean.Address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressesAdapter extends RecyclerView.Adapter<AddressesAdapter.MyViewHolder> {

    /**
     * The activity is the inflater context and the IRenderView handed to each AddressPresenter. It
     * also receives scrollToTop, onEditClick, setResult and finish.
     */
    private MyAddressListActivity mContext;

    private List<Address> mDatas;

    /**
     * Index that a newly chosen default is moved to; it is never reassigned, so the default
     * address is kept at row 0.
     */
    private int defaultPostion = 0;

    /**
     * The list reference is stored, not copied, so the caller sees every insertion, move and
     * removal made here.
     */
    public AddressesAdapter(MyAddressListActivity context, List<Address> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public AddressesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.addrmgr_my_address_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Address item = mDatas.get(position);
        if (item != null) {
            //条目内容
            String consignee = item.getConsignee();
            // Names longer than 10 characters are cut to 10 plus "...", so a 12-character name
            // shows as 13 characters.
            if (consignee.length() > 10) {
                consignee = consignee.substring(0, 10) + "...";
            }
            holder.addrmgr_my_address_list_item_consignee.setText(consignee);
            holder.addrmgr_my_address_list_item_mobile.setText(item.getMobile());
            StringBuilder sb = new StringBuilder(128);
            // The three area names and the street address are joined with no separator between
            // them.
            sb.append(item.getArea_name1()).append(item.getArea_name2()).append(item.getArea_name3()).append(item.getAddress());

            String temp = sb.toString();
            // More than 50 characters shows the first 50 plus "..."; the select listener sends the
            // full, untruncated line.
            if (sb.length() > 50) {
                temp = sb.substring(0, 50) + "...";
            }
            holder.addrmgr_my_address_list_item_addr_detail.setText(temp);

            //条目右侧勾选
            if (item.getIs_default()) {
                holder.addrmgr_my_address_list_item_default_addr_checkbox.setVisibility(View.VISIBLE);
                holder.addrmgr_my_address_list_item_normal_addr_checkbox.setVisibility(View.GONE);
            } else {
                holder.addrmgr_my_address_list_item_default_addr_checkbox.setVisibility(View.GONE);
                holder.addrmgr_my_address_list_item_normal_addr_checkbox.setVisibility(View.VISIBLE);

                // Only non-default rows get this listener; the default row's marker is not
                // clickable.
                holder.addrmgr_my_address_list_item_normal_addr_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更新默认地址
                        AddressPresenter addressPresenter = new AddressPresenter(mContext);
                        // The server request runs asynchronously; the local move below happens
                        // right away, whatever the request's outcome.
                        addressPresenter.modifyAddressDefaultPresenter(item.getId());

                        // 更新界面
                        onItemMove(position, defaultPostion);

                        if (mContext != null) {
                            // After the move the new default sits at row 0, so the list is
                            // scrolled there to keep it in view.
                            mContext.scrollToTop();
                        }
                    }
                });
            }

            addListener(holder, position, item);
        }
    }

    private void addListener(final MyViewHolder holder, final int position, final Address item) {
        //编辑监听器
        holder.addrmgr_my_address_list_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale-up animation starts from the centre of the delete view, with a start
                // size of zero.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(holder.addrmgr_my_address_list_item_delete,
                        holder.addrmgr_my_address_list_item_delete.getWidth() / 2,
                        holder.addrmgr_my_address_list_item_delete.getHeight() / 2, 0, 0);

                Intent intent = new Intent(mContext, AddingAddressActivity.class);
                Bundle bundle = new Bundle();
                // The edit screen receives the whole Address as a Serializable plus a flag that
                // switches it into edit mode; starting it is left to onEditClick.
                bundle.putSerializable("consignee.edit.mode.content", item);
                bundle.putBoolean("consignee.edit.mode", true);
                intent.putExtras(bundle);
                mContext.onEditClick(intent, options);
            }
        });

        //删除监听器
        holder.addrmgr_my_address_list_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteDialog(mContext, new DeleteDialog.OnDialogListener() {
                    // The left button does nothing here.
                    @Override
                    public void OnLeftClick() {
                    }

                    @Override
                    public void OnRightClick() {
                        // The delete request is sent and the row is removed at once, without
                        // waiting for the server's answer.
                        AddressPresenter addressPresenter = new AddressPresenter(mContext); //删除地址
                        addressPresenter.deleteAddressPresenter(item.getId());

                        onItemRemove(position); //移除地址
                    }
                }).show();
            }
        });

        //条目内容区域监听器
        holder.addrmgr_rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // Reads the row from mDatas by the captured position rather than using the
                // captured item.
                Address mAddress = mDatas.get(position);
                StringBuilder sb = new StringBuilder(128);
                Map<String, Object> bundle_addrBean = new HashMap<>();
                sb.append(mAddress.getArea_name1()).append(mAddress.getArea_name2())
                        .append(mAddress.getArea_name3()).append(mAddress.getAddress());
                bundle_addrBean.put("consignee", mAddress.getConsignee());
                bundle_addrBean.put("mobile", mAddress.getMobile());
                bundle_addrBean.put("address", sb.toString());
                bundle_addrBean.put("address.id", mAddress.getId());
                // HashMap is Serializable, so the four fields travel as one extra under
                // "consignee.info.selected".
                bundle.putSerializable("consignee.info.selected", (Serializable) (bundle_addrBean));
                intent.putExtras(bundle);
                // RESULT_OK and the selection go back to the screen that started this activity for
                // a result, and the list screen closes.
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if(mDatas!=null && mDatas.size() > 0){
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Moves the row at fromPosition to toPosition, makes it the default and clears the flag of the
     * row that was at toPosition. The flag is cleared before the removal because removing shifts
     * indices. Example: [A*, B, C] with move(2, 0) marks C, unmarks A, removes C to get [A, B],
     * then inserts at 0 to get [C*, A, B]. notifyItemMoved animates the move, and the full range
     * change rebinds every row so the markers and each listener's captured position are updated.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        Address fromAddress = mDatas.get(fromPosition);
        fromAddress.setIs_default(true);

        mDatas.get(toPosition).setIs_default(false);
        mDatas.remove(fromPosition);

        mDatas.add(toPosition, fromAddress);
        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(0,mDatas.size());
        return true;
    }

    /**
     * Removes one row. If it was row 0 and rows remain, the new first row is marked default
     * locally, so deleting A from [A*, B] leaves [B*]. Rows from position onward are rebound so
     * their captured positions shift down by one; removing the last row skips that step.
     */
    public boolean onItemRemove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        if (position == 0 && mDatas.size() > position) {
            mDatas.get(position).setIs_default(true);
        }

        if (mDatas.size() > position) {
            notifyItemRangeChanged(position, mDatas.size());
        }

        return true;
    }


    /**
     * A null container leaves the current rows untouched. Otherwise the list is emptied and
     * refilled with the container's contents in order, followed by change notifications so the
     * RecyclerView redraws the rows.
     */
    public void refreshData(List<Address> container) {
        if (container == null) {
            return;
        }
        mDatas.clear();
        notifyDataSetChanged();
        notifyItemInserted(0);
        mDatas.addAll(0, container);

        notifyItemRangeChanged(0,container.size());
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        // 选择区域
        private RelativeLayout addrmgr_rl_select;
        // 收获人
        private TextView addrmgr_my_address_list_item_consignee;
        // 联系电话
        private TextView addrmgr_my_address_list_item_mobile;
        // 详细地址
        private TextView addrmgr_my_address_list_item_addr_detail;
        // 默认地址
        private TextView addrmgr_my_address_list_item_default_addr_checkbox;
        // 非默认地址
        private TextView addrmgr_my_address_list_item_normal_addr_checkbox;
        // 编辑按钮
        private TextView addrmgr_my_address_list_item_edit;
        // 删除按钮
        private TextView addrmgr_my_address_list_item_delete;
        /**
         * Looks up the eight row views once per inflated row, so onBindViewHolder only sets text,
         * visibility and listeners.
         */
        public MyViewHolder(View view) {
            super(view);
            addrmgr_rl_select = (RelativeLayout) view.findViewById(R.id.addrmgr_rl_select);
            addrmgr_my_address_list_item_consignee = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_consignee);
            addrmgr_my_address_list_item_mobile = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_mobile);
            addrmgr_my_address_list_item_addr_detail = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_addr_detail);
            addrmgr_my_address_list_item_default_addr_checkbox = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_default_addr_checkbox);
            addrmgr_my_address_list_item_normal_addr_checkbox = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_normal_addr_checkbox);
            addrmgr_my_address_list_item_edit = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_edit);
            addrmgr_my_address_list_item_delete = (TextView) view.findViewById(R.id.addrmgr_my_address_list_item_delete);
        }
    }

}
