package com.nd.erp.projectpool.ui.view.inter;

import com.brametra.person.CloudUcUser;
import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;

import java.util.ArrayList;
import java.util.List;

public interface IAddTodoView extends BaseMvpView {
    void saveSuccess();

    void saveFatherSuccess(SaveDTO saveDTO,String transTime,List<ExecutorDTO> participantList);

    void saveChildSuccess();

    void affairSuccess(String url);

    void saveFailed(String msg);

    void setConfig(FieldConfig config);

    void onUserChoosedFaild();

    void onUserMulitChoosedSucces(ArrayList<CloudUcUser> selectedUsersList, int requestCode);

    void setRefreshing(boolean isRefreshing);

    /**
     * Overloads saveFailed with an HTTP status code instead of message text, so callers choose the
     * variant by argument type.
     */
    void saveFailed(int httpcode);
}
