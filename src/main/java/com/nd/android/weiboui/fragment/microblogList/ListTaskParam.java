/*
 * Holds the inputs of one microblog list request: scope, paging bounds and id range, refresh
 * origin, cache choice and the AsyncGetHandler. extObj is a loosely typed extra whose meaning
 * depends on microblogScope.branch, and getUid, getTopic and getGroupId read it only when the
 * branch matches.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.AsyncGetHandler;

import java.util.Map;

public class ListTaskParam {
    /**
     * 是否由下拉刷新触发
     */
    public boolean              isPullRefresh                                  = false;
    public boolean              isExpandFold;                                                                  // 在时间轴模式时，是否要对折叠部分进行展开
    public long                 targetDayInMil;
    public long                 refreshTime                                    = 0;                                                            // 刷新时间
    public MicroblogScope       microblogScope;
    public MicroblogTimeScope   timeScope;
    public Object               extObj;
    public Map<String, Object>  extendParam;
    public boolean              isNeedCache                                    = true;
    public AsyncGetHandler      asyncGetHandler;
    public String               scopeType                                      = "0";
    public String               scopeId                                        = "0";
    public long maxRequestId = Long.MAX_VALUE;                                      // 默认微博ID最大值/最新
    public long minRequestId = -1;                                              // 默认微博ID最小值/最旧
    public int  pageSize = 20;
    public int  page = 0;
    public boolean  isGetWeibListVisible = false;                                                           //指定获取微博列表是否显示在界面	

    /**
     * Leaves microblogScope null, so it must be set, directly or through setParam, before any
     * getter below is called, or they throw NullPointerException.
     */
    public ListTaskParam() {
        super();
    }

    public ListTaskParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
        super();
        setParam(microblogScope, refreshTime, asyncGetHandler);
    }

    /**
     * Replaces only these three fields; paging, ids and extras keep their current values.
     */
    public void setParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
        this.microblogScope = microblogScope;
        this.refreshTime = refreshTime;
        this.asyncGetHandler = asyncGetHandler;
    }

    /**
     * Example: branch 3 with extObj holding Long 42 returns 42, but an Integer 42 fails the
     * instanceof check and returns 0.
     */
    public long getUid() {
        if (microblogScope.branch == 3) {
            if (extObj != null && extObj instanceof Long) {
                return (Long) extObj;
            }
        }
        return 0;
    }

    /**
     * Any branch other than 4, or a non-String extObj, yields the empty string.
     */
    public String getTopic() {
        if (microblogScope.branch == 4) {
            if (extObj != null && extObj instanceof String) {
                return (String) extObj;
            }
        }
        return "";
    }

    /**
     * Follows the same pattern as getTopic, keyed on branch 14.
     */
    public String getGroupId() {
        if (microblogScope.branch == 14) {
            if (extObj != null && extObj instanceof String) {
                return (String) extObj;
            }
        }
        return "";
    }
}
