package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An icon of an icon plate: its name and picture (each shown or not, styled by the plate's display type) and its
 * width (a fixed share of the screen in a scrolling row).
 */
public abstract class AbsRefactorIconViewHolder extends RecyclerView.ViewHolder {

    public AbsRefactorIconViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setName(boolean isShow, CharSequence text, int rootItemExtra);

    public abstract void setIcon(boolean isShow, String iconUrl, int rootItemExtra);

    public abstract void setLayoutParams(boolean isShow);
}
