package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AskQuestionParam;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 配置页面GO页面所需RouterURL参数
 */
public class AskQuestionEntryFragment extends BaseFragment implements View.OnClickListener {

    @Restore("target_id")
    private String targetId;
    @Restore("target_name")
    private String targetName;
    @Restore("custom_type")
    private String customType;
    @Restore("keyword")
    private String keyWord;
    @Restore("attach_pictures")
    private String images;
    @Restore("custom_id")
    private String customId;
    @Restore("context_id")
    private String contextId;
    @Restore("biz_view")
    private String bizView;
    @Restore("biz_param")
    private String bizParam;
    @Restore("biz_url")
    private String bizUrl;
    @Restore("from")
    private String from;
    /**
     * Fallback for custom_type and biz_view when the parsed JSON leaves them empty.
     */
    public static final String COURSE_CUSTOM_TYPE = "el_activity_frame";

    /**
     * 创建新的问题提问页面
     */
    public static AskQuestionEntryFragment newInstance() {
        return new AskQuestionEntryFragment();
    }

    /**
     * Ends in "?", so joinCmp appends target_id with no leading "&", and every later parameter
     * starts with "&".
     */
    private String mCmp = "cmp://com.nd.sdp.component.ele-qa/create_question?";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initData() {
        // With no arguments or an empty object_data, nothing here touches the fields, so they keep
        // whatever values they already hold.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("object_data");
            if (!TextUtils.isEmpty(data)) {
                ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON properties are ignored instead of failing the parse, so the payload
                // may carry fields that AskQuestionParam does not map.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    AskQuestionParam askQuestionParam = mapper.readValue(data, AskQuestionParam.class);
                    // Once parsing succeeds, every field is reassigned from its getter, whether or
                    // not the JSON held that value.
                    targetId = askQuestionParam.getTargetId();
                    targetName = askQuestionParam.getTargetName();
                    customType = TextUtils.isEmpty(askQuestionParam.getCustomType()) ? COURSE_CUSTOM_TYPE : askQuestionParam.getCustomType();
                    keyWord = askQuestionParam.getKeyWord();
                    images = askQuestionParam.getImages();
                    customId = askQuestionParam.getCustomId();
                    contextId = askQuestionParam.getContextId();
                    bizView = !TextUtils.isEmpty(askQuestionParam.getBizView()) ? askQuestionParam.getBizView() : COURSE_CUSTOM_TYPE;
                    bizParam = askQuestionParam.getBizParam();
                    bizUrl = askQuestionParam.getBizUrl();
                    from = askQuestionParam.getFrom();
                } catch (IOException e) {
                    // A parse failure throws before any assignment, so the fields stay as they
                    // were and the error is only printed.
                    e.printStackTrace();
                }
            }
        }
    }

    private String joinCmp() {
        // The values that the create_question page URL-decodes are encoded; the others go as
        // they are, since that page reads them undecoded.
        StringBuilder builder = new StringBuilder(mCmp);
        // Only entryQuestionAskView calls this, and only after checking that targetId is
        // non-empty, so the query always opens with target_id. Example: targetId "t1", targetName
        // "a b", and customType and bizView both el_activity_frame give
        // ...create_question?target_id=t1&target_name=a%20b&custom_type=el_activity_frame&biz_view=el_activity_frame.
        if (!TextUtils.isEmpty(targetId)) {
            builder.append("target_id");
            builder.append("=");
            builder.append(targetId);
        }
        if (!TextUtils.isEmpty(targetName)) {
            builder.append("&");
            builder.append("target_name");
            builder.append("=");
            builder.append(Uri.encode(targetName));
        }
        if (!TextUtils.isEmpty(customType)) {
            builder.append("&");
            builder.append("custom_type");
            builder.append("=");
            builder.append(customType);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            builder.append("&");
            builder.append("keyword");
            builder.append("=");
            builder.append(Uri.encode(keyWord));
        }
        if (!TextUtils.isEmpty(images)) {
            builder.append("&");
            builder.append("attach_pictures");
            builder.append("=");
            builder.append(Uri.encode(images));
        }
        if (!TextUtils.isEmpty(customId)) {
            builder.append("&");
            builder.append("custom_id");
            builder.append("=");
            builder.append(customId);
        }
        if (!TextUtils.isEmpty(contextId)) {
            builder.append("&");
            builder.append("context_id");
            builder.append("=");
            builder.append(contextId);
        }
        if (!TextUtils.isEmpty(bizView)) {
            builder.append("&");
            builder.append("biz_view");
            builder.append("=");
            builder.append(bizView);
        }
        if (!TextUtils.isEmpty(bizParam)) {
            builder.append("&");
            builder.append("biz_param");
            builder.append("=");
            builder.append(Uri.encode(bizParam));
        }
        if (!TextUtils.isEmpty(bizUrl)) {
            builder.append("&");
            builder.append("biz_url");
            builder.append("=");
            builder.append(Uri.encode(bizUrl));
        }
        if (!TextUtils.isEmpty(from)) {
            builder.append("&");
            builder.append("from");
            builder.append("=");
            builder.append(from);
        }
        return builder.toString();
    }

    private void initView() {
        // Assumes the fragment's view already exists when afterCreate runs, because getView() is
        // dereferenced directly. The layout from getLayoutId must contain ll_entry.
        getView().findViewById(R.id.ll_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_entry) {
            entryQuestionAskView();
        }
    }

    private void entryQuestionAskView() {
        // Without a target id no URL is built, so taps are silently ignored.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        String cmp = joinCmp();
        // Hands the assembled cmp URL to the AppFactory page router, with the hosting activity as
        // the context.
        AppFactory.instance().getIApfPage().goPage(
                getActivity(),
                cmp
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_ask_question_entry;
    }
}
