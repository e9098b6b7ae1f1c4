/*
 * Picks and inspects the reward privilege that powers privileged praises.
 * getCurrentRewardPrivilege fetches the privilege list for a function id through
 * PrivilegeServiceHelper, takes the matching entry and returns a copy of either the requested
 * user-function item, when it is still within its time window, or else the enabled item with the
 * largest "limit" parameter. The limit and threshold getters and canPrivilegeHelperPraise read the
 * item that PrivilegeManager stores in its static field, returning 0 or false when there is none.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivilegeHelper {

    /**
     *
     * @param cmtIrtObjectCounter 社交通用计数对象
     * @return 未点赞的次数
     */
    public static int getPraisedRemain(CmtIrtObjectCounter cmtIrtObjectCounter){
        // The result is not clamped: with a limit of 10 and 3 praises already given it is 7, and
        // with no current privilege (max 0) and 2 praises it is -2.
        int praisedRemain = getMaxPraise() - cmtIrtObjectCounter.getPraisedAlready();
        return praisedRemain;
    }

    /**
     *
     * @return 最大点赞次数
     */
    public static int getMaxPraise(){
        // Returns 0 both when no privilege is loaded and when its parameters lack a "limit" entry.
        if(PrivilegeManager.mCurPrivilegeIdItem == null) return 0;
        Integer maxPraiseCount = (Integer)PrivilegeManager.mCurPrivilegeIdItem.getParameters().get("limit");
        if(maxPraiseCount == null) return 0;
        return maxPraiseCount;
    }

    /**
     *
     * @return 阈值
     */
    public static int getThreshold(){
        // Same lookup as getMaxPraise but for the "threshold" parameter.
        if(PrivilegeManager.mCurPrivilegeIdItem == null) return 0;
        Integer threshold = (Integer)PrivilegeManager.mCurPrivilegeIdItem.getParameters().get("threshold");
        if(threshold == null) return 0;
        return threshold;
    }

    /**
     * 获取当前营销特权
     * @param functionId 特权编号
     * @param useId 被选中的特权编号
     * @param forceRefresh 强制刷新
     * @return 特权挑选的结果
     */
    public static PrivilegeIdItem getCurrentRewardPrivilege(String functionId, String useId, boolean forceRefresh) throws DaoException{
        // A null or empty function id yields null without touching the service.
        if (TextUtils.isEmpty(functionId)) {
            return null;
        }

        PrivilegeItem oRewardPrivilegeItem = getRewardPrivilege(functionId, forceRefresh);

        if(oRewardPrivilegeItem == null){
            return null;
        }

        PrivilegeIdItem maxPrivilegeItem = null;

        //如果指定使用id，则优先使用指定评论营销特权
        if (!TextUtils.isEmpty(useId)) {
            // Only the first item whose user function id matches is considered; its time window is
            // checked but its use count is ignored, and if it fails the search falls through to
            // the largest-limit selection below.
            for (PrivilegeIdItem item : oRewardPrivilegeItem.getItems()) {
                if (item.getUserFunctionId().equals(useId)) {
                    if (isRewardPrivilegeEnable(item, true)) {
                        return copyPrivilegeIdItem(item);
                    } else {
                        break;
                    }
                }
            }
        }

        //选出limit最大的评论营销特权
        for (PrivilegeIdItem item : oRewardPrivilegeItem.getItems()) {
            if (!isRewardPrivilegeEnable(item, false)) {
                continue;
            }

            if (maxPrivilegeItem == null) {
                maxPrivilegeItem = item;
                continue;
            }

            int itemLimit = (Integer)item.getParameters().get("limit");
            int maxItemLimit = (Integer)maxPrivilegeItem.getParameters().get("limit");

            if (itemLimit > maxItemLimit) {
                maxPrivilegeItem = item;
            }
        }

        // Null when no item is enabled; otherwise a detached copy, so updates to the returned
        // item's count do not reach the service's objects.
        PrivilegeIdItem privilegeIdItem = copyPrivilegeIdItem(maxPrivilegeItem);

        return privilegeIdItem;
    }

    /**
     * Scalar fields are copied and the parameters map is copied into a new HashMap, though the
     * values in it are shared; parameters stay unset when the source has none.
     */
    private static PrivilegeIdItem copyPrivilegeIdItem(PrivilegeIdItem item) {
        if (item == null) {
            return null;
        }

        PrivilegeIdItem privilegeIdItem = new PrivilegeIdItem();
        privilegeIdItem.setUserFunctionId(item.getUserFunctionId());
        privilegeIdItem.setCountUsed(item.getCountUsed());
        privilegeIdItem.setStartTime(item.getStartTime());
        privilegeIdItem.setEndTime(item.getEndTime());
        privilegeIdItem.setCountLimit(item.getCountLimit());

        Map<String, Object> parameters = item.getParameters();
        if(parameters != null){
            Map params = new HashMap<>();
            params.putAll(parameters);
            privilegeIdItem.setParameters(params);
        }
        return privilegeIdItem;
    }

    /**
     * @param functionId 特权编号
     * @param forceFlush 是否刷新
     */
    private static PrivilegeItem getRewardPrivilege(String functionId, boolean forceFlush) throws DaoException {
        if(TextUtils.isEmpty(functionId)){
            return null;
        }

        // forceFlush is passed straight to the service, and the returned list is searched for the
        // entry whose function id equals the one asked for.
        List<PrivilegeItem> privilegeItemList = PrivilegeServiceHelper.getInstance().getPrivileges(functionId, forceFlush);
        if(privilegeItemList == null){
            return null;
        }

        for (PrivilegeItem item : privilegeItemList) {
            if (functionId.equals(item.getFunctionId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * 判断评论营销特权是否满足条件
     *
     * @param isIgnoreCountInvalid 是否忽略次数的设置的值
     */
    private static boolean isRewardPrivilegeEnable(PrivilegeIdItem privilegeIdItem, boolean isIgnoreCountInvalid) {
        // -1 disables a check; the start and end times are compared against
        // System.currentTimeMillis(), and a time exactly equal to the start or end still passes.
        long currentTime = System.currentTimeMillis();

        // -1 表示不限制次数或时间
        if (!isIgnoreCountInvalid && (privilegeIdItem.getCountLimit() != -1 && privilegeIdItem.getCountUsed() >= privilegeIdItem.getCountLimit())) {
            return false;
        }

        if ((privilegeIdItem.getStartTime() != -1L) && (currentTime < privilegeIdItem.getStartTime())) {
            return false;
        }

        if ((privilegeIdItem.getEndTime() != -1L) && (currentTime > privilegeIdItem.getEndTime())) {
            return false;
        }

        return true;
    }

    /**
     * True when the counter already carries the current item's user function id, when the item has
     * no count limit, or when uses remain below the limit.
     */
    public static boolean canPrivilegeHelperPraise(CmtIrtObjectCounter item){
        if(PrivilegeManager.mCurPrivilegeIdItem == null){
            return false;
        }

        if(PrivilegeManager.mCurPrivilegeIdItem.getUserFunctionId().equals(item.getUserFunctionId()) ||
                PrivilegeManager.mCurPrivilegeIdItem.getCountLimit() == -1 ||
                PrivilegeManager.mCurPrivilegeIdItem.getCountUsed() < PrivilegeManager.mCurPrivilegeIdItem.getCountLimit()){
            return true;
        }

        return false;

    }
}
