/*
 * Maps apply-form field type codes to the objects that handle them: a localized type label, an
 * editor for configuring the field, and a view for filling it in. All three methods match the same
 * uppercase codes by exact, case-sensitive string equality, and an empty or unknown code yields an
 * empty string or null. Only the view mapping also recognizes NAME and MOBILE, so those two types
 * get a view but neither a label nor an editor here. Each call creates a new editor or view
 * instance.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.AttachmentFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.DateFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.FieldEditorProxy;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.SelectCheckboxFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.SelectRadioFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.TextMultipleFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.TextSingleFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.view.AttachmentFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.DateFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.FieldViewProxy;
import com.nd.sdp.social3.activitypro.view.applyfield.view.MobileFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.NameFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.SelectCheckboxFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.SelectRadioFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.TextAreaFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.TextSingleFieldView;

/**
 * 报名表单字段相关帮助类
 */
public class ApplyFormHelper {

    /**
     * Returns the localized label for a code, e.g. "RADIO" resolves
     * act_apply_form_field_select_single; an unknown code leaves resId at 0 and returns "".
     */
    public static String getFileTypeName(Context context, String fileType) {
        if (StringUtil.isEmpty(fileType)) {
            return "";
        }

        // 0 marks no match, because Android resource ids are positive.
        int resId = 0;

        if (fileType.equals("TEXT")) {
            resId = R.string.act_apply_form_field_text_single_line;
        } else if (fileType.equals("TEXTAREA")) {
            resId = R.string.act_apply_form_field_text_multiple;
        } else if (fileType.equals("RADIO")) {
            resId = R.string.act_apply_form_field_select_single;
        } else if (fileType.equals("CHECKBOX")) {
            resId = R.string.act_apply_form_field_select_multiple;
        } else if (fileType.equals("DATE")) {
            resId = R.string.act_apply_form_field_date;
        } else if (fileType.equals("ATTACHMENT")) {
            resId = R.string.act_apply_form_field_attachment;
        }

        if (resId > 0) {
            return context.getString(resId);
        }

        return "";
    }

    /**
     * Creates the editor for configuring a field of the given type; returns null for empty or
     * unrecognized codes, including NAME and MOBILE, so callers must check for null.
     */
    public static FieldEditorProxy getFieldProxy(Context context, String fileType) {
        if (StringUtil.isEmpty(fileType)) {
            return null;
        }

        if (fileType.equals("TEXT")) {
            return new TextSingleFieldEditor(context);
        } else if (fileType.equals("TEXTAREA")) {
            return new TextMultipleFieldEditor(context);
        } else if (fileType.equals("RADIO")) {
            return new SelectRadioFieldEditor(context);
        } else if (fileType.equals("CHECKBOX")) {
            return new SelectCheckboxFieldEditor(context);
        } else if (fileType.equals("DATE")) {
            return new DateFieldEditor(context);
        } else if (fileType.equals("ATTACHMENT")) {
            return new AttachmentFieldEditor(context);
        }

        return null;
    }

    /**
     * Creates the view that renders a field for input. It needs a FragmentActivity rather than a
     * plain Context, and it alone handles NAME and MOBILE; empty or unknown codes give null.
     */
    public static FieldViewProxy getFieldViewProxy(FragmentActivity context, String fileType) {
        if (StringUtil.isEmpty(fileType)) {
            return null;
        }
        if (fileType.equals("NAME")) {
            return new NameFieldView(context);
        } else if (fileType.equals("MOBILE")) {
            return new MobileFieldView(context);
        } else if (fileType.equals("TEXT")) {
            return new TextSingleFieldView(context);
        } else if (fileType.equals("TEXTAREA")) {
            // TEXTAREA maps to TextAreaFieldView here, while the editor mapping uses
            // TextMultipleFieldEditor for the same code.
            return new TextAreaFieldView(context);
        } else if (fileType.equals("RADIO")) {
            return new SelectRadioFieldView(context);
        } else if (fileType.equals("CHECKBOX")) {
            return new SelectCheckboxFieldView(context);
        } else if (fileType.equals("DATE")) {
            return new DateFieldView(context);
        } else if (fileType.equals("ATTACHMENT")) {
            return new AttachmentFieldView(context);
        }
        return null;
    }
}
