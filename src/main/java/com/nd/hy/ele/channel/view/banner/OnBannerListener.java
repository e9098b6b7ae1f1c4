package com.nd.hy.ele.channel.view.banner;

/** Told which picture of the banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
