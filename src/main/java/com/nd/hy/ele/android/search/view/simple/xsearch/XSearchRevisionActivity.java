package com.nd.hy.ele.android.search.view.simple.xsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.ele.android.search.R;

/**
 * The aggregate search page (XSearchMianFragment): the resource groups as tabs, optionally only those of the
 * group codes given. The page request's right-area, tab, custom-tab and guide settings are kept in its extras.
 */
public class XSearchRevisionActivity extends FragmentActivity {

    public static final String EXTRA_GROUP_CODES = "group_codes";
    public static final String EXTRA_RIGHT_AREA_DATA_PROVIDER_NAME = "right_area_data_provider_name";
    public static final String EXTRA_RIGHT_AREA_CLICK_EVENT = "right_area_click_event";
    public static final String EXTRA_TAB_PROPERTY = "tab_property";
    public static final String EXTRA_IS_SHOW_GUIDE = "is_show_guide";
    public static final String EXTRA_CUSTOM_TABS = "custom_tabs";
    public static final String EXTRA_GUIDE_PAGE = "guide_page";

    public static void startActivity(Context context) {
        startActivity(context, (String[]) null);
    }

    /** The aggregate search over the groups given (all when none is). */
    public static void startActivity(Context context, String[] groupCodes) {
        context.startActivity(intent(context).putExtra(EXTRA_GROUP_CODES, groupCodes));
    }

    public static void startActivity(Context context, String rightAreaDataProviderName, String rightAreaClick,
                                     String searchTabJson, boolean isShowGuide, String customTabsJson,
                                     String guidePageJson) {
        context.startActivity(intent(context)
                .putExtra(EXTRA_RIGHT_AREA_DATA_PROVIDER_NAME, rightAreaDataProviderName)
                .putExtra(EXTRA_RIGHT_AREA_CLICK_EVENT, rightAreaClick)
                .putExtra(EXTRA_TAB_PROPERTY, searchTabJson)
                .putExtra(EXTRA_IS_SHOW_GUIDE, isShowGuide)
                .putExtra(EXTRA_CUSTOM_TABS, customTabsJson)
                .putExtra(EXTRA_GUIDE_PAGE, guidePageJson));
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, XSearchRevisionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_search_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ele_search_fl_container, XSearchFragment.newInstance(new XSearchMianFragment(),
                            getIntent().getStringArrayExtra(EXTRA_GROUP_CODES), null))
                    .commitNow();
        }
    }
}
