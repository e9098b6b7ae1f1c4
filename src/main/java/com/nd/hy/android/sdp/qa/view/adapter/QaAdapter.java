/*
 * Shows a list of strings, one text row each, in a RecyclerView and forwards row clicks to an
 * optional listener. The constructor copies the given list into a new ArrayList, so a null list
 * throws NullPointerException there. The click listener is attached when a holder is built, so it
 * must be set before rows are created.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends RecyclerView.Adapter<QaAdapter.QaViewHolder> {

    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    public QaAdapter(List<String> mDatas) {
        this.mDatas = new ArrayList<String>(mDatas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 显示每一个item的布局
        View layout = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout
                .ele_qa_list_item_module,parent,false);
        // 得到这个布局对象，直接new ViewHolder,将布局对象传入构造器
        QaViewHolder qaViewHolder = new QaViewHolder(layout);
        return qaViewHolder;
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        holder.tvObjectName.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class QaViewHolder extends RecyclerView.ViewHolder{

        private TextView tvObjectName;

        public QaViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            // Holders built while no listener is set stay unclickable even if one is set later.
            if (onItemClickListener != null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v,getAdapterPosition());
                    }
                });
            }
        }

        private void findView(View itemView) {
            tvObjectName = (TextView)itemView.findViewById(R.id.tv_object_name);
        }
    }
}
