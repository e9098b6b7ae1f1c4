/*
 * Base class for the choose screens. It binds the shared empty layout, empty indicator and search
 * box, hands the search box to the presenter, and declares the callbacks a subclass answers. The
 * setters do nothing by default, so each subclass overrides only the ones it uses, and choices are
 * reported through OnChooseOperationListener.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.brametra.common.sdk.mvp.fragment.BaseMvpFragment;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolChoosePresenter;

import java.util.List;

public abstract class TodoBaseChooseFragment extends BaseMvpFragment<TodoProjectPoolChoosePresenter, TodoBaseChooseFragment> {

    /**
     * Set through setChooseListener. Subclasses call it without a null check, so it must be set
     * before any choice is made.
     */
    protected OnChooseOperationListener operationListener;

    public void setChooseListener(OnChooseOperationListener operationListener){
        this.operationListener = operationListener;
    }

    protected LinearLayout llEmpty;
    protected TextView tvEmptyIndicator;
    protected EditText edtSearch;

    public abstract void  doSearch(String filter);

    public void setCurrentOrg(DeparmentEntity.DeparmentBean currentOrg) {}

    public void setCurrentDuty(DeparmentEntity.DeparmentBean currentOrg, TransDutyEntity.ItemsBean currentDuty){}

    public void setDepatmentBeans(List<DeparmentEntity.DeparmentBean> mDepatmentBeans){}

    public void setDutysBeans(List<TransDutyEntity.ItemsBean> mDutysBeans){}

    public void setAffairsBeans(List<TransDepartmentBean> mTransAffairEntityItems){}
    public abstract void resetOrgin();

    /**
     * Subclasses that override this method call super first, so these views exist before their own
     * setup uses them.
     */
    @Override
    protected void bindViews(View view) {
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tvEmptyIndicator = (TextView) view.findViewById(R.id.tv_empty_indicator);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        mPresenter.addEditListener(edtSearch);
    }

    public interface OnChooseOperationListener {
        void onOrgChoosed(DeparmentEntity.DeparmentBean department);
        void onDutyChoosed(DeparmentEntity.DeparmentBean department, TransDutyEntity.ItemsBean dutyEntity);
        void onAffairsChoosed(TransDepartmentBean affairBean,int itemPositon);
    }


}
