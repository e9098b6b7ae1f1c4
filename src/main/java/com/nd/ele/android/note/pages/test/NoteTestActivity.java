/*
 * Debug screen that prefills editable fields with sample ids and builds a column of buttons. Most
 * buttons open a note page or fire a component event using the current field values, and one logs
 * right-to-left checks. onCreate inflates the layout before setupView looks up the views.
 * setupView must run before setupDemos, because createButton appends to mContentLayout, which
 * setupView assigns. Button clicks read the fields through trimmed getters at click time, so edits
 * made after launch take effect. Two buttons open pages for a result, and onActivityResult reports
 * what comes back by toast and log.
 */
package com.nd.ele.android.note.pages.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.pages.test.mock.MockCourseActivity;
import com.nd.ele.android.note.pages.test.mock.vod.VodHDMockCourseActivity;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;
import java.util.UUID;

public class NoteTestActivity extends AppCompatActivity {
    /**
     * Fixed to true, so setupView always prefills from EleNoteDebugParams.TEST and this class
     * never applies the PREPRODUCT set.
     */
    private final static boolean IS_EVN_TEST = true;
    private static final String LOG_TAG = "NoteTestActivity";
    private Switch switchNoteViable;
    private Switch switchNoteLimit;
    private Switch switchNoteDowngrade;
    private EditText etCustomId;
    /**
     * Has no input field: it is set once from the debug params and stays empty when IS_EVN_TEST is
     * false.
     */
    private String mDebugTargetName = "";
    private EditText etTargetId;
    private EditText etCustomType;
    private EditText etContextId;
    private EditText etBizView;
    private EditText etBizUrl;
    private EditText etBizParam;
    private EditText etNoteId;
    private LinearLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_note_activity_test);
        // setupView assigns mContentLayout, which createButton dereferences, so it has to run
        // before setupDemos.
        setupView();
        setupDemos();
    }

    private void setupView() {
        switchNoteViable = (Switch) findViewById(R.id.switch_note_viable);
        switchNoteLimit = (Switch) findViewById(R.id.switch_note_limit);
        switchNoteDowngrade = (Switch) findViewById(R.id.switch_note_downgrade);
        setupDebugSwitch();
        etCustomId = (EditText) findViewById(R.id.et_custom_id);
        etTargetId = (EditText) findViewById(R.id.et_target_id);
        etCustomType = (EditText) findViewById(R.id.et_custom_type);
        etContextId = (EditText) findViewById(R.id.et_context_id);
        etBizView = (EditText) findViewById(R.id.et_biz_view);
        etBizUrl = (EditText) findViewById(R.id.et_biz_url);
        etBizParam = (EditText) findViewById(R.id.et_biz_param);
        etNoteId = (EditText) findViewById(R.id.et_note_id);

        // Prefills every text field from the test set. The user can still edit them before
        // pressing a button.
        if (IS_EVN_TEST) {
            mDebugTargetName = EleNoteDebugParams.TEST.TARGET_NAME;
            etCustomId.setText(EleNoteDebugParams.TEST.CUSTOM_ID);
            etTargetId.setText(EleNoteDebugParams.TEST.TARGET_ID);
            etCustomType.setText(EleNoteDebugParams.TEST.CUSTOM_TYPE);
            etContextId.setText(EleNoteDebugParams.TEST.CONTEXT_ID);
            etBizView.setText(EleNoteDebugParams.TEST.BIZ_VIEW);
            etBizUrl.setText(EleNoteDebugParams.TEST.BIZ_URL);
            etBizParam.setText(EleNoteDebugParams.TEST.BIZ_PARAM);
            etNoteId.setText(EleNoteDebugParams.TEST.NOTE_ID);
        }
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    private void setupDemos() {
        // Held in a final local so the anonymous click listeners below can pass the activity as
        // the Context.
        final Context context = this;

        // Buttons appear in mContentLayout in the order they are created here.
        createButton(this, "VOD-HD - 课程Tab区域").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodHDMockCourseActivity.launch(context, getCustomId(), getTargetId(), getCustomType(), getBizView(), getContextId(), getBizUrl(), getBizParam());
            }
        });


        createButton(this, "VOD-HD - 课程笔记列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field values are appended as typed, without URL encoding, so each field's text,
                // including the JSON in biz_param, goes into the query unchanged.
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-note/note_all_list?" +
                        "target_id=" + getTargetId() + "&target_name=" + getTargetName() +
                        "&is_sign_up=1&biz_url=" + getBizUrl() + "&biz_param=" + getBizParam() + "&biz_view=" + getBizView() + "&context_id=" + getContextId() + "&is_hide_commit_btn=0&theme=vod&is_hd=true");
            }
        });

        createButton(this, "VOD-HD - 添加笔记").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same page as the plain add button further down, but with theme=vod and
                // is_hd=true. Like it, this sends custom_id and custom_type rather than the
                // biz_param and biz_view the list pages use.
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-note/note_add?" +
                        "target_id=" + getTargetId() + "&target_name=" + getTargetName() +
                        "&custom_id=" + getCustomId() + "&custom_type=" + getCustomType() + "&context_id=" + getContextId() + "&biz_url=" + getBizUrl() + "&theme=vod&is_hd=true");
            }
        });

        createButton(this, "【公开课】课程Tab区域").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MockCourseActivity.launch(context, getCustomId(), getTargetId(), getCustomType(), getBizView(), getContextId(), getBizUrl(), getBizParam());
            }
        });

        createButton(this, "我的笔记").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-note/my_note?" +
                        "target_id=" + getTargetId() + "&biz_url=" + getBizUrl());
            }
        });

        createButton(this, "添加笔记").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-note/note_add?" +
                        "target_id=" + getTargetId() + "&target_name=" + getTargetName() +
                        "&custom_id=" + getCustomId() + "&custom_type=" + getCustomType() + "&context_id=" + getContextId() + "&biz_url=" + getBizUrl() + "&is_hd=false");
            }
        });

        createButton(this, "搜索笔记").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the custom id, the target id, the biz url and the literal version string
                // v1.
                NoteSearchActivity.launch(context, getCustomId(), getTargetId(), getBizUrl(), "v1");
            }
        });

        createButton(this, "查看或编辑笔记").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens for a result with request code 10, which onActivityResult matches
                // in order to read note_id from the returned Intent.
                PageUri mUri = new PageUri("cmp://com.nd.sdp.component.ele-note/note_edit?note_id=" + getNodeId());
                // The callback supplies the launching activity and the request code that the
                // result will carry back.
                AppFactory.instance().getIApfPage().goPageForResult(mUri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return NoteTestActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 10;
                    }
                });
            }
        });

        createButton(this, "【公开课】课程下所有笔记列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only target_name and target_id. Request code 12 routes the result to the
                // note_id branch of onActivityResult.
                PageUri mUri = new PageUri("cmp://com.nd.sdp.component.ele-note/note_all_list" +

                        "?target_name=" + getTargetName() + "&target_id=" + getTargetId());
                AppFactory.instance().getIApfPage().goPageForResult(mUri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return NoteTestActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 12;
                    }
                });
            }
        });

        createButton(this, "笔记列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-note/note_list?" +
                        "target_id=" + getTargetId() + "&target_name=" + getTargetName() +
                        "&is_sign_up=1&biz_url=" + getBizUrl() + "&biz_param=" + getBizParam() + "&biz_view=" + getBizView() + "&context_id=" + getContextId() + "&is_hide_commit_btn=0");
            }
        });

        createButton(this, "【废弃】我的和所有的笔记列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAndAllNoteActivity.launch(NoteTestActivity.this, getCustomId(), getTargetId(), getBizUrl(), "v1");
            }
        });

        createButton(this, "【废弃】笔记本").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unit_id and note_book_id are fresh random UUIDs on every click, so no two
                // presses send the same ids.
                AppFactory.instance().getIApfPage().goPage(context, "cmp://com.nd.sdp.component.ele-note/my_note_book" +
                        "?target_id=" + getTargetId() + "&context_id=" + getContextId() + "&biz_url=" + getBizUrl() + "&biz_view=" + getBizView() +
                        "&unit_id=" + UUID.randomUUID().toString() + "&note_book_id=" + UUID.randomUUID().toString());
            }
        });

        createButton(this, "添加笔记 视图方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TestContainerActivity receives a mode string. The four buttons here pass
                // add_common, add_extra, common and extra.
                TestContainerActivity.launch(NoteTestActivity.this, "add_common");
            }
        });
        createButton(this, "添加笔记 视图方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(NoteTestActivity.this, "add_extra");
            }
        });

        createButton(this, "课程Tab笔记 视图方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(NoteTestActivity.this, "common");
            }
        });

        createButton(this, "课程Tab笔记 视图方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(NoteTestActivity.this, "extra");
            }
        });

        createButton(this, "发送事件：获取CourseNoteFragment类名").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first returned entry's class_name is logged. A null or empty array, or
                // a missing class_name, logs nothing.
                MapScriptable[] arrMapScriptable = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(),
                        "event_request_new_note_class", null);

                if (arrMapScriptable != null && arrMapScriptable.length > 0) {
                    if (arrMapScriptable[0].get("class_name") != null) {
                        Log.i(LOG_TAG, "name:" + arrMapScriptable[0].get("class_name"));
                    }
                }
            }
        });

        createButton(this, "RTL判断测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is dropped; pressing the button only writes the intermediate
                // values to the log.
                isRTL();
            }
        });

        createButton(this, "事件：ele_message_set_config").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three config keys go out through triggerEvent, and nothing is read back.
                MapScriptable params = new MapScriptable();
                params.put("el_message_web_host", "https://messages-host.example");
                params.put("sdp_app_id", "YOUR_SDP_APP_ID");
                params.put("sdp_biz_type", "101ppt");
                AppFactory.instance().getIApfEvent().triggerEvent(context, "ele_message_set_config", params);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored whatever its request code. Code 11 has a branch, but
        // no button in this class requests it.
        if (data != null) {
            if (requestCode == 10) {
                // The toast and the log both show the request code, a colon and the returned
                // note_id, e.g. 10:<id>.
                ToastUtils.displayLong(this, requestCode + ":" + data.getStringExtra("note_id"));
                Log.e(">>>>>>", requestCode + ":" + data.getStringExtra("note_id"));
            } else if (requestCode == 11) {
                // The serializable note object is shown through string concatenation, so its
                // toString decides the text.
                ToastUtils.displayLong(this, requestCode + ":" + data.getSerializableExtra("note_vo"));
                Log.e(">>>>>>", requestCode + ":" + data.getSerializableExtra("note_vo"));
            } else if (requestCode == 12) {
                ToastUtils.displayLong(this, requestCode + ":" + data.getStringExtra("note_id"));
                Log.e(">>>>>>", requestCode + ":" + data.getStringExtra("note_id"));
            }

        }
    }

    public boolean isRTL() {

        // Layout direction APIs exist from API 17 (JELLY_BEAN_MR1). On older devices the method
        // returns false before logging anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        ApplicationInfo applicationInfo = this.getApplicationInfo();
        // Masking with FLAG_SUPPORTS_RTL and comparing back tests that single bit, which the
        // manifest's supportsRtl attribute sets.
        boolean hasRtlSupport = (applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        // Derives the direction from the default locale alone, not from any view's resolved layout
        // direction.
        boolean isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())) == View.LAYOUT_DIRECTION_RTL;

        Log.e(">>>>>>", "applicationInfo.flags:" + applicationInfo.flags);
        Log.e(">>>>>>", "(applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL):" + (applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL));
        Log.e(">>>>>>", "Locale.getDefault():" + (Locale.getDefault()));
        Log.e(">>>>>>", "TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()):" + (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())));
        Log.e(">>>>>>", "hasRtlSupport:" + hasRtlSupport);
        Log.e(">>>>>>", "isRtl:" + isRtl);

        // Both conditions are needed. For example, with isRtl true and hasRtlSupport false the
        // method returns false.
        if (hasRtlSupport && isRtl) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Reads the field at call time and trims the text. It returns an empty string if the view
     * reference is null, as it is before setupView runs. The other field getters follow the same
     * pattern.
     */
    private String getCustomId() {
        if (etCustomId != null) {
            return etCustomId.getText().toString().trim();
        }
        return "";
    }

    /**
     * Not backed by a view, so editing on screen cannot change the target name sent to pages.
     */
    private String getTargetName() {
        return mDebugTargetName;
    }

    private String getTargetId() {
        if (etTargetId != null) {
            return etTargetId.getText().toString().trim();
        }
        return "";
    }

    private String getCustomType() {
        if (etCustomType != null) {
            return etCustomType.getText().toString().trim();
        }
        return "";
    }

    private String getContextId() {
        if (etContextId != null) {
            return etContextId.getText().toString().trim();
        }
        return "";
    }

    private String getBizView() {
        if (etBizView != null) {
            return etBizView.getText().toString().trim();
        }
        return "";
    }

    private String getBizUrl() {
        if (etBizUrl != null) {
            return etBizUrl.getText().toString().trim();
        }
        return "";
    }

    private String getBizParam() {
        if (etBizParam != null) {
            return etBizParam.getText().toString().trim();
        }
        return "";
    }

    /**
     * Supplies the note_id parameter for the edit page, trimmed, or an empty string if the field
     * is null.
     */
    private String getNodeId() {
        if (etNoteId != null) {
            return etNoteId.getText().toString().trim();
        }
        return "";
    }

    private void setupDebugSwitch() {
    }

    /**
     * Appends each button at the end of mContentLayout at full width and wrap-content height.
     * setAllCaps(false) keeps the titles as written instead of the theme's default uppercase.
     * mContentLayout must already be assigned.
     */
    private Button createButton(Context context, String title) {
        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContentLayout.addView(button, layoutParams);
        button.setText(title);
        button.setAllCaps(false);
        return button;
    }
}
