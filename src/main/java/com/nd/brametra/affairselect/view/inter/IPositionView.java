/*
 * View contract that receives the list of AffairTrans items once loading them has succeeded.
 */
package com.nd.brametra.affairselect.view.inter;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.mvp.BaseMvpView;

import java.util.List;

public interface IPositionView extends BaseMvpView {
    void getTransSuccess(List<AffairTrans> affairTrans);
}
