/*
 * Lists CommonVo courses in a RecyclerView, each row showing the object name and a cover image
 * loaded through Glide. The adapter keeps the list passed to the constructor as it is, and a null
 * list gives zero rows. Row clicks report the adapter position to an OnItemClickListener, which is
 * attached while each view holder is built.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.listener.OnItemClickListener;
import com.nd.hy.elearnig.certificate.sdk.module.CommonVo;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class CerConditionCourseAdapter extends RecyclerView.Adapter<CerConditionCourseAdapter.CourseViewHolder> {

    private Context mContext;
    private List<CommonVo> mData;
    private OnItemClickListener mOnItemClickListener;

    public CerConditionCourseAdapter(Context mContext, List<CommonVo> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Must be called before rows are created, because holders built earlier never get a click
     * handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_ctf_list_item_course, parent, false);

        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        CommonVo vo = mData.get(position);
        holder.tvName.setText(vo.getObjectName());
        // The cover URL passes through FixedEbpUrl before loading, and the default image shows
        // both while loading and when loading fails.
        Glide.with(mContext).load(FixedEbpUrl.from(vo.getCoverUrl()))
                .error(R.drawable.ele_ctf_default_2)
                .placeholder(R.drawable.ele_ctf_default_2)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName;
        private ImageView imageView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            // The listener is checked once, here at holder creation; a null listener leaves the
            // row not clickable.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so it follows the row's
                        // current position rather than its position when bound.
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
