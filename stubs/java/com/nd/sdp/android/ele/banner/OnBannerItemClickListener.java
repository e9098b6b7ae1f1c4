// Stand-in for the maker's banner library (com.nd.sdp.android.ele.banner): told which banner was tapped.
package com.nd.sdp.android.ele.banner;

public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
