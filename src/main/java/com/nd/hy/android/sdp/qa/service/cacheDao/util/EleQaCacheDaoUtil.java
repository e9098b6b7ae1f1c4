package com.nd.hy.android.sdp.qa.service.cacheDao.util;

public class EleQaCacheDaoUtil {

    /**
     * 判断问题搜索请求是否属于“全部”标签
     *
     * @param type         问题类型，仅 3 和 5 满足条件
     * @param isAccepted   是否已解决，为 null 时视为未解决
     * @param isMyQuestion 是否为我的提问
     */
    public final static boolean isQuestionSearchRequestTabAll(int type, Boolean isAccepted,
                                                              boolean isMyQuestion) {
        // Example: type 3 with isAccepted null and not my question gives true. The same call with
        // isAccepted true, or with type 4, gives false.
        return !(isAccepted != null ? isAccepted.booleanValue() : false)
                && (type == 3 || type == 5) && !isMyQuestion;
    }

    private EleQaCacheDaoUtil() {
    }
}
