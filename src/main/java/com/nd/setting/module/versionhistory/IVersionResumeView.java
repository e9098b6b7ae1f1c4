package com.nd.setting.module.versionhistory;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

/**
 * The version history page as its presenter drives it.
 */
public interface IVersionResumeView {
    Context onGetContext();

    void onVersionListGot(List<VersionBean> versionBeanList);

    void onLoadingBegan();

    void onLoadingCompleted();

    void onDataEmpty();

    void onDataNotEmpty();

    void onNoMoreData();
}
