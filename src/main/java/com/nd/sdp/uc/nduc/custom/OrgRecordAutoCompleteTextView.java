package com.nd.sdp.uc.nduc.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.nd.sdp.uc.nduc.bean.OrgRecord;

import rx.functions.Action1;

/**
 * The organisation field of the organisation sign-in: shows the chosen organisation's name and
 * tells the page when the user picks one.
 */
public class OrgRecordAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private OrgRecord mOrgRecord;
    private Action1<OrgRecord> mOnSelectAction;

    public OrgRecordAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public OrgRecordAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A picked entry of the list shows and the page is told.
        setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof OrgRecord) {
                setOrgRecord((OrgRecord) item);
                if (mOnSelectAction != null) {
                    mOnSelectAction.call((OrgRecord) item);
                }
            }
        });
    }

    public void setOrgRecord(OrgRecord orgRecord) {
        mOrgRecord = orgRecord;
        setText(orgRecord == null ? "" : orgRecord.getOrgName());
    }

    public OrgRecord getOrgRecord() {
        return mOrgRecord;
    }

    public void setOnSelectAction(Action1<OrgRecord> action) {
        mOnSelectAction = action;
    }
}
