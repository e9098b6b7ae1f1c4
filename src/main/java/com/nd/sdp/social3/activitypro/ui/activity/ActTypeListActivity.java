/*
 * Hosts the activity type list fragment under a toolbar. It passes the fragment the business
 * context, optional tabs and a location parameter map taken from the launching intent. On
 * recreation it reuses the fragment already attached under LIST_FRAGMENT_TAG and only sets its
 * location map again; otherwise it creates and adds a new fragment.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.fragment.ActTypeListFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动类型列表
 */
public class ActTypeListActivity extends BasicActivity {

    private static final String INTENT_PARAM_LOCATION_PARAM = "key_location_param";
    private static final String LIST_FRAGMENT_TAG = "ActTypeListFragment";



    /**
     * The tabs extra is left out when tabs is null or empty, so getTabsParam then returns null.
     */
    public static void start(Context context, HashMap<String,String> locationParam, String bizContextId, ArrayList<ExtActTab> tabs){
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARAM_LOCATION_PARAM, locationParam);
        intent.putExtra("bizContextId", bizContextId);
        if (tabs != null && !tabs.isEmpty()) {
            intent.putExtra("tabs", tabs);
        }
        intent.setClass(context, ActTypeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_type_list);
        new ActToolBar(this)
                .setTitle(R.string.act_type_list_title)
                .setNavigationOnClickListener(view -> ActTypeListActivity.this.finish());
        Serializable mapParam = getIntent().getSerializableExtra(INTENT_PARAM_LOCATION_PARAM);
        // Falls back to an empty map when the extra is missing or is not a HashMap, so the
        // fragment never receives a null map.
        HashMap<String, String> locationParam = new HashMap<>();
        if (mapParam instanceof HashMap) {
            locationParam = (HashMap<String, String>) mapParam;
        }

        ActTypeListFragment existing = (ActTypeListFragment) getSupportFragmentManager()
                .findFragmentByTag(LIST_FRAGMENT_TAG);
        // After a configuration change the fragment manager restores the tagged fragment, and
        // adding another would place a second copy in the container.
        if (existing != null) {
            existing.setLocationParam(locationParam);
            return;
        }

        // 添加列表Fragment
        ActTypeListFragment fragment = ActTypeListFragment.newInstance(mBizContextId,
                getTabsParam());
        fragment.setLocationParam(locationParam);

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, LIST_FRAGMENT_TAG).commit();
    }

    /**
     * Returns null when the intent or the tabs extra is absent, otherwise a new ArrayList holding
     * the same ExtActTab elements.
     */
    private ArrayList<ExtActTab> getTabsParam() {
        if (getIntent() == null) {
            return null;
        }
        Serializable tabs = getIntent().getSerializableExtra("tabs");
        if (tabs == null) {
            return null;
        }
        ArrayList<ExtActTab> result = new ArrayList<>();
        result.addAll((ArrayList<? extends ExtActTab>)tabs);
        return result;
    }
}
