/*
 * Shared base for the order action screens. It reads the OrderWrapper extra, binds the back and
 * confirm buttons, and routes a confirm tap to the subclass's onConfirm. The ITodoActionView
 * callbacks do nothing here, so each subclass overrides only the ones its presenter calls.
 */
package com.nd.erp.todo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.presenter.TodoActionPresenter;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 待办操作（申请延单、同意延单、拒绝延单等等）的公共父类，简化重复的代码
 */
public abstract class TodoActionActivity extends BaseMvpActivity<TodoActionPresenter, ITodoActionView> implements
        ITodoActionView, View.OnClickListener {

    /**
     * Operation codes are kept as strings, so their leading zeros are part of each value.
     */
    public static final String CODE_REFUSE_DELAY = "11";
    public static final String CODE_REQUEST_DELAY = "08";
    public static final String CODE_REWORK = "02";
    public static final String CODE_REFUSE = "12";
    public static final String CODE_STOP = "07";
    /**
     * The request codes run consecutively from 498 to 505, with REQUEST_CODE_BASE at 497 just
     * below them.
     */
    public static final int REQUEST_CODE_APPLY_DELAY = 498;
    public static final int REQUEST_CODE_ACCEPT_DELAY = 499;
    public static final int REQUEST_CODE_REFUSE_DELAY = 500;
    public static final int REQUEST_CODE_URGE = 501;
    public static final int REQUEST_CODE_REFUSE = 502;
    public static final int REQUEST_CODE_REWORK = 503;
    public static final int REQUEST_CODE_STOP = 504;
    public static final int REQUEST_CODE_END = 505;
    public static final int REQUEST_CODE_BASE = 497;

    /**
     * Package-private extra key shared by the subclasses' startForResult helpers and by loadIntent
     * here.
     */
    static final String ENTITY_KEY = "OrderWrapper";
    private ImageView mIvBack;
    private Button mBtnSave;
    protected OrderWrapper mActionOrder;


    /**
     * One static formatter shared by all instances and subclasses.
     */
    protected static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());


    @Override
    protected TodoActionPresenter createPresenter() {
        return new TodoActionPresenter();
    }

    @Override
    protected void loadIntent() {
        mActionOrder = (OrderWrapper) getIntent().getSerializableExtra(ENTITY_KEY);
        // Without a wrapper there is no order to act on, so the screen closes.
        if (mActionOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes without setting a result; only the save button triggers the subclass action.
        if (v == mIvBack) {
            finish();
        } else if (v == mBtnSave) {
            onConfirm();
        }
    }

    /**
     * Called on each confirm tap; subclasses send their action through the presenter.
     */
    protected abstract void onConfirm();

    @Override
    public void onUrgeQuickMemoLoaded(List<String> quickMemoList) {

    }

    @Override
    public void onFeedbackLoaded(EnPeopleFeedback enPeopleFeedback) {

    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> enTaskReasonList) {

    }
}
