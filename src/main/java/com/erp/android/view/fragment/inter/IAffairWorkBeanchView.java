package com.erp.android.view.fragment.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.erp.android.entity.AffairCount;

/**
 * What AffairWorkBeanchFragment does for its callers.
 */
public interface IAffairWorkBeanchView extends BaseMvpView {
    void setAffairCount(AffairCount affairCount);

    void setWhiteList(boolean isSuccess);

    void setScheduleCount(int countWork);
}
