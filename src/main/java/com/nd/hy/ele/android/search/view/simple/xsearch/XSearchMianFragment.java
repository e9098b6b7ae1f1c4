package com.nd.hy.ele.android.search.view.simple.xsearch;

import android.widget.Button;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.android.safetycompliance.sdk.search.IAppGlobalResourceTypeVo;
import com.nd.sdp.android.safetycompliance.sdk.search.IResource4GlobalVo;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchFacade;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchModuleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregate search: beside the resources found, a tab for each resource group with the number that it holds
 * (and All); a tab lists the resources of its group.
 */
public class XSearchMianFragment extends XSearchFragment {

    /** Set by the offline-config events: the search SDK's static (offline) search data is on. */
    public static boolean isStaticSearch;

    private List<IAppGlobalResourceTypeVo> mTabs = new ArrayList<>();

    @Override
    protected List<IResource4GlobalVo> onWork(String keyword, String[] groupCodes) throws Exception {
        if (groupCodes == mGroupCodes) {
            // a new keyword: its tabs first
            try {
                initSdk();
                List<IAppGlobalResourceTypeVo> tabs = SearchFacade.searchTab(getContext().getApplicationContext(),
                        SearchModuleHelper.createSearchTabRequest(keyword));
                mTabs = tabs == null ? new ArrayList<>() : tabs;
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t.getMessage(), t);
            }
        }
        return super.onWork(keyword, groupCodes);
    }

    @Override
    protected void showResults(List<IResource4GlobalVo> items) {
        super.showResults(items);
        if (!isAdded()) {
            return;
        }
        mLlTabs.removeAllViews();
        int total = 0;
        for (IAppGlobalResourceTypeVo tab : mTabs) {
            if (mGroupCodes == null || mGroupCodes.length == 0 || contains(mGroupCodes, tab.getGroupCode())) {
                total += tab.getCount();
            }
        }
        addTab(getString(R.string.ele_search_tab, getString(R.string.ele_search_tab_all), total), mGroupCodes);
        for (IAppGlobalResourceTypeVo tab : mTabs) {
            if (mGroupCodes == null || mGroupCodes.length == 0 || contains(mGroupCodes, tab.getGroupCode())) {
                addTab(getString(R.string.ele_search_tab, tab.getTitle(), tab.getCount()), new String[]{tab.getGroupCode()});
            }
        }
    }

    private void addTab(String label, final String[] groupCodes) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(v -> search(mKeyword, groupCodes));
        mLlTabs.addView(button);
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
