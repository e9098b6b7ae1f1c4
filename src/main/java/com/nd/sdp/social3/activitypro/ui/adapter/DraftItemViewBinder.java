/*
 * Binds draft note rows. Each row hands its display to MyActItemBaseView through setDraft and
 * routes edit, delete and row clicks to a single DraftItemClickListener. The click lambdas are
 * reattached on every bind and capture the Note being bound, so a recycled row reports the note it
 * currently shows.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.conference.entity.Note;

/**
 * 草稿RecyclerView Item适配器
 */
public class DraftItemViewBinder extends ItemViewBinder<Note, DraftItemViewBinder.ActListItemViewHolder> {
    private Context mContext;
    /**
     * Optional: while null, each click in the row is ignored. It is read at click time, so a
     * listener set after binding still receives clicks.
     */
    private DraftItemClickListener mActBtnClickListener;

    public DraftItemViewBinder() {
        super();
    }

    public interface DraftItemClickListener {
        void onDeleteDraft(Note model);
        void onEditDraft(Note model);
        void onItemClick(Note model);
    }

    public void setActBtnClickListener(DraftItemClickListener listener) {
        mActBtnClickListener = listener;
    }

    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvEditDraft;
        TextView tvDeleteDraft;
        MyActItemBaseView itemBaseView;

        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvEditDraft = (TextView) itemView.findViewById(R.id.tv_list_item_edit);
            tvDeleteDraft = (TextView) itemView.findViewById(R.id.tv_list_item_delete);
            itemBaseView = (MyActItemBaseView) itemView.findViewById(R.id.item_base);
        }

    }


    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        View itemView = inflater.inflate(R.layout.act_item_draft, parent, false);
        return new ActListItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull Note model) {
        // Delete and edit only report the note to the listener; removing or opening the draft is
        // left to it.
        holder.tvDeleteDraft.setOnClickListener(view -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onDeleteDraft(model);
            }
        });
        holder.tvEditDraft.setOnClickListener(view -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onEditDraft(model);
            }
        });

        MyActItemBaseView base = holder.itemBaseView;
        // All other row content is filled by the base view from the note.
        base.setDraft(model);
        holder.itemView.setOnClickListener((v)->{
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onItemClick(model);
            }
        });
    }
}
