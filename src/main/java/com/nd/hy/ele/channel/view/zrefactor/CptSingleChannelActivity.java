/*
 * Single-channel screen hosting a CptChannelFragmet created with newInstance(true). The static
 * start helpers pack launch parameters into the intent extras under the keys the screen reads
 * back.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.sdp.channel.views.plate.activity.BaseSingleFragmentActivity;

/**
 * @Description 综合_单频道页(新)
 */
public class CptSingleChannelActivity extends BaseSingleFragmentActivity<CptChannelFragmet> {

    @Override
    protected CptChannelFragmet onCreateFragment() {
        return CptChannelFragmet.newInstance(true);
    }


    /**
     * The boolean flags are stored as the strings "true" or "false". sort is parsed to an int with
     * -1 as the fallback, and single_page is always true.
     */
    public static void start(Context context, String title, String channelId, String libraryId, boolean resourceMode, boolean isShowToolBar, String isShowBackBtn
            , String sort, String tagId,
                             String uiType,String sdpOrgId, String siteCode) {
        Intent intent = new Intent(context, CptSingleChannelActivity.class);
        // An Activity cannot be started from a non-Activity context such as an application context
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("channel_id", channelId);
        bundle.putSerializable("toolbar", "" + isShowToolBar);
        bundle.putSerializable("library_id", libraryId);
        bundle.putSerializable("resourceMode", "" + resourceMode);
        bundle.putSerializable("key_sort_status", StringUtil.parseStringToInt(sort, -1));
        bundle.putSerializable("single_page", true);
        bundle.putSerializable("tag_id", tagId);
        bundle.putSerializable("show_back_btn", isShowBackBtn);
        bundle.putSerializable("ui_type", uiType);
        bundle.putSerializable("sdp_org_id", sdpOrgId);
        bundle.putSerializable("site_code", siteCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This minimal launch sets only the channel id, single_page and a toolbar value of "true";
     * title, sort and site code are left out of the extras.
     */
    public static void start(Context context, String channelId) {
        Intent intent = new Intent(context, CptSingleChannelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_id", channelId);
        bundle.putSerializable("single_page", true);
        bundle.putSerializable("toolbar", "true");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
