/*
 * Binds one selectable person row: avatar, name and a position line built from a string template.
 * A click reports the row's current adapter position and the person to the listener passed in at
 * construction.
 */
package com.nd.brametra.affairselect.view.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.affairselect.R;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * Binder for AffairSelectPerson items. It is created with a Context, which it needs to read the
 * string resources used on bind.
 */
public class SelectPersonItemBinder extends ItemViewBinder<AffairSelectPerson
        , SelectPersonItemBinder.ViewHolder> {
    private OnItemListener listener;
    private Context mContext;

    public SelectPersonItemBinder(Context context, OnItemListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.affair_select_person_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final AffairSelectPerson item) {
        //head
        AvatarLoaderUtil.displayAvatar(item.getUcId(), holder.avatar, null);
        //name
        holder.userName.setText(item.getUserName());
        //position
        String position;
        // The template is filled with the no-position text. This fallback is used whenever the
        // person has no child entry.
        String defPosition = String.format(mContext.getString(R.string.affair_select_position_person),
                mContext.getString(R.string.affair_select_person_no_position));
        // With parent name "Sales" and name "Lead", "Sales-Lead" is placed into the template. The
        // parent name is not checked for emptiness here, unlike the transfer adapter.
        if (item.getAffairChild() != null) {
            position = String.format(mContext.getString(R.string.affair_select_position_person),
                    item.getAffairChild().getParentName() + "-" + item.getAffairChild().getName());
        } else {
            position = defPosition;
        }
        holder.position.setText(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it reflects moves since binding. It
                    // can be RecyclerView.NO_POSITION if the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Caches the three child views found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView userName;
        private TextView position;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.user_circle);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            position = (TextView) itemView.findViewById(R.id.position);
        }
    }

    /**
     * Receives the clicked position and the person bound to that row.
     */
    public interface OnItemListener {
        void onItemClick(int position, AffairSelectPerson person);
    }
}
