/*
 * Turns a JSON "object_data" argument into note-target fields and, when the user taps the entry
 * area, opens the add-note page through AppFactory with those fields as a cmp query string.
 * afterCreate runs initData before initView, so the fields are filled before the click listener
 * exists. A tap does nothing while the target id is empty. Any field left empty is left out of the
 * link.
 */
package com.nd.ele.android.note.pages;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.AddNoteParam;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 添加笔记的入口
 */
public class AddNoteEntryFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Used as biz_view whenever the parsed parameter has no biz view of its own.
     */
    private static final String COURSE_V5_BIZ_VIEW = "activity_instance";

    @Restore("target_id")
    private String mTargetId;
    @Restore("target_name")
    private String mTargetName;
    @Restore("context_id")
    private String mContextId;
    @Restore("from")
    private String mFrom;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("biz_view")
    private String mBizView;
    @Restore("biz_param")
    private String mBizParam ;


    public static AddNoteEntryFragment newInstance(){
        return new AddNoteEntryFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_add_note_entry;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
    }


    /**
     * Does nothing if there are no arguments or "object_data" is empty. Unknown JSON properties
     * are ignored, so extra keys do not break parsing. If parsing throws, the stack trace is
     * printed and every field keeps its earlier value.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String objectData = bundle.getString("object_data");
            if (!TextUtils.isEmpty(objectData)) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    AddNoteParam addNoteParam = objectMapper.readValue(objectData, AddNoteParam.class);
                    mContextId = addNoteParam.getContextId();
                    mTargetId = addNoteParam.getTargetId();
                    mTargetName = addNoteParam.getTargetName();
                    mFrom = addNoteParam.getFrom();
                    mBizUrl = addNoteParam.getBizUrl();
                    mBizParam = addNoteParam.getBizParam();
                    // Example: a JSON value with no biz_view, or with an empty one, gives mBizView
                    // "activity_instance". Because of this fallback, biz_view is in the link after
                    // any successful parse.
                    mBizView = TextUtils.isEmpty(addNoteParam.getBizView()) ? COURSE_V5_BIZ_VIEW : addNoteParam.getBizView();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 拼接cmp字符串
     *
     * @return cmp://xxxxxx
     */
    private String joinCmp() {
        // Parameters are added in a fixed order, and each is added only if its field is not empty.
        // Only target_name and biz_param go through Uri.encode; the other values are appended
        // unchanged. target_id is the only one with no leading "&", which is why the caller
        // requires it. Example: target "t1", name "A B" and no other fields give
        // "...note_add?target_id=t1&target_name=A%20B".
        StringBuilder cmp = new StringBuilder("cmp://com.nd.sdp.component.ele-note/note_add");
        cmp.append("?");
        if (!TextUtils.isEmpty(mTargetId)) {
            cmp.append("target_id");
            cmp.append("=");
            cmp.append(mTargetId);
        }
        if (!TextUtils.isEmpty(mTargetName)) {
            cmp.append("&");
            cmp.append("target_name");
            cmp.append("=");
            cmp.append(Uri.encode(mTargetName));
        }
        if (!TextUtils.isEmpty(mContextId)) {
            cmp.append("&");
            cmp.append("context_id");
            cmp.append("=");
            cmp.append(mContextId);
        }
        if (!TextUtils.isEmpty(mBizView)) {
            cmp.append("&");
            cmp.append("biz_view");
            cmp.append("=");
            cmp.append(mBizView);
        }
        if (!TextUtils.isEmpty(mBizParam)) {
            cmp.append("&");
            cmp.append("biz_param");
            cmp.append("=");
            cmp.append(Uri.encode(mBizParam));
        }
        if (!TextUtils.isEmpty(mBizUrl)) {
            cmp.append("&");
            cmp.append("biz_url");
            cmp.append("=");
            cmp.append(mBizUrl);
        }
        if (!TextUtils.isEmpty(mFrom)) {
            cmp.append("&");
            cmp.append("from");
            cmp.append("=");
            cmp.append(mFrom);
        }
        return cmp.toString();
    }


    /**
     * Sends taps on the entry area to onClick.
     */
    private void initView() {
        getView().findViewById(R.id.ll_entry).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_entry) {
            entryQuestionAskView();
        }
    }


    private void entryQuestionAskView() {
        // Without a target id, the link would lack its leading target_id parameter, so navigation
        // stops here.
        if (TextUtils.isEmpty(mTargetId)) {
            // 跳转时参数校验未通过,终止跳转
            return;
        }
        String cmp = joinCmp();
        AppFactory.instance().getIApfPage().goPage(getActivity(), cmp);
    }
}
