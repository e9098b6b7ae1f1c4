/*
 * Shows certificate thumbnails in a RecyclerView, with one row marked as selected and a status
 * badge on each row. mIndex holds the selected position. setIndex sets it from outside, a row
 * click sets it to that row before telling the listener, and onBindViewHolder shows the stroke
 * frame only on that row. A click does not rebind rows itself, so the caller must refresh the
 * adapter for the frame to move.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.listener.OnItemClickListener;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class CertificateListAdapter extends RecyclerView.Adapter<CertificateListAdapter.CertificateViewHolder>{

    private List<CertificateMini> mData;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CertificateListAdapter(Context context, List<CertificateMini> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public CertificateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele_ctf_list_item_certificate, parent,false);
        return new CertificateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CertificateViewHolder holder, int position) {
        CertificateMini cert = mData.get(position);

        Glide.with(context).load(FixedEbpUrl.from(cert.url))
                .placeholder(R.drawable.ele_ctf_default_5)
                .error(R.drawable.ele_ctf_default_5)
                .into(holder.iv);
        // Clamps the selection to the last row; for example, 3 items with mIndex 5 gives 2.
        if(mIndex > getItemCount() - 1) {
            mIndex = getItemCount()-1;
        }

        // The stroke frame marks the selected row, and every other row hides it.
        holder.flStroke.setVisibility(position == mIndex ? View.VISIBLE : View.GONE);

        // Status codes map to drawable levels: -1 to 1, 0 and 1 to 0, 2 to 3, and 3 to 2, so a
        // single level-list image picks the badge. A null status hides the badge.
        if (cert.status != null) {
            switch (cert.status) {
                case -1:
                    holder.ivStatus.setImageLevel(1);
                    break;
                case 0:
                case 1:
                    holder.ivStatus.setImageLevel(0);
                    break;
                case 2:
                    holder.ivStatus.setImageLevel(3);
                    break;
                case 3:
                    holder.ivStatus.setImageLevel(2);
                    break;
            }
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class CertificateViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private ImageView ivStatus;
        private FrameLayout flStroke;
        public CertificateViewHolder(final View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.imageView);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            flStroke = (FrameLayout) itemView.findViewById(R.id.fl_stroke);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener runs, and the listener gets that
                    // same position.
                    mIndex = getAdapterPosition();
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, mIndex);
                    }
                }
            });

        }
    }

    /**
     * Starts at 0, so the first row is selected until setIndex or a click changes it.
     */
    private int mIndex;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }
}
