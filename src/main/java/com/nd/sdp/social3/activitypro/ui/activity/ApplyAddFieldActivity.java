/*
 * Lets the user configure one sign-up form field of a given type, either a new one or an existing
 * one being edited, and returns it to the caller. The two starters differ in that the second also
 * passes the field to edit and its position. onCreate reads these extras and closes if the type is
 * missing, then builds the toolbar and an editor proxy chosen by the type. The confirm item runs
 * onSure, which validates the editor, checks its text for sensitive words and only then returns
 * the field.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ApplyFormHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.FieldEditorProxy;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.io.Serializable;

/**
 * 支持模块：报名管理
 * 页面：添加报名表字段
 */
public class ApplyAddFieldActivity extends BasicActivity {
    public static final String TAG = "ApplyFieldEditorActivity";

    /**
     * Required extra; onCreate closes the page if it is missing or empty.
     */
    public final static String KEY_FIELD_TYPE = "field_type";
    public final static String KEY_FIELD = "field";
    public final static String KEY_FIELD_POSITION = "position";

    private String mFieldType;
    private FieldEditorProxy mFieldViewProxy;

    /**
     * 选中后要修改的报名字段
     */
    private ApplyField mField;
    /**
     * 选中后要修改的报名字段位置
     */
    private int position;

    /**
     * @param activity    调用者
     * @param fieldType   要添加表单类型
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity activity, String fieldType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyAddFieldActivity.class);
        intent.putExtra(KEY_FIELD_TYPE, fieldType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity    调用者
     * @param position    选中索引
     * @param field       选中后要修改的报名字段
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity activity, String fieldType, int position,
                                              ApplyField field, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyAddFieldActivity.class);
        intent.putExtra(KEY_FIELD_TYPE, fieldType);
        intent.putExtra(KEY_FIELD, field);
        intent.putExtra(KEY_FIELD_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_field_editor);

        //fieldType 有效校验
        mFieldType = getIntent().getStringExtra(KEY_FIELD_TYPE);
        Serializable serializable = getIntent().getSerializableExtra(KEY_FIELD);
        // Defaults to -1 when started without a position, marking the add case rather than the
        // edit case.
        position = getIntent().getIntExtra(KEY_FIELD_POSITION,-1);
        if (serializable != null) {
            mField = (ApplyField) serializable;
        }
        // Checked after reading every extra; the return skips building the toolbar and editor.
        if (StringUtil.isEmpty(mFieldType)) {
            ToastUtil.show(this, R.string.act_apply_form_field_type_no_null);
            finish();
            return;
        }

        //init
        initToolbar();
        initFieldView(mFieldType);
    }

    private ActToolBar mActToolbar;

    private void initToolbar() {
        // The title is the display name that ApplyFormHelper gives for the field type.
        String title = ApplyFormHelper.getFileTypeName(this, mFieldType);
        mActToolbar = new ActToolBar(this)
                .setTitle(title)
                .setNavigationOnClickListener((v) -> finish());
        Toolbar toolbar = mActToolbar.getToolbar();
        // The listener calls onSure for whichever menu item is clicked.
        toolbar.setOnMenuItemClickListener(menu -> {
            onSure();
            return false;
        });
        MenuItem item = toolbar.getMenu().add(0, R.id.act_publish_menu_save, 0,
                R.string.act_publish_toolbar_menu_label_editor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
    }

    private void initFieldView(String fieldType) {
        mFieldViewProxy = ApplyFormHelper.getFieldProxy(this, fieldType);
        // In edit mode the editor is prefilled with the passed field; otherwise it is left as the
        // proxy created it.
        if (mField!=null){
            mFieldViewProxy.setField(mField);
        }
        View fieldView = mFieldViewProxy.getFieldView();

        FrameLayout layoutField = findViewById(R.id.layout_field_container);
        layoutField.addView(fieldView);
    }

    /**
     * 确定操作
     */
    private void onSure() {
        //1. 字段有效校验
        String message = mFieldViewProxy.validate();
        // An empty message means the editor's content passed validation.
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.show(this, message);
            return;
        }

        //2. 敏感词检测
        SensitiveHelper.processSensitive(this, mFieldViewProxy.getEditList(), new ISensitiveFilter() {
            @Override
            public void onError(String s) {
                ToastUtil.show(ApplyAddFieldActivity.this.mContext, s);
            }

            @Override
            public void onNoCensor() {
                //3. 处理结果
                ApplyField field = mFieldViewProxy.getField();

                Intent intent = new Intent();
                intent.putExtra(KEY_FIELD, field);
                // The result carries a position only when one was passed in, so the caller can
                // tell an edit from an add.
                if (position!=-1){
                    intent.putExtra(KEY_FIELD_POSITION,position);
                }
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onHasCensor() {
                SensitiveHelper.errorToast(ApplyAddFieldActivity.this.mContext);
            }
        });


    }
}
