package com.nd.hy.ele.channel.view.main;

import com.nd.hy.ele.channel.module.Category;
import com.nd.hy.ele.channel.module.DataSessionBase;

import java.util.List;

/**
 * A channel's settings that a row of the channel's list carries with its data (DataSessionBase): whether the row
 * keeps the page's background (no background of its own), shows a space above its icons, how its banner sits, the
 * kind of page it is on and the app categories that an app plate pages through.
 */
public class ChannelConfig {
    public boolean isHeadBgTransparentBg;
    public boolean isVisibleSpace;
    public DataSessionBase.BannerIamgeType imageType;
    public DataSessionBase.pageType pageType;
    public List<Category> mCategoryList;
}
