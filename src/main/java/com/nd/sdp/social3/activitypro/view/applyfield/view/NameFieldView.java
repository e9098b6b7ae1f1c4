/*
 * Single-line text field for the applicant's name. setField adds a name hint, and setScope fills
 * the input asynchronously from the current user's profile.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.widget.EditText;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * Description:姓名配置界面
 */
public class NameFieldView extends TextFieldViewSingle {

    public NameFieldView(Context context) {
        super(context);
    }

    /**
     * Chooses its source by component type: in a group activity it loads the nickname for scope
     * and the current uid, otherwise the account name for that uid. The result overwrites the
     * input text. Errors are swallowed, so the field keeps its current text.
     */
    public void setScope(String scopeId,String scope) {

        //圈子活动取圈子昵称，否则取用户姓名
        (ActInstance.instance().isGroupActCmp()
                ? ActUserUtil.getGroupNickNameObs(scope,String.valueOf(ActUserUtil.getUid()))
                : ActUserUtil.getUcNameObs(ActUserUtil.getUid())).subscribe(nickName -> {
            // If the input view isn't there, the loaded name is dropped.
            EditText fieldValue = getFieldValueView();
            if(fieldValue != null) {
                fieldValue.setText(nickName);
            }
        }, throwable -> {

        });
    }

    @Override
    public void setField(ApplyField field) {
        super.setField(field);
        setHint(R.string.act_apply_form_name_hint);
    }
}
