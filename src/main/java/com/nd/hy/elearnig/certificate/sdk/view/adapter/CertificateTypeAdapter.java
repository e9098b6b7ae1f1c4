/*
 * RecyclerView adapter for the horizontal certificate strip inside each category row. Each cell's
 * title width and logo width are set to one third of the screen width after subtracting 40
 * converted through dpToPx, so about three cells fit side by side. Tapping a cell reports the
 * certificate id and status, then opens the certificate detail screen. The list is supplied
 * through setDataList before the adapter is attached.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.MixedUtils;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.HashMap;
import java.util.List;

public class CertificateTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Context mContext;

    private List<CertificateVo> dataList;

    private LayoutInflater mLayoutInflater;



    public CertificateTypeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the list as given without notifying, so set it before attaching the adapter to a
     * RecyclerView.
     */
    public void setDataList(List<CertificateVo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CertificateTypeItemViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_certificate_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CertificateTypeItemViewHolder certificateTypeItemViewHolder = (CertificateTypeItemViewHolder) holder;
        // 设置宽
        int[] wh = MixedUtils.getScreenDimention(mContext);
        // Example: if the first entry of getScreenDimention is 1080 and dpToPx returns 120 for 40,
        // then (1080 - 120) / 3 gives 320 pixels per cell.
        certificateTypeItemViewHolder.tvTitle.setWidth( (int)((wh[0] - MixedUtils.dpToPx(mContext, 40.0F))/3.0));
        // The logo gets the same computed width as the title, so the image and text line up.
        resetSize((int)((wh[0] - MixedUtils.dpToPx(mContext, 40.0F))/3.0), certificateTypeItemViewHolder.ivLogo);

        Glide.with(mContext).load(FixedEbpUrl.from(dataList.get(position).getPhotoUrl())).placeholder(R.drawable.ele_ctf_default_5).into(certificateTypeItemViewHolder.ivLogo);
        certificateTypeItemViewHolder.tvTitle.setText(dataList.get(position).getName());
        certificateTypeItemViewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw HashMap carries the certificate id and status with the click report.
                HashMap data = new HashMap<>();
                data.put("certificate_id", dataList.get(position).getId());
                data.put("certificate_status", dataList.get(position).getStatus());
                //证书点击数据上报
                DataCollectUtil.dataCollect(mContext, "certificate_app003001", data, "1");
                CertificateDetailActivity.start(mContext, dataList.get(position).getId(),true,"");
            }
        });
    }


    class CertificateTypeItemViewHolder extends  RecyclerView.ViewHolder {

        private ImageView ivLogo;
        private TextView tvTitle;
        private LinearLayout llRoot;

        public CertificateTypeItemViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_type_root);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_type_item_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_certificate_type_item_title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means an empty strip, with no crash.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A width of zero or less leaves the view's layout params unchanged.
     */
    public void resetSize(int w, View view){
        if(w>0){
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = w;
            view.setLayoutParams(params);
        }
    }

}
