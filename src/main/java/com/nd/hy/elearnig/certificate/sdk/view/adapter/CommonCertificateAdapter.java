/*
 * Feeds a RecyclerView with a list of certificates followed by one extra footer row whose look
 * follows a numeric bottom state. Callers pass in the list with setmDataList, a footer click
 * listener with setiOnBottomLoadMoreClick, and change the footer through setBottomState, which
 * rebinds only the last row. Each certificate row shows an image loaded through Glide, a title,
 * the description or a fallback string, and a status tag chosen from the item's status code.
 * Tapping a row records a data-collection event and then opens the detail screen for that
 * certificate id.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.HashMap;
import java.util.List;

public class CommonCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private List<CertificateVo> mDataList;
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;
    /**
     * Status codes compared against CertificateVo.getStatus(); a value outside 0 to 3 matches no
     * branch in bindCertificateViewHolder and leaves the status view as it was last bound.
     */
    private static final int CTF_STATUS_MAY_NOT_APPLY = 0;
    private static final int CTF_STATUS_PENDING = 1;
    private static final int CTF_STATUS_MAY_APPLY = 2;
    private static final int CTF_STATUS_HAS_GOT = 3;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Footer state read by BottomLoadMoreHolder.bindView: 0 loading, 1 failed, 2 no more data, 3
     * hidden. It starts at 3, so the footer is invisible until a caller sets another state.
     */
    private int mBottomState = 3;

    /**
     * 是否显示已获得标签
     *
     * @param showHasGotTag
     */
    public void setShowHasGotTag(boolean showHasGotTag) {
        // Only affects rows with status 3, and rows already on screen keep their tag until they
        // are bound again.
        isShowHasGotTag = showHasGotTag;
    }

    private boolean isShowHasGotTag = true;


    public CommonCertificateAdapter(Context context) {
        mContext = context;
        // The inflater is built once from the same context that row binding later uses for
        // strings, Glide and starting the detail activity.
        mLayoutInflater = LayoutInflater.from(context);
    }


    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    public void setmDataList(List<CertificateVo> mDataList) {
        // Stores the list reference as given without notifying the adapter, so a refresh has to be
        // triggered separately after setting or changing it.
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than the two defined codes, and
        // getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.ele_ctf_lv_bottom_loading_layout, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                holder = new CertificateViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_certficate_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type rather than on position, so the footer at index
        // mDataList.size() never reaches the list lookup in bindCertificateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOAD_MORE:
                ((BottomLoadMoreHolder) holder).bindView(mBottomState);
                break;
            case VIEW_TYPE_ITEM:
                bindCertificateViewHolder(holder, position);
                break;

        }

    }

    /**
     * 数据绑定
     *
     * @param holder
     * @param position
     */
    private void bindCertificateViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertificateViewHolder viewHolder = (CertificateViewHolder) holder;
        // The position is always below mDataList.size() here, because getItemViewType gives the
        // item type only to those positions.
        final CertificateVo certificateVo = mDataList.get(position);

        // The photo URL goes through FixedEbpUrl.from before Glide loads it, and the placeholder
        // drawable shows until the image arrives.
        Glide.with(mContext).load(FixedEbpUrl.from(certificateVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_default_5).into(viewHolder.mIvCertificateLogo);
        viewHolder.mTvTitle.setText(certificateVo.getName());
        if (TextUtils.isEmpty(certificateVo.getDescription())) {
            viewHolder.mTvDescription.setText(mContext.getString(R.string.ele_ctf_no_description));
        } else {
            viewHolder.mTvDescription.setText(certificateVo.getDescription());
        }
        // Every status branch sets visibility explicitly because holders are recycled: a view that
        // showed a tag for one certificate must be hidden again when it is rebound to a status-0
        // row.
        if (certificateVo.getStatus() == CTF_STATUS_MAY_NOT_APPLY) {
            viewHolder.mTvStatus.setVisibility(View.GONE);
        } else if (certificateVo.getStatus() == CTF_STATUS_PENDING) {
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_pending));
            viewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_pending_bg_icon);
        } else if (certificateVo.getStatus() == CTF_STATUS_MAY_APPLY) {
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_may_apply));
            viewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_may_apply_bg_icon);
        } else if (certificateVo.getStatus() == CTF_STATUS_HAS_GOT) {
            // With the has-got tag switched off, status 3 rows look the same as status 0 rows.
            if (isShowHasGotTag) {
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getString(R.string.ele_ctf_has_got));
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.ele_ctf_has_got_bg_icon);
            } else {
                viewHolder.mTvStatus.setVisibility(View.GONE);
            }
        }

        //item点击
        viewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据收集：证书详情页入口
                HashMap<String, Object> commonMap = new HashMap<>();
                commonMap.put("certificate_id", certificateVo.getId());
                commonMap.put("certificate_status", certificateVo.getStatus());
                // The event is logged before the detail screen starts, with the certificate id and
                // status as its parameters.
                DataCollectUtil.dataCollect(mContext, "certificate_app003001", commonMap, "1");
                CertificateDetailActivity.start(mContext, certificateVo.getId(),true,"");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer. A non-null list gives one extra row for the
        // footer, so an empty list still shows a single footer row. Example: 5 certificates give 6
        // rows, with positions 0 to 4 as items and position 5 as the footer.
        if (this.mDataList == null) {
            return 0;
        } else {
            return this.mDataList.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The footer position equals the list size, the index just past the last certificate.
        if (position == mDataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return VIEW_TYPE_ITEM;
    }


    class CertificateViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlRoot;
        private ImageView mIvCertificateLogo;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvStatus;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_certificate_root);
            mIvCertificateLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_certificate_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_certificate_description);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_certificate_status);
        }
    }

    /**
     * Returns the last value accepted by setBottomState, or 3 before any call.
     */
    public int getLoadState() {
        return mBottomState;
    }

    public void setBottomState(int loadState) {
        // Setting the same state again returns early and does not rebind the footer.
        if (this.mBottomState == loadState) {
            return;
        }
        this.mBottomState = loadState;
        // getItemCount() - 1 is the footer index; for a list of 5 certificates that is position 5.
        notifyItemChanged(getItemCount() - 1);
    }

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {


        LinearLayout mBottomView;
        TextView stateTv;
        ProgressBar progressBar;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);

            mBottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            // Any tap on the footer, whatever the current state, is forwarded to the listener
            // given to setiOnBottomLoadMoreClick.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateTv = (TextView) itemView.findViewById(R.id.state);
        }

        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            // States outside 0 to 3 match no case and leave the footer views as they were last
            // bound.
            switch (bottomState) {
                // loading
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_loading);
                    break;
                // load failed
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_loadfail);
                    break;
                // no more data
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_ctf_listview_no_more_data);
                    break;
                // hidden
                case 3:
                    // INVISIBLE rather than GONE on the outer layout keeps the footer's space in
                    // the list while hiding its content.
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
