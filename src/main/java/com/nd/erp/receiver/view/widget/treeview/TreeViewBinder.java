/*
 * Base for each row type of the tree: subclasses give the layout id through LayoutItemType, build
 * a holder from an inflated row and fill that holder from a TreeNode.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract void bindView(VH holder, int position, TreeNode node);

    public abstract VH provideViewHolder(View itemView);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns the child typed as the caller's target, so holders need no cast.
         */
        protected <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }

    }
}
