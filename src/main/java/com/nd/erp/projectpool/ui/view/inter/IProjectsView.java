/*
 * Callback contract for a project list screen: the full list, a filtered search result, refresh
 * state and an error message all reach the view through it.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;

import java.util.List;

public interface IProjectsView extends BaseMvpView{
    void bind(List<NDProjectVO> list);

    void setRefreshing(boolean isRefreshing);

    void search(List<NDProjectVO> filterResult);

    void setError(String msg);
}
