/*
 * RecyclerView adapter for the all-certificates screen. Each certificate category is a row with
 * its own horizontal RecyclerView of certificates, and one extra footer row follows the
 * categories. The footer shows load progress, a failure message, "no more data" or nothing,
 * depending on mBottomState. Clicking the footer calls the registered load-more callback. Clicking
 * a row's "more" text opens MoreCertificateActivity for that category. A category whose id is "-1"
 * uses the apply-certificate title both in the row and in the screen it opens.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MoreCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;

import java.util.List;

public class AllCertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view-type values are returned by getItemViewType and dispatched in
     * onCreateViewHolder and onBindViewHolder.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private Context mContext;
    private List<CertificateTypeVo> mDataList;
    /**
     * Invoked from the footer's click listener, so it must be set before the footer can be tapped.
     */
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;


    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setmDataList(List<CertificateTypeVo> mDataList) {
        this.mDataList = mDataList;
    }

    public AllCertificateAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    // 底部加载更多
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView stateTv;
        LinearLayout mBottomView;

        public BottomLoadMoreHolder(View bottomView) {
            super(bottomView);
            mBottomView = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) bottomView.findViewById(R.id.loading_processbar);
            stateTv = (TextView) bottomView.findViewById(R.id.state);
        }

        /**
         * Footer states: 0 shows spinner and loading text, 1 shows load-failed text, 2 shows
         * no-more-data text, and 3 hides everything. INVISIBLE keeps the footer's space. Any other
         * value leaves the views as they were.
         */
        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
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
                    break;
            }
        }

    }


    private LayoutInflater mLayoutInflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new CertificateTypeViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_all_certificate_type_item, parent, false));
            case VIEW_TYPE_LOAD_MORE:
                return new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.ele_ctf_lv_bottom_loading_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                bindCertificateTypeViewHolder(holder, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                ((BottomLoadMoreHolder)holder).bindView(mBottomState);
                break;

        }
    }

    /**
     * A new child adapter and a horizontal layout manager are created on every bind, so a recycled
     * row never shows the previous category's certificates.
     */
    private void bindCertificateTypeViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CertificateTypeViewHolder certificateTypeViewHolder = (CertificateTypeViewHolder) holder;
        List<CertificateVo> list = mDataList.get(position).getCertificates();
        //证书的adapter
        final CertificateTypeAdapter certificateTypeAdapter = new CertificateTypeAdapter(mContext);
        //证书类型的LinearLayoutManager
        CustomLinearLayoutManager mLinearLayoutManager = new CustomLinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        // id 为 -1 时显示申请证书的标题
        if ("-1".equals(mDataList.get(position).getId())) {
            certificateTypeViewHolder.mTvTypeName.setText(mContext.getString(R.string.ele_ctf_apply_certificate));
        } else {
            certificateTypeViewHolder.mTvTypeName.setText(mDataList.get(position).getName());
        }
        certificateTypeViewHolder.mRvCtfType.setLayoutManager(mLinearLayoutManager);
        certificateTypeAdapter.setDataList(list);
        certificateTypeViewHolder.mRvCtfType.setAdapter(certificateTypeAdapter);

        // The listener recomputes the title at click time using the same "-1" rule as the row
        // header.
        certificateTypeViewHolder.mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "";
                if ("-1".equals(mDataList.get(position).getId())){
                    title = mContext.getString(R.string.ele_ctf_apply_certificate);
                }else {
                    title = mDataList.get(position).getName();
                }
                MoreCertificateActivity.start(mContext,mDataList.get(position).getId(),title);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer. With 3 categories, positions 0 to 2
        // are rows and position 3 is the footer.
        if (position == mDataList.size())
            return VIEW_TYPE_LOAD_MORE;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // 加一，是为了显示加载布局的时候显示一个item
        int count = 0;
        // With no list there are zero items, so the footer is not shown either.
        if (mDataList == null) {
            count = 0;

        } else {
            count = mDataList.size() + 1;
        }
        return count;
    }

    /**
     * Holds one category row: its title, the horizontal certificate list and the "more" link.
     */
    class CertificateTypeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRvCtfType;
        private RelativeLayout mRlRoot;
        private TextView mTvTypeName;

        private TextView mTvLoadMore;

        public CertificateTypeViewHolder(View itemView) {
            super(itemView);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_ctf_type_itme_root);
            mRvCtfType = (RecyclerView) itemView.findViewById(R.id.rv_ctf_type_item);
            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            mTvLoadMore = (TextView) itemView.findViewById(R.id.tv_ctf_type_load_more);
            // Makes accessibility services announce the "more" text as a button.
            AccessibilityUtils.changeAccessibilityType(mTvLoadMore, Button.class.getName());

        }
    }


    /**
     * Starts at 3, so the footer is hidden until a state is set.
     */
    private int mBottomState = 3;

    public int getLoadState() {
        return mBottomState;
    }

    /**
     * Redraws only when the state actually changes, and only the last item, which is the footer.
     * With 3 categories, getItemCount is 4, so item 3 is refreshed.
     */
    public void setBottomState(int mBottomState) {
        if (this.mBottomState != mBottomState) {
            this.mBottomState = mBottomState;
            notifyItemChanged(getItemCount() - 1);
        }
    }


}
