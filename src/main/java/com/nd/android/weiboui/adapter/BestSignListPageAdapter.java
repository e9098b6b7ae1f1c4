/*
 * Groups best-sign microblogs into runs that share a date-based title and inserts a header item
 * before each run, so the list shows section headers. The last title seen is kept across calls, so
 * a page appended with addMicroblogList continues the previous group without a repeated header.
 * setMicroblogData and clearMicroblogData reset it so a fresh list starts with a header.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BestSignListPageAdapter extends MicroblogListAdapter{

    private String lastTitle = "";

    private SimpleDateFormat YEAR_MONTH_DATE;
    private SimpleDateFormat YEAR_MONTH;

    private int pageType;
    private int type;
    private String scopeId;
    private String scopeType;

    public BestSignListPageAdapter(Activity context, ViewConfig viewConfig, int type, int pageType, String scopeType, String scopeId) {
        super(context, viewConfig);
        this.type = type;
        this.pageType = pageType;
        this.scopeId = scopeId;
        this.scopeType = scopeType;
        // Both date patterns come from string resources and are handed to BestSignUtils each time
        // a title is built.
        YEAR_MONTH_DATE = new SimpleDateFormat(context.getString(R.string.weibo_hot_date_format));
        YEAR_MONTH = new SimpleDateFormat(context.getString(R.string.weibo_hot_month_date_format));
    }

    @Override
    public void setMicroblogData(List<MicroblogInfoExt> mData) {
        lastTitle = "";
        super.setMicroblogData(handlerGroup(mData));
    }

    @Override
    public void addMicroblogList(List<MicroblogInfoExt> addMicroblogInfoList) {
        super.addMicroblogList(handlerGroup(addMicroblogInfoList));
    }

    @Override
    public void clearMicroblogData() {
        lastTitle = "";
        super.clearMicroblogData();
    }

    private List<MicroblogInfoExt> handlerGroup(List<MicroblogInfoExt> list) {
        // A null or empty list is passed through unchanged and leaves the last title as it was.
        if (list == null || list.isEmpty()) {
            return list;
        }

        List<MicroblogInfoExt> groupList = new ArrayList<>();

        BestSignGroupHeaderInfo headerInfo;
        for (MicroblogInfoExt microblogInfo : list) {
            String groupTitle = BestSignUtils.getGroupTitle(mActivity, pageType, microblogInfo.getCreatedAt().getTime(), YEAR_MONTH_DATE, YEAR_MONTH);
            // Example: items titled A, A, B give header A, item, item, header B, item; if the next
            // appended page starts with B, its first item gets no header.
            if (groupTitle.equals(lastTitle)) {
                groupList.add(microblogInfo);
            } else {
                lastTitle = groupTitle;
                headerInfo = new BestSignGroupHeaderInfo();
                headerInfo.setTitle(groupTitle);
                headerInfo.setPageType(pageType);
                // The header also records the time range of its group and the scope and type given
                // to this adapter.
                headerInfo.setStartTime(BestSignUtils.getStartTime(pageType, microblogInfo.getCreatedAt()));
                headerInfo.setEndTime(BestSignUtils.getEndTime(pageType, microblogInfo.getCreatedAt()));
                headerInfo.setScopeId(scopeId);
                headerInfo.setScopeType(scopeType);
                headerInfo.setType(type);
                groupList.add(headerInfo);
                groupList.add(microblogInfo);
            }
        }

        return groupList;
    }
}
