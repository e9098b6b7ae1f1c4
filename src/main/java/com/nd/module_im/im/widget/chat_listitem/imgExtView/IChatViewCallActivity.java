package com.nd.module_im.im.widget.chat_listitem.imgExtView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat page as its message items see it: the list that holds them.
 */
public interface IChatViewCallActivity {
    RecyclerView getRecyclerView();
}
