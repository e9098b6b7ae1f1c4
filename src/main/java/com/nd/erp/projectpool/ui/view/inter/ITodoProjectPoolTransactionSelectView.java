/*
 * Callback contract for picking a transaction department: search history arrives as an ArrayList,
 * search results as any List, and failures as a message.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.common.sdk.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;

import java.util.ArrayList;
import java.util.List;

public interface ITodoProjectPoolTransactionSelectView extends BaseMvpView {
    void showError(String msg);

    void setSearchHistory(ArrayList<TransDepartmentBean> data);

    void setSearchResult(List<TransDepartmentBean> data);
}
