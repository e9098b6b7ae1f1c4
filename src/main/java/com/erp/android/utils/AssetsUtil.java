/*
 * Loads the workbench configuration and the common-tools list from JSON files in the assets
 * folder. Each method reads the file as text through LocalJsonResolutionUtils, then turns it into
 * a typed list with JsonUtil.jsonToList.
 */
package com.erp.android.utils;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.SettingSortData;

import java.util.List;

/**
 * 描述:读取assets文件夹下的文件
 */

public class AssetsUtil {
    /**
     * 获取工作台配置数据
     *
     * @param context
     * @return
     */
    public static List<SettingSortData> getConfigData(Context context) {

        // A null context yields null instead of a list, so callers must check the result before
        // iterating.
        if (context == null) {
            return null;
        }
        String json = LocalJsonResolutionUtils.getJson(context, "setting.json");
        List<SettingSortData> settingSortDataList = JsonUtil.jsonToList(json, SettingSortData.class);
        return settingSortDataList;
    }

    /**
     * 获取工作台中的常用工具
     *
     * @param context
     * @return
     */
    public static List<AppInfoData> getCommonTools(Context context) {

        if (context == null) {
            return null;
        }
        // A missing or unreadable asset gives an empty string here, and that string is still
        // handed to the list parser.
        String json = LocalJsonResolutionUtils.getJson(context, "erpcommontool.json");
        List<AppInfoData> appInfoDataList = JsonUtil.jsonToList(json, AppInfoData.class);
        return appInfoDataList;
    }


}
