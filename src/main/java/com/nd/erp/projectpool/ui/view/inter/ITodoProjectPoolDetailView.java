/*
 * Callback contract for a task detail screen: a presenter delivers the task, its field
 * configuration, action button clicks, an affair URL, pass and task success signals, and error
 * text.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.common.sdk.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;

public interface ITodoProjectPoolDetailView extends BaseMvpView {

    void onActionClick(ButtonVo buttonVo);

    void setTask(TaskDetailVO taskDetailVO);

    void affairSuccess(String url);

    void passSuccess();

    void taskSuccess();

    void setError(String msg);

    void setConfig(FieldConfig config);
}
