/*
 * Defines the contract for file-list adapters: a shared view holder that binds an entry's name and
 * an edit-mode selection marker, a click callback interface, and a factory method for holders.
 * Adapters create holders and hand them a DentryClickAndLongClick. On each bind they call
 * setDentryPosition and setNetDiskDentry. Taps flow from the holder's item view back to the
 * listener along with the holder, from which the listener reads the bound entry and position.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.smartcan.appfactory.AppFactory;

public interface IFileAdapter {
    /**
     * Base holder; subclasses supply setTransmitDentry to show transfer state. Views are looked up
     * once in the constructor, so layouts need the name and icon ids; the selection view is
     * optional and may be null.
     */
    public static abstract class DentryViewHolder extends RecyclerView.ViewHolder {
        protected final TextView mTvName;
        protected final ImageView mIvIcon;
        protected final View mVSelected;
        protected NetDiskDentry mDentry;
        /**
         * Stays -1 until an adapter calls setDentryPosition.
         */
        protected int mPosition = -1;

        public DentryViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mVSelected = itemView.findViewById(R.id.v_selected);
        }

        /**
         * Only the name is drawn here; the selection marker is refreshed from the two flags and
         * the icon is left to subclasses.
         */
        public void setNetDiskDentry(NetDiskDentry netDiskDentry, boolean editMode, boolean selected) {
            mDentry = netDiskDentry;

            mTvName.setText(netDiskDentry.getName());
            notifyVSelected(editMode, selected);
        }

        public abstract void setTransmitDentry(TransmitDentry transmitDentry);

        public void setDentryPosition(int position) {
            mPosition = position;
        }

        public int getDetryPosition() {
            return mPosition;
        }

        /**
         * The marker is visible only in edit mode. There it also gets a spoken selected or
         * not-selected description and a hover-enter accessibility event, so screen readers
         * announce the change. The selected flag is applied in both modes. Holders whose layout
         * lacks the marker skip all of this.
         */
        public void notifyVSelected(boolean editMode, boolean selected) {
            if (mVSelected != null) {
                mVSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
                if (editMode) {
                    String selectStr = selected ?
                            AppFactory.instance().getApfConfig().getContext().getString(R.string.netdisk_talkback_selected) :
                            AppFactory.instance().getApfConfig().getContext().getString(R.string.netdisk_talkback_no_select);

                    mVSelected.setContentDescription(selectStr);
                    mVSelected.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                mVSelected.setSelected(selected);
            }
        }

        public NetDiskDentry getNetDiskDentry() {
            return mDentry;
        }

        /**
         * Both listeners pass this holder along, so the callee reads entry and position from it;
         * the long-click result from the listener decides whether the press is consumed.
         */
        public void setDentryClickAndLongClick(DentryClickAndLongClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHolderClick(v, DentryViewHolder.this);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onHolderLongClick(v, DentryViewHolder.this);
                }
            });
        }
    }

    public interface DentryClickAndLongClick {
        public void onHolderClick(View v, DentryViewHolder holder);

        public boolean onHolderLongClick(View v, DentryViewHolder holder);
    }

    public DentryViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
