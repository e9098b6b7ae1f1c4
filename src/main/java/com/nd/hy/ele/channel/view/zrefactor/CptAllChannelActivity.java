package com.nd.hy.ele.channel.view.zrefactor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nd.sdp.channel.views.plate.activity.BaseSingleFragmentActivity;

/** The channel space as a page of its own: the channels of the role as tabs, each tab a channel's plates. */
public class CptAllChannelActivity extends BaseSingleFragmentActivity<Fragment> {
    private static final String ROLE_TAG = "role_tag";
    private static final String UI_TYPE = "ui_type";

    public static void start(Context context, String roleTag, String uiType) {
        Intent starter = new Intent(context, CptAllChannelActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(ROLE_TAG, roleTag);
        starter.putExtra(UI_TYPE, uiType);
        context.startActivity(starter);
    }

    @Override
    protected Fragment onCreateFragment() {
        return CptAbsAllChannelFragmet.newInstance(getIntent().getStringExtra(ROLE_TAG), getIntent().getStringExtra(UI_TYPE));
    }
}
