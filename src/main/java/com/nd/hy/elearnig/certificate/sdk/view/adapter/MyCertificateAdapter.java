/*
 * Shows a user's certificates in a RecyclerView. The list has one row per data entry, a load-more
 * footer at the end, and, when needed, a dismissible tip header at position 0. Each entry is
 * either a single certificate row or a "may apply" group row that shows up to three certificates
 * in a horizontal nested list. Whether the tip is shown is decided once from the user id and a
 * stored preference flag. While it is shown, it shifts every data position by one, so
 * getItemCount, getItemViewType and onBindViewHolder must all apply the same offset.
 * setBottomState drives the footer by rebinding only the last position.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MoreCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MyCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;
    private Context mContext;
    private List<MyCertificateItemEntry> mDataList;
    private String mUserId;

    /**
     * View type keys that onCreateViewHolder and onBindViewHolder switch on. Their values only
     * need to be distinct from each other.
     */
    final int VIEW_TYPE_MAY_APPLY_ITEM = 3;
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    final int VIEW_TYPE_TIP = 4;
    // Bottom states: 0 loading, 1 failed, 2 no more data, 3 hidden
    private int mBottomState = 3;
    /**
     * Only read when a certificate with status CTF_STATUS_HAS_GOT is bound. Defaults to showing
     * the effective or invalid label.
     */
    private boolean isShowHasGotTag = true;

    /**
     * Formats both the send date and the expiry date as year/month/day separated by slashes. One
     * instance is shared by every bind.
     */
    private SimpleDateFormat mSimpleDateformat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * While true, position 0 is the tip, the data entry for adapter position p is at index p - 1,
     * and the count grows by one.
     */
    private boolean mNeedShowTip;

    /**
     * 认证状态：该用户不满足认证条件。
     */
    private static final int CTF_STATUS_MAY_NOT_APPLY = 0;

    /**
     * 认证状态：用户状态，待领取。
     */
    private static final int CTF_STATUS_PENDING = 1;

    /**
     * 认证状态：用户状态，可领取。
     */
    private static final int CTF_STATUS_MAY_APPLY = 2;

    /**
     * 认证状态：用户状态，已获得。
     */
    private static final int CTF_STATUS_HAS_GOT = 3;

    /**
     * The tip is needed only when the user id is null or empty and the "has_showed_tip" flag has
     * never been stored as true. With a non-empty user id the tip never appears, whatever the flag
     * says.
     */
    public MyCertificateAdapter(final Context context, final String userId) {
        mContext = context;
        this.mUserId = userId;
        mLayoutInflater = LayoutInflater.from(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isShowedTip = sharedPreferences.getBoolean("has_showed_tip", false);
        mNeedShowTip = TextUtils.isEmpty(mUserId) && !isShowedTip;
    }

    /**
     * 是否“已获得”标签.
     *
     * @param isShowHasGotTag isShowHasGotTag
     */
    public void setShowHasGotTag(boolean isShowHasGotTag) {
        // Stores the flag without notifying, so rows already on screen keep their label until they
        // are bound again.
        this.isShowHasGotTag = isShowHasGotTag;
    }

    /**
     * 加载更多.
     *
     * @param iOnBottomLoadMoreClick iOnBottomLoadMoreClick
     */
    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        // The footer's click handler calls this listener without a null check, so it must be set
        // before the footer can be tapped.
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    /**
     * Keeps the caller's list reference. Count, type and bind all read it live, so the caller must
     * notify the adapter after replacing or changing it.
     */
    public void setmDataList(List<MyCertificateItemEntry> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a layout per view type. A type outside the four constants falls to default and
        // returns null.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new CertificateViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_certficate_item, parent, false));
            case VIEW_TYPE_LOAD_MORE:
                return new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.ele_ctf_lv_bottom_loading_layout, parent, false));
            case VIEW_TYPE_MAY_APPLY_ITEM:
                return new CertificateTypeViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_all_certificate_type_item, parent, false));
            case VIEW_TYPE_TIP:
                return new CertificateTipViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_tip_layout, parent, false));
            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Data rows get the tip-adjusted index. For example, with the tip shown, adapter position
        // 1 binds mDataList index 0.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                bindCertificateViewHolder(holder, position - (mNeedShowTip ? 1 : 0));
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder bottomLoadMoreHolder = (BottomLoadMoreHolder) holder;
                bottomLoadMoreHolder.bindView(mBottomState);
                break;
            case VIEW_TYPE_MAY_APPLY_ITEM:
                bindCertificateTypeViewHolder(holder, position - (mNeedShowTip ? 1 : 0));
                break;
            case VIEW_TYPE_TIP:
                final CertificateTipViewHolder certificateTipViewHolder = (CertificateTipViewHolder) holder;
                // Closing the tip hides it at once, clears mNeedShowTip and stores the flag
                // synchronously with commit, so later adapters start without the tip.
                // notifyDataSetChanged is needed because removing the tip lowers the count and
                // shifts every position by one.
                certificateTipViewHolder.mIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certificateTipViewHolder.mRlytTip.setVisibility(View.GONE);
                        mNeedShowTip = false;
                        SharedPreferences sharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("has_showed_tip", true);
                        editor.commit();
                        notifyDataSetChanged();
                    }
                });
            // The tip case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    private void bindCertificateTypeViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CertificateTypeViewHolder certificateTypeViewHolder = (CertificateTypeViewHolder) holder;
        // Only the first three certificates are shown. subList returns a view backed by the
        // entry's list rather than a copy. A null list is passed on to the nested adapter as is.
        List<CertificateVo> certificateVoList = mDataList.get(position).getPageResultCertificateVo().getItems();
        if (certificateVoList != null && certificateVoList.size() > 3) {
            certificateVoList = certificateVoList.subList(0, 3);
        }
        // A new nested adapter and layout manager are created on every bind, so a recycled holder
        // never keeps data from a previous entry.
        CertificateTypeAdapter mCertificateTypeAdapter = new CertificateTypeAdapter(mContext);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mContext);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        certificateTypeViewHolder.mTvTypeName.setText(mContext.getString(R.string.ele_ctf_apply_certificate));
        certificateTypeViewHolder.mRvCtfType.setLayoutManager(customLinearLayoutManager);
        mCertificateTypeAdapter.setDataList(certificateVoList);
        certificateTypeViewHolder.mRvCtfType.setAdapter(mCertificateTypeAdapter);
        certificateTypeViewHolder.mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mContext.getString(R.string.ele_ctf_apply_certificate);
                // Opens the full list with the id argument "-1" and the same title as the row
                // header.
                MoreCertificateActivity.start(mContext, "-1", title);

            }
        });
    }

    private void bindCertificateViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
        // position here is already the data index, adjusted for the tip by onBindViewHolder.
        final CertificateVo certificateVo = mDataList.get(position).getCertificateVo();
        // Holders are recycled, and status 3 hides the description and shows the dates. Resetting
        // both first restores the default layout for the other statuses.
        certificateViewHolder.mLlytDateInfo.setVisibility(View.GONE);
        certificateViewHolder.mTvDescription.setVisibility(View.VISIBLE);

        // 证书logo
        Glide.with(mContext).load(FixedEbpUrl.from(certificateVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_default_5).into(certificateViewHolder.mIvCertificateLogo);

        //证书标题
        certificateViewHolder.mTvTitle.setText(certificateVo.getName());

        //证书描述
        if (TextUtils.isEmpty(certificateVo.getDescription())) {
            certificateViewHolder.mTvDescription.setText(mContext.getString(R.string.ele_ctf_no_description));
        } else {
            certificateViewHolder.mTvDescription.setText(certificateVo.getDescription());
        }

        // 证书状态/过期时间
        if (certificateVo.getStatus() == CTF_STATUS_MAY_NOT_APPLY) {
            certificateViewHolder.mTvStatus.setVisibility(View.GONE);
        } else if (certificateVo.getStatus() == CTF_STATUS_PENDING) {
            certificateViewHolder.mTvStatus.setVisibility(View.VISIBLE);
            certificateViewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_pending));
            certificateViewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_pending_bg_icon);
        } else if (certificateVo.getStatus() == CTF_STATUS_MAY_APPLY) {
            certificateViewHolder.mTvStatus.setVisibility(View.VISIBLE);
            certificateViewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_may_apply));
            certificateViewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_may_apply_bg_icon);
        } else if (certificateVo.getStatus() == CTF_STATUS_HAS_GOT) {
            certificateViewHolder.mLlytDateInfo.setVisibility(View.VISIBLE);
            certificateViewHolder.mTvDescription.setVisibility(View.GONE);
            // A missing generate time still fills the send-date template, with an empty string in
            // place of the date.
            if (certificateVo.getGenerate_time() != null) {
                certificateViewHolder.mTvSendDate.setText(mContext.getString(R.string.ele_ctf_send_date, mSimpleDateformat.format(certificateVo.getGenerate_time())));
            } else {
                certificateViewHolder.mTvSendDate.setText(mContext.getString(R.string.ele_ctf_send_date, ""));
            }

            // A missing expiry time is shown as the long-term text instead of a date.
            if (certificateVo.getExpire_time() != null) {
                certificateViewHolder.mTvEffectDate.setText(mContext.getString(R.string.ele_ctf_effect_date, mSimpleDateformat.format(certificateVo.getExpire_time())));
            } else {
                certificateViewHolder.mTvEffectDate.setText(mContext.getString(R.string.ele_ctf_effect_date, mContext.getString(R.string.ele_ctf_long_time)));
            }

            if (isShowHasGotTag) {
                certificateViewHolder.mTvStatus.setVisibility(View.VISIBLE);
                // isEnable chooses between the effective label and the invalid label, each with
                // its own background.
                if (certificateVo.isEnable()) {
                    certificateViewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_effective));
                    certificateViewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_has_got_bg_icon);
                } else {
                    certificateViewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_invalid));
                    certificateViewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_has_got_invalid_bg_icon);
                }
            } else {
                certificateViewHolder.mTvStatus.setVisibility(View.GONE);
            }
        }


        // The tap does something only when mUserId is empty. In that case it records a
        // data-collect event with the certificate id and status, then opens the detail screen. For
        // a non-empty user id the row ignores taps.
        certificateViewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mUserId)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("certificate_id", certificateVo.getId());
                    map.put("certificate_status", certificateVo.getStatus());
                    DataCollectUtil.dataCollect(mContext, "certificate_app003001", map, "1");
                    CertificateDetailActivity.start(mContext, certificateVo.getId(),true,mUserId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Entries plus one footer, plus one more while the tip shows. For example, 5 entries with
        // the tip give 7 rows. A null list gives 0 rows, with no footer.
        return mDataList == null ? 0 : mDataList.size() + 1 + (mNeedShowTip ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With the tip, the footer sits at size + 1 and data entries are read at position - 1.
        // Without it, the footer sits at size. A row is a group row only when its data type equals
        // "may_appaly" exactly.
        if (mNeedShowTip) {
            if (position == mDataList.size() + 1) {
                return VIEW_TYPE_LOAD_MORE;
            } else if (position == 0) {
                return VIEW_TYPE_TIP;
            } else if ("may_appaly".equals(mDataList.get(position - 1).getDataType())) {
                return VIEW_TYPE_MAY_APPLY_ITEM;
            } else {
                return VIEW_TYPE_ITEM;
            }
        } else {
            if (position == mDataList.size()) {
                return VIEW_TYPE_LOAD_MORE;
            } else if ("may_appaly".equals(mDataList.get(position).getDataType())) {
                return VIEW_TYPE_MAY_APPLY_ITEM;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    /**
     * Returns the last footer state set: 0 loading, 1 failed, 2 no more data, 3 hidden.
     */
    public int getLoadState() {
        return mBottomState;
    }

    /**
     * Setting the current state again does nothing. Otherwise only the last position, which is
     * always the footer, is rebound.
     */
    public void setBottomState(int state) {
        if (mBottomState == state) {
            return;
        }
        mBottomState = state;
        this.notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Footer row that shows the loading, failed, no-more-data or hidden state.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        TextView stateTv;
        ProgressBar progressBar;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);
            this.mBottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            // Every footer tap invokes the listener whatever the current state. Deciding whether
            // to load is left to the listener.
            this.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            });
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            this.stateTv = (TextView) itemView.findViewById(R.id.state);
        }

        public void bindView(int bottomState) {
            // Writes each footer bind's state to standard output.
            System.out.println("bottomState---" + bottomState);
            // The failed and no-more-data states hide the progress bar and show text only. State 3
            // uses INVISIBLE, so the footer keeps its height while blank. Any other value changes
            // nothing.
            switch (bottomState) {
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_loading);
                    break;
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_loadfail);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    }

    /**
     * 可申请/申请中证书Item ViewHolder
     */
    class CertificateViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlRoot;
        private ImageView mIvCertificateLogo;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvStatus;
        private TextView mTvSendDate;
        private TextView mTvEffectDate;
        private LinearLayout mLlytDateInfo;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            // Looks up each child view once when the holder is created. The bind methods then only
            // set their content and visibility.
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_certificate_root);
            mIvCertificateLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_certificate_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_certificate_description);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_certificate_status);
            mTvSendDate = (TextView) itemView.findViewById(R.id.tv_send_date);
            mTvEffectDate = (TextView) itemView.findViewById(R.id.tv_effect_date);
            mLlytDateInfo = (LinearLayout) itemView.findViewById(R.id.llyt_date_info);
        }
    }

    /**
     * 证书类别Item ViewHolder
     */
    class CertificateTypeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlRoot;
        private TextView mTvTypeName;
        private RecyclerView mRvCtfType;
        private TextView mTvLoadMore;

        public CertificateTypeViewHolder(View itemView) {
            super(itemView);
            // The header text is set on each bind. The nested RecyclerView gets a new layout
            // manager and adapter on every bind.
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_ctf_type_itme_root);
            mRvCtfType = (RecyclerView) itemView.findViewById(R.id.rv_ctf_type_item);
            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            mTvLoadMore = (TextView) itemView.findViewById(R.id.tv_ctf_type_load_more);
            // Gives the load-more text the Button class name for accessibility, since it acts as a
            // tappable link to the full list.
            AccessibilityUtils.changeAccessibilityType(mTvLoadMore, Button.class.getName());
        }
    }

    /**
     * Holds the tip's root layout, which the close icon hides at once before the whole list
     * refreshes.
     */
    class CertificateTipViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlytTip;
        private ImageView mIvClose;

        public CertificateTipViewHolder(View itemView) {
            super(itemView);
            mRlytTip = (RelativeLayout) itemView.findViewById(R.id.rlyt_tip);
            mIvClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }

}
