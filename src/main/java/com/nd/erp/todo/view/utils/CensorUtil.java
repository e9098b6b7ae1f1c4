/*
 * Checks text with the sensitive-word detector, passing this module's display name and the "ugc"
 * level, and reports only whether any match was found.
 */
package com.nd.erp.todo.view.utils;

import com.nd.android.censorsdk.SensitiveWordManager;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveCheckResult;

import java.util.List;

public class CensorUtil {

    private static final String cmpID = "com.nd.erp.todo";
    private static final String cmpName = "ERP任务";
    private static final String level = "ugc";

    /**
     * 查询要审查的文本中是否包含敏感词汇
     * @param checkString 要审查的文本
     * @return [true:包含敏感词汇,false:未包含敏感词汇]
     */
    public static boolean isContainCensorWords(String checkString)
    {
        if (checkString == null) {
            return false;
        }
        SensitiveCheckResult checkResult = SensitiveWordManager.INSTANCE.getSensitiveWordDetector().checkSensitiveWord(cmpName, level, checkString);
        List<CensorWordListAndIndex> queryResults = checkResult.getCensorWordAndIndexList();
        // A null or empty match list counts as no sensitive words; a single match is enough for
        // true, and match positions are not passed back to the caller.
        if (queryResults != null && queryResults.size() > 0){
            checkResult.getNeedTipWhenCheckSensitive();
            return true;
        }else {
            return false;
        }
    }

}
