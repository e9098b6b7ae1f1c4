/*
 * Binds activity entities to collection list rows: the status view and base item view show the
 * entity, and row taps and delete taps go to the single listener set by the host.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

public class CollectionActItemViewBinder
        extends ItemViewBinder<ActivityEntity, CollectionActItemViewBinder.ActListItemViewHolder> {

    /**
     * Optional: while null, both taps do nothing. It is read at click time, so setting it after
     * binding still takes effect.
     */
    private CollectionItemClickListener mActBtnClickListener;

    @Override
    protected ActListItemViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_collection, parent, false));
    }

    public void setActBtnClickListener(CollectionItemClickListener l) {
        mActBtnClickListener = l;
    }

    /**
     * Each handler captures the model from this bind, so a recycled row reports the entity last
     * bound to it. Delete passes only the entity's id, while a row tap passes the whole entity.
     */
    @Override
    protected void onBindViewHolder(final ActListItemViewHolder holder, final ActivityEntity model) {
        holder.tvDelete.setOnClickListener(v -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onDeleteCollection(model.getId());
            }
        });

        holder.tvStatus.setStatus(model.getActStatus());

        holder.itemBaseView.setActivityEntity(model);

        holder.itemView.setOnClickListener(v -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onItemClick(model);
            }
        });
    }

    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        StatusView tvStatus;
        TextView tvDelete;
        MyActItemBaseView itemBaseView;

        ActListItemViewHolder(final View itemView) {
            super(itemView);
            tvStatus = (StatusView) itemView.findViewById(R.id.tv_list_item_status);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_list_item_delete);
            itemBaseView = (MyActItemBaseView) itemView.findViewById(R.id.item_base);
        }
    }

    /**
     * Callbacks for the two actions a collection row offers.
     */
    public interface CollectionItemClickListener {

        void onDeleteCollection(String id);

        void onItemClick(ActivityEntity item);
    }
}
