package com.nd.android.socialshare.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.bean.SocialShareMenu;

import java.util.List;

/**
 * The panel of the components' menus alone (sharing inside the app), without the outside platforms.
 */
public class MoreFragment extends ShareFragment {
    private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";

    public static MoreFragment getInstance(List<SocialShareMenu> menus, ShareObject shareObject, int panelPosition) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = arguments(menus, panelPosition);
        args.putSerializable(KEY_SHARE_OBJECT, shareObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showPlatforms() {
        mSocialGrid.setVisibility(View.GONE);
    }
}
