/*
 * Callbacks that deliver an affair's transaction list and confirm that percent updates were saved.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.PercentRequest;

import java.util.List;

public interface IAffairTransView extends BaseMvpView {
    void getTransSuccess(List<AffairTrans> transList);

    void setPercentSuccess(List<PercentRequest> percents);
}
