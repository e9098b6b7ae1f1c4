/*
 * Callbacks through which the project presenter pushes list pages, loading state, errors, the
 * more-data flag and second-level children into a project list screen.
 */
package com.erp.android.view;

import com.erp.android.sdk.ProjectBeanNew;
import com.nd.brametra.library.mvp.BaseMvpView;

import java.util.List;

public interface IProjectsView extends BaseMvpView {
    void setError(String msg);    //设置请求错误的回调
    void setRefreshing(boolean bl);  //下拉刷新
    void bind(List<ProjectBeanNew> data);    //获取所有项目
    void append(List<ProjectBeanNew> data);
    void haveMore(boolean haveMore);   //是否还有数据
    void bindSecondData(List<ProjectBeanNew> data,int position, String id); //绑定二级项目
}
