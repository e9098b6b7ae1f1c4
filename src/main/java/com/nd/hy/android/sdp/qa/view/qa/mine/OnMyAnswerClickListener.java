/*
 * Receives taps on an answer item, and like taps with its position.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;

public interface OnMyAnswerClickListener {

    void onItemClick(MyAnswerItem item);

    void onLikeClick(int position, MyAnswerItem item);
}
