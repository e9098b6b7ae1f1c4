/*
 * Binds one sign-up record (ApplyInfo) into a RecyclerView row showing avatar, name, an optional
 * mobile number and the formatted apply time, plus a selection checkbox for records with status 1.
 * The checked set lives in the shared ApplyInfoActivityViewModel. The checkbox reads
 * checkedApplyInfoList to restore its state and writes changes back through
 * addOrRemoveCheckedItem, capped at MAX_SELECT_COUNT. Tapping a row hands the view model's apply
 * id, current template and scope to the GotoApplyDetailListener. onCreateViewHolder must run
 * before any binding because it captures the Context used for strings and toasts.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;

public class ApplyInfoItemViewBinder extends ItemViewBinder<ApplyInfo, ApplyInfoItemViewBinder.ApplyInfoItemViewHolder> {

    /**
     * The checkbox listener enforces this cap: once the view model already holds 20 checked
     * records, any further check is reverted and a toast shows the limit.
     */
    private static final int MAX_SELECT_COUNT = 20;//最大可选择的数量

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder has been
     * created.
     */
    private Context mContext;
    private GotoApplyDetailListener mListener;

    /**
     * May be null; every use checks for null first, and then selection and detail navigation do
     * nothing.
     */
    public ApplyInfoActivityViewModel mViewModel;

    public ApplyInfoItemViewBinder(ApplyInfoActivityViewModel viewModel){
        mViewModel = viewModel;
    }

    public void setGotoDetailListener(GotoApplyDetailListener listener){
        mListener = listener;
    }

    @Override
    protected ApplyInfoItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mContext = parent.getContext();
        return new ApplyInfoItemViewHolder(inflater.inflate(R.layout.act_item_apply_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(ApplyInfoItemViewHolder holder, ApplyInfo item) {

        ImageUtil.displayAvatar(holder.ivAvatar, item.getUid());
        holder.tvName.setText(item.getShowNickName());
        if(StringUtil.isEmpty(item.getMobile())){
            holder.tvMobile.setVisibility(View.GONE);
        } else {
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.tvMobile.setText(mContext.getString(R.string.act_apply_info_item_mobile, item.getMobile()));
        }
        holder.tvApplyTime.setText(mContext.getString(R.string.act_apply_info_item_apply_time, TimeUtil.getDataTime(item.getAppliedTime(), "yyyy-MM-dd HH:mm:ss")));

        if(item.getStatus() == 1){
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is cleared before setChecked because a recycled holder still
            // carries the listener bound for a previous record, which would otherwise fire and
            // change that record's selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(mViewModel != null && mViewModel.checkedApplyInfoList != null && mViewModel.checkedApplyInfoList.contains(item));
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    // The size is compared with == before this item is added, so with 20 already
                    // checked the 21st is refused. Reverting with setChecked(false) re-enters this
                    // listener with isChecked false, which passes the item to
                    // addOrRemoveCheckedItem as unchecked.
                    if(mViewModel != null && mViewModel.checkedApplyInfoList != null && mViewModel.checkedApplyInfoList.size() == MAX_SELECT_COUNT) {
                        holder.checkBox.setChecked(false);
                        ToastUtil.show(mContext, mContext.getString(R.string.act_apply_info_approve_max_count, MAX_SELECT_COUNT));
                        return;
                    }
                }
                addOrRemoveCheckedItem(item, isChecked);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if(mViewModel != null && mListener != null) {
                // getValue returns the LiveData's latest template, or null if none has been posted
                // yet, and that value is passed on as is.
                ApplyTemplate executeApplyFields = mViewModel.applyTemplateLD.getValue();
                mListener.gotoDetail(mViewModel.applyId, item, executeApplyFields, mViewModel.mScopeId, mViewModel.mScopeType);
            }
        });
    }

    /**
     * 添加或移除已选项
     * @param item
     * @param checked
     */
    private void addOrRemoveCheckedItem(ApplyInfo item, boolean checked){
        if(mViewModel != null) {
            mViewModel.addOrRemoveCheckedItem(item, checked);
        }
    }

    class ApplyInfoItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMobile;
        TextView tvApplyTime;

        ApplyInfoItemViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
        }
    }

    /**
     * 跳转报名详情回调
     */
    public interface GotoApplyDetailListener {
        void gotoDetail(String applyId, ApplyInfo item, ApplyTemplate executeApplyFields, String mScopeId, String mScopeType);
    }
}
