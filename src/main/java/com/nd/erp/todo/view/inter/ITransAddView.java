/*
 * Callbacks that deliver the affair list for the add-transaction screen and return the saved
 * transaction items.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.EnTransItem;

import java.util.List;

public interface ITransAddView extends BaseMvpView {
    void getAffairSuccess(AffairListData data);

    void saveSuccess(List<EnTransItem> data);
}
