/*
 * Hosts one note page inside this activity, chosen by a type string passed in the launch intent.
 * launch stores the type under the "type" extra, and mType is tagged to be restored from that same
 * key. afterCreate calls setupView, which maps the type to one of two component page URIs and asks
 * the app factory's page registry for the matching fragment. It then fills an argument bundle with
 * fixed sample values, either as separate string keys or as one JSON object, and adds the fragment
 * to the container only if the container is empty.
 */
package com.nd.ele.android.note.pages.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseActivity;
import com.nd.ele.android.note.model.AddNoteParam;
import com.nd.ele.android.note.model.NoteParam;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 支持页面跳转的容器类
 */
public class TestContainerActivity extends BaseActivity {

    /**
     * These are the two component page addresses. COMMON and EXTRA resolve the main note view, and
     * ADD_COMMON and ADD_EXTRA resolve the add-note view.
     */
    public static String CMP_ADD_NOTE_VIEW = "cmp://com.nd.sdp.component.ele-note/add_note_view";
    public static String CMP_NOTE_MAIN_VIEW = "cmp://com.nd.sdp.component.ele-note/note_main_view";

    /*
     * 类型
     */
    public static class Type {
        /**
         * These are the values accepted as the "type" extra. NOTE_LIST_FRAGMENT is matched in
         * setupView but builds no fragment, so the container stays empty for it.
         */
        public static final String COMMON = "common";
        public static final String EXTRA = "extra";
        public static final String ADD_COMMON = "add_common";
        public static final String ADD_EXTRA = "add_extra";
        public static final String NOTE_LIST_FRAGMENT = "note_list_fragment";
    }

    /**
     * This uses the same "type" key that launch writes, so the field carries the launcher's
     * choice. If it is null or empty, setupView adds nothing.
     */
    @Restore("type")
    private String mType;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void launch(Context context, String mType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TestContainerActivity.class);
        intent.putExtra("type", mType);
        // Starting an activity from a context that is not an activity, without
        // FLAG_ACTIVITY_NEW_TASK, makes startActivity throw. That is why the flag is added only in
        // that case.
        if (ContextUtil.getActivity(context) == null) { //判断是否已经创建了一个Activity  
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //创建新的Task来跳转
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_activity_test_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // This runs on every creation, including after a configuration change. The container check
        // at the end of setupView keeps a restored fragment from being added a second time.
        setupView();

    }

    private void setupView() {
        if (TextUtils.isEmpty(mType)) {
            return;
        }

        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // The empty check above is required, because a switch on a null string throws
        // NullPointerException.
        switch (mType) {
            case Type.COMMON:
                //笔记列表(APF解耦版)
                fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_NOTE_MAIN_VIEW));

                // The decoupled variant passes each value as its own string key. target_id and
                // context_id carry the same prefixed id, and is_hide_commit_btn is set to "1".
                bundle.putString("target_name", "测试课程faqH5");
                bundle.putString("target_id", "activity_set_instance:e40aae12-66dc-4c3c-a167-87d2242bad8d");
                bundle.putString("context_id", "activity_set_instance:e40aae12-66dc-4c3c-a167-87d2242bad8d");
                bundle.putString("is_hide_commit_btn", "1");

                break;
            case Type.EXTRA:
                //笔记列表(JSON参数版)
                fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_NOTE_MAIN_VIEW));
                NoteParam noteParam = new NoteParam();
                noteParam.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
                noteParam.setActivitySetInstanceId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
                noteParam.setObjectName("测试课程faqH5");
                // The JSON variant uses Jackson to serialise the param object into the single
                // "object_data" key. Its ids are the bare id, without the "activity_set_instance:"
                // prefix used in the COMMON case.
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    bundle.putString("object_data", objectMapper.writeValueAsString(noteParam));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                break;
            case Type.ADD_COMMON:
                //添加笔记(APF解耦版)
                fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_ADD_NOTE_VIEW));

                bundle.putString("target_name", "测试课程faqH5");
                bundle.putString("target_id", "activity_set_instance:e40aae12-66dc-4c3c-a167-87d2242bad8d");
                bundle.putString("context_id", "activity_set_instance:e40aae12-66dc-4c3c-a167-87d2242bad8d");
                // This sends the same three keys as COMMON plus biz_view, and it leaves out
                // is_hide_commit_btn.
                bundle.putString("biz_view", "activity_instance");
                break;
            case Type.ADD_EXTRA:
                //添加笔记(JSON参数版)
                fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_ADD_NOTE_VIEW));
                AddNoteParam param = new AddNoteParam();
                param.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
                param.setActivitySetInstanceId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
                param.setObjectName("测试课程faqH5");
                ObjectMapper objectMapper2 = new ObjectMapper();
                try {
                    bundle.putString("object_data", objectMapper2.writeValueAsString(param));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                break;
            case Type.NOTE_LIST_FRAGMENT:
                break;
        }

        // The fragment is added only if one was built and fl_container holds nothing yet. After a
        // configuration change the fragment manager has already put the earlier fragment back
        // there, so this check stops a second copy being stacked on it. The arguments are set
        // before the add so the page can read them when it is created.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }


    }


}
