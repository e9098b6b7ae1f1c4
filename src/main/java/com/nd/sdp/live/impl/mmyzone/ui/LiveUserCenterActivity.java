package com.nd.sdp.live.impl.mmyzone.ui;

import android.os.Bundle;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.fragment.SmartAppointListFragment;

/**
 * The user's own corner of the live component: the broadcasts that the user subscribed to.
 */
public class LiveUserCenterActivity extends BaseFragmentActivity {
    @Override
    public String getThisActivityName() {
        return "LiveUserCenterActivity";
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_fragment_part_container;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.live_part_container, SmartAppointListFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }
}
