/*
 * Opens a single-page channel list. start packs its arguments into intent extras and launches this
 * activity, whose hosted fragment is a PlateListFragment created in single-page mode.
 */
package com.nd.sdp.channel.views.plate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.sdp.channel.views.plate.fragment.PlateListFragment;

/**
 * 资源跳转单一页面模式 容器
 * 使用SpannerUI组件 进行个性化扩展时 进行页面设置
 */
public class SingleChannelActivity extends BaseSingleFragmentActivity<PlateListFragment>{


    @Override
    protected PlateListFragment onCreateFragment() {
        return PlateListFragment.newInstance(true);
    }

    public static void start(Context context, String title, String channelId, String libraryId,
                             boolean resourceMode, boolean toolbar, String showBackBtn, String sortStatus, String tagId, String uiType,
                             String sdpOrgId, String siteCode) {
        Intent starter = new Intent(context, SingleChannelActivity.class);
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if(!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("channel_id", channelId);
        // toolbar and resourceMode are stored as the strings "true" or "false", not booleans, so
        // whoever reads them must read strings.
        bundle.putSerializable("toolbar", "" + toolbar);
        bundle.putSerializable("library_id", libraryId);
        bundle.putSerializable("resourceMode", resourceMode + "");
        // sortStatus is parsed to an int with -1 passed as the default; e.g. "2" is stored as 2.
        bundle.putSerializable("key_sort_status", StringUtil.parseStringToInt(sortStatus, -1));
        // single_page is always true here, marking every launch through start as single-page mode.
        bundle.putSerializable("single_page", true);
        bundle.putSerializable("tag_id", tagId);
        bundle.putSerializable("show_back_btn", showBackBtn);
        bundle.putSerializable("ui_type", uiType);
        bundle.putSerializable("sdp_org_id", sdpOrgId);
        bundle.putSerializable("site_code", siteCode);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }
}
