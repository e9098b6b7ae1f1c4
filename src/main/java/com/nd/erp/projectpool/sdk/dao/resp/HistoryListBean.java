/*
 * Wraps an ArrayList of TransDepartmentBean entries that starts empty, so the getter returns null
 * only after setHistoryList(null).
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.util.ArrayList;

public class HistoryListBean {

    private ArrayList<TransDepartmentBean> historyList = new ArrayList<TransDepartmentBean>();

    public ArrayList<TransDepartmentBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<TransDepartmentBean> historyList) {
        this.historyList = historyList;
    }
}
