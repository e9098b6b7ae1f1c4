/*
 * Serializable value, label and id triple for one area choice, built from AreaInfo query results.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaItemInfo implements Serializable {

    private String mValue;

    private String mLabel;

    private String mValueId;

    public AreaItemInfo(String aValue, String aLabel, String aValueId) {
        mValue = aValue;
        mLabel = aLabel;
        mValueId = aValueId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String aLabel) {
        mLabel = aLabel;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String aValue) {
        mValue = aValue;
    }

    public String getValueId() {
        return mValueId;
    }

    public void setValueId(String aValueId) {
        mValueId = aValueId;
    }

    /**
     * 转数据列表.
     **/
    public static ArrayList<AreaItemInfo> convert2DataList(List<AreaInfo> areaInfos) {
        ArrayList<AreaItemInfo> itemInfoList = new ArrayList<>();
        for (AreaInfo areaInfo : areaInfos) {
            AreaItemInfo areaItemInfo = new AreaItemInfo(areaInfo.getAreaName(),areaInfo.getAreaName(), areaInfo.getId());
            itemInfoList.add(areaItemInfo);
        }
        return itemInfoList;
    }
}
