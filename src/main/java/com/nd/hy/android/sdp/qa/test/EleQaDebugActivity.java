/*
 * Debug screen that builds a vertical list of test buttons at runtime. Each button opens a QA page
 * through an AppFactory page URI, a direct activity starter or ContainerActivity, or it logs
 * diagnostics. afterCreate calls setupViews, which binds the layout's edit text, two navigation
 * buttons and seven switches, then appends every other button through createButton. Many handlers
 * copy their URI into the edit text, so the two top buttons can replay or alter it. Result
 * launches record a request code in mCurrentRequestCode, and onActivityResult turns the returned
 * extras into a toast.
 */
package com.nd.hy.android.sdp.qa.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.provider.EleQaProviderHelper;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.common.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.customize.common.TransparentInputActivity;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.SimplifyMyQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.academic.QaAcademicSchoolActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.viable.ViableQaActivity;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONObject;

/**
 * Debug主页
 */
public class EleQaDebugActivity extends BaseActivity {
    /**
     * Log tag used only by the skin loader callbacks.
     */
    public static final String TAG = "testskin";

    /**
     * Container that createButton appends to, so it must be assigned before the first createButton
     * call.
     */
    private ViewGroup mRootLayout;
    private Button    mBtnGoPage;
    private Button    mBtnGoPage4Result;

    /**
     * Holds the page URI read by the two top buttons; many test buttons write their URI here
     * before navigating.
     */
    private EditText mEditText;

    /**
     * Bound in setupViews from the layout's switch ids; no other code here reads these seven
     * fields.
     */
    private Switch          mSwitchQaViable;
    private Switch          mSwitchQaLimit;
    private Switch          mSwitchQaDowngrade;
    private Switch          mSwitchQaEnableMyQuestion;
    private Switch          mSwitchQaEnableMyAnswer;
    private Switch          mSwitchQaEnableMyFollow;
    private Switch          mSwitchQaEnableAllQuestion;
    /**
     * Created on the first loading-dialog press and reused for later presses.
     */
    private EleQaLoadingDialog mLoadingDialog;

    /**
     * The layout must contain rootLayout, et, btn_goPage, btn_goPage4Result and the seven switch
     * ids looked up in setupViews, or findViewById returns null and the casts or
     * setOnClickListener calls fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_main_debug;
    }

    /**
     * savedInstanceState is ignored, so the button list is rebuilt from scratch each time.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setupViews();
    }

    /**
     * Order matters: mRootLayout is found first because every createButton call below adds its
     * button to it, and the buttons appear on screen in call order.
     */
    private void setupViews() {
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        mEditText = (EditText) findViewById(R.id.et);
        mBtnGoPage = (Button) findViewById(R.id.btn_goPage);
        mBtnGoPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the edit text as typed, with no check; an empty field passes an empty URI
                // to the page router.
                String uri = mEditText.getText().toString();
                AppFactory.instance().getIApfPage().goPage(EleQaDebugActivity.this, uri);
            }
        });

        mBtnGoPage4Result = (Button) findViewById(R.id.btn_goPage4Result);
        mBtnGoPage4Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = mEditText.getText().toString();
                // The request code is read from mCurrentRequestCode when the router asks for it.
                // It is 0 before any other result button is pressed; after the question-detail
                // button it is 98, so the result then lands in the default toast branch.
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return mCurrentRequestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
                    }
                });
            }
        });

        mSwitchQaViable = (Switch) findViewById(R.id.switch_qa_viable);
        mSwitchQaLimit = (Switch) findViewById(R.id.switch_qa_limit);
        mSwitchQaDowngrade = (Switch) findViewById(R.id.switch_qa_downgrade);
        mSwitchQaEnableMyQuestion = (Switch) findViewById(R.id.switch_qa_my_question);
        mSwitchQaEnableMyAnswer = (Switch) findViewById(R.id.switch_qa_my_answer);
        mSwitchQaEnableMyFollow = (Switch) findViewById(R.id.switch_qa_my_follow);
        mSwitchQaEnableAllQuestion = (Switch) findViewById(R.id.switch_qa_all_question);

        setupDebugSwitch();

        // Alias captured by the anonymous listeners that need this activity as a Context.
        final EleQaDebugActivity context = this;

        // Loads a skin package from a fixed external-storage path; the outcome is only logged
        // under TAG, so check logcat for onStart, onSuccess or onFailed.
        createButton(this, "换肤测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Skin.changeSkin(EleQaDebugActivity.this, "/storage/emulated/0/download/skin.apk", new ILoaderListener() {
            @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

            @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
            }

            @Override
                    public void onFailed() {
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        });

        createButton(this, "输入框页面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input page with an empty initial text.
                TransparentInputActivity.launch(context, "");
            }
        });

        createButton(this, "登录提示弹窗").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });

        createButton(this, "EleQaLoadingDialog").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation keeps a single dialog instance across presses.
                if (mLoadingDialog == null) {
                    mLoadingDialog = EleQaLoadingDialog.newInstance();
                }
                // Shown with an empty fragment tag.
                mLoadingDialog.show(getSupportFragmentManager(), "");
            }
        });

        createButton(this, "创建问题页面（废弃）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the older create-question screen directly with a fixed course id, course
                // name and a true flag.
                CreateQuestionActivity.start(context, "7dfe944c-b61a-47bc-a31e-14d5ae217c2d", "超级发课程", true);
            }
        });

        createButton(this, "带图提问").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createQuestionWithPicture(false);
            }
        });
        createButton(this, "带图提问ForResult").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createQuestionWithPicture(true);
            }
        });

        createButton(this, "系统维护页面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the second argument to the maintenance page starter.
                ViableQaActivity.start(context, null);
            }
        });

        createButton(this, "考试课问答").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testEqaForExam();
            }
        });

        createButton(this, "学校问答").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaAcademicSchoolActivity.start(context);
            }
        });

        createButton(this, "ContainerActivity").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // 必带的参数
                bundle.putString("target_id", "7dfe944c-b61a-47bc-a31e-14d5ae217c2d");
                bundle.putString("course_name", "超级发课程");
                bundle.putBoolean("is_from_course", true);

                //recommend
                bundle.putString("custom_id", "7dfe944c-b61a-47bc-a31e-14d5ae217c2d");
                bundle.putString("custom_type", "auxo-open-course");

                // Option
                bundle.putString("biz_view", "course_biz_view");
                bundle.putBoolean("show_ask_entrance", false);

                // Hosts QaMainFragment inside ContainerActivity, which receives the bundle keys
                // above.
                ContainerActivity.start(EleQaDebugActivity.this, MenuFragmentTag.QaMainFragment, bundle);
            }
        });

        createButton(this, "学习中心问答（qacenter）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written to the edit text first so the same URI can be replayed from the top
                // buttons; this button routes through AppFactory.goPage instead of getIApfPage().
                String uri = "cmp://com.nd.sdp.component.ele-qa/qacenter?theme=xuexi_101";
                mEditText.setText(uri);
                AppFactory.instance().goPage(EleQaDebugActivity.this, uri);
            }
        });
        createButton(this, "学习中心问答【VOD-Mobile】（qacenter）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same qacenter page with theme=vod and is_hd=false for the mobile layout.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qacenter?theme=vod&is_hd=false";
                mEditText.setText(uri);
                AppFactory.instance().goPage(EleQaDebugActivity.this, uri);
            }
        });
        createButton(this, "学习中心问答【VOD-HD】（qacenter）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same qacenter page with theme=vod and is_hd=true for the tablet layout.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qacenter?theme=vod&is_hd=true";
                mEditText.setText(uri);
                AppFactory.instance().goPage(EleQaDebugActivity.this, uri);
            }
        });

        createButton(this, "101学习广场提问").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JSON array of two pictures: a remote one with resource_id and resource_path, and
                // a local file with resource_type and ocr_text. It is percent-encoded below
                // because its quotes, braces and the nested query's ? and = would otherwise break
                // the outer query string.
                String attachPictures = "[{\"resource_id\":\"378189be-4a02-402a-af59-fe242fd0c30e\",\"resource_path\":\"http://cs.example/v0.1/download?dentryId=378189be-4a02-402a-af59-fe242fd0c30e\"},{\"resource_path\":\"/storage/emulated/0/Android/data/com.nd.sdp.component.debug4.eleq_iejbnb/cache/myheader/b789db1b-d65e-4334-887e-103723924abe.jpg\",\"resource_type\":2, \"ocr_text\":\"OCR测试文本\"}]";
                // Only attach_pictures and target_name are encoded; custom_type and no_title are
                // plain ASCII tokens.
                String uri = "cmp://com.nd.sdp.component.ele-qa/create_question?"
                        + "custom_type=101-learning-plaza"
                        + "&attach_pictures=" + Uri.encode(attachPictures)
                        + "&target_name=" + Uri.encode("101学习平台-问题广场")
                        + "&no_title=true";

                // Shows the encoded URI in the edit text before navigating, so it can be inspected
                // or reused.
                mEditText.setText(uri);
                AppFactory.instance().getIApfPage().goPage(EleQaDebugActivity.this, uri);
            }
        });

        createButton(this, "编辑问题（question_edit）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "cmp://com.nd.sdp.component.ele-qa/question_edit?question_id=b1fdeb55-1002-408e-8f07-7323d6eabd38";
                mEditText.setText(uri);

                // Records 97 for the top go-for-result button; a result with code 97 is shown
                // through the question_vo branch of onActivityResult.
                mCurrentRequestCode = 97;
                // Opens the ask-question editor directly for a fixed question id, with an empty
                // string, two false flags and the vod_mobile value.
                CreateAskQuestionActivity.launchFromComponent(context,
                        "b1fdeb55-1002-408e-8f07-7323d6eabd38",
                        "",
                        false,
                        false,
                        "vod_mobile"
                );
            }
        });
        createButton(this, "问题详情（question_detail）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "cmp://com.nd.sdp.component.ele-qa/question_detail?question_id=b1fdeb55-1002-408e-8f07-7323d6eabd38&theme=vod&is_hd=false";
                mEditText.setText(uri);

                // The field and the listener both use 98, so replaying from the top go-for-result
                // button keeps the same code; 98 falls to the question_id toast.
                mCurrentRequestCode = 98;
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 98;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
                    }
                });
            }
        });

        createButton(this, "课程所有问题（qa_list_new）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This route takes camelCase parameter names, unlike the snake_case qa_all_list
                // URIs below; values go unencoded into the query.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qa_list_new?targetId=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&targetName=超级发课程&customId=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&customType=auxo-open-course&contextId=auxo-open-course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d.business_course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d";
                mEditText.setText(uri);
                AppFactory.instance().getIApfPage().goPage(EleQaDebugActivity.this, uri);
            }
        });
        createButton(this, "【公开课】课程所有问题（qa_all_list）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open-course list with the ask entrance shown; request code 99 makes any returned
                // question_id appear in the default toast branch.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qa_all_list?custom_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_name=超级发课程&context_id=auxo-open-course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d.business_course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d&custom_type=auxo-open-course&biz_view=course_biz_view&show_ask_entrance=true";
                mEditText.setText(uri);

                mCurrentRequestCode = 99;
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 99;
                    }
                });
            }
        });

        createButton(this, "【公开课VOD-Mobile】课程所有问题（qa_all_list）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same list as above plus theme=vod and is_hd=false.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qa_all_list?custom_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_name=超级发课程&context_id=auxo-open-course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d.business_course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d&custom_type=auxo-open-course&biz_view=course_biz_view&show_ask_entrance=true&theme=vod&is_hd=false";
                mEditText.setText(uri);

                mCurrentRequestCode = 99;
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 99;
                    }
                });
            }
        });

        createButton(this, "【公开课VOD-HD】课程所有问题（qa_all_list）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same list as above plus theme=vod and is_hd=true.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qa_all_list?custom_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d&target_name=超级发课程&context_id=auxo-open-course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d.business_course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d&custom_type=auxo-open-course&biz_view=course_biz_view&show_ask_entrance=true&theme=vod&is_hd=true";
                mEditText.setText(uri);

                mCurrentRequestCode = 99;
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
            }

            @Override
                    public int getRequestCode() {
                        return 99;
                    }
                });
            }
        });

        createButton(this, "【公开课】下的问答Tab（qa_list）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a two-parameter query from separate key and value pieces: target_id and
                // course_name.
                String uri = "cmp://com.nd.sdp.component.ele-qa/qa_list"
                        + "?" + "target_id" + "=" + "7dfe944c-b61a-47bc-a31e-14d5ae217c2d"
                        + "&" + "course_name" + "=" + "超级发课程";
                // Shown in the edit text so the URI can be replayed or edited.
                mEditText.setText(uri);
                AppFactory.instance().getIApfPage().goPage(context, uri);
            }
        });

        createButton(this, "RTL字符串验证").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testStringWhenRTL();
            }
        });

        createButton(this, "faqH5测试-问题创建").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder template; each brace token occurs once, so the single replace calls
                // below fill every field.
                String uri = "cmp://com.nd.sdp.component.ele-qa/create_question?"
                        + "custom_id={custom_id}"
                        + "&biz_view={biz_view}"
                        + "&target_name={target_name}";
                // String.replace substitutes literally, with no URL encoding, so target_name keeps
                // its raw characters.
                uri = uri.replace("{custom_id}", "7dfe944c-b61a-47bc-a31e-14d5ae217c2d")
                        .replace("{biz_view}", "course_biz_view")
                        .replace("{target_name}", "超级发课程");
                AppFactory.instance().getIApfPage().goPage(context, uri);
            }
        });

        createButton(this, "faqH5测试-问题列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bundle contract as the ContainerActivity button above: required target and
                // course values, recommended custom id and type, and optional view flags.
                Bundle bundle = new Bundle();

                // 必带的参数
                bundle.putString("target_id", "7dfe944c-b61a-47bc-a31e-14d5ae217c2d");
                bundle.putString("course_name", "超级发课程");
                bundle.putBoolean("is_from_course", true);

                //recommend
                bundle.putString("custom_id", "7dfe944c-b61a-47bc-a31e-14d5ae217c2d");
                bundle.putString("custom_type", "auxo-open-course");

                // Option
                bundle.putString("biz_view", "course_biz_view");
                bundle.putBoolean("show_ask_entrance", false);

                ContainerActivity.start(EleQaDebugActivity.this, MenuFragmentTag.QaMainFragment, bundle);
            }
        });

        createButton(this, "faqH5测试-课程所有问题").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not update mCurrentRequestCode; the listener returns 99, so any result
                // shows through the question_id branch.
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.sdp.component.ele-qa/"
                        + "qa_all_list?"
                        + "custom_id" + "=7dfe944c-b61a-47bc-a31e-14d5ae217c2d"
                        + "&" + "target_name" + "=" + "超级发课程"
                ), new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return EleQaDebugActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 99;
                    }
                });
            }
        });

        createButton(this, "getFragment--课程Tab问答--方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type constant passed to EleQaGetFragmentTestActivity selects which fragment
                // variant that screen tests; each button below passes a different constant.
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_COMMON);
            }
        });
        createButton(this, "getFragment--课程Tab问答--方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_EXTRA);
            }
        });

        createButton(this, "getFragment--提问入口--方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_ASK_COMMON);
            }
        });
        createButton(this, "getFragment--提问入口--方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_ASK_EXTRA);
            }
        });

        createButton(this, "getFragment--所有问题列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_QA_ALL_LIST);
            }
        });

        createButton(this, "getFragment--QaFragment（废弃）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_QA_FRAGMENT);
            }
        });
        createButton(this, "getFragment--QaList-Vod-Mobile").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_QA_LIST_VOD_MOBILE);
            }
        });
        createButton(this, "getFragment--QaList-Vod-HD").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_QA_LIST_VOD_HD);
            }
        });
        createButton(this, "getFragment--QaCenter-Vod-HD").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleQaGetFragmentTestActivity.launch(EleQaDebugActivity.this, EleQaGetFragmentTestActivity.TYPE_QA_CENTER_VOD_HD);
            }
        });
        createButton(this, "讲师信息Provider测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Request payload for the provider: an action name, a resource id, and the
                    // user ids joined by commas in a single string.
                    JSONObject json = new JSONObject();
                    json.put("provider_action", "post_batch_query_by_user");
                    json.put("resource_id", "64cea5ac-002c-4ed6-97f7-5415136a1d93");
                    json.put("user_ids", "10005074,10003342");

                    // The provider is looked up by component name on the data center, and the
                    // helper reports the answer through onChange, which only logs it.
                    EleQaProviderHelper.getStringValueByNotify(AppFactory.instance().getIApfData().getDataCenter()
                            .getKvProvider("com.nd.sdp.component.ele-qa-glue.lecture"), json.toString(), new EleQaProviderHelper.Callback() {
                        @Override
                        public void onChange(String value) {
                            Log.i("Robin", "post_batch_query_by_user :: value-->" + value);
                        }
                    });
                } catch (Exception e) {
                    Log.e("Robin", "post_batch_query_by_user failed", e);
                }
            }
        });
    }

    /**
     * Shared between the result buttons and the top go-for-result button: each result button
     * stores its code here, and the top button reuses the last stored value.
     */
    private int mCurrentRequestCode = 0;
    /**
     * Builds a create_question URI with two attached pictures and preset course fields.
     * attach_pictures and content are encoded, while target_name and keyword are raw. For example,
     * false opens the page with no result expected, and true launches with code 96 so the returned
     * question_vo is toasted.
     */
    private void createQuestionWithPicture(boolean isForResult) {
        // Second entry has only a local resource_path, so it tests attaching a device file without
        // a resource id.
        String attachPictures = "[{\"resource_id\":\"378189be-4a02-402a-af59-fe242fd0c30e\",\"resource_path\":\"http://cs.example/v0.1/download?dentryId=378189be-4a02-402a-af59-fe242fd0c30e\"},{\"resource_path\":\"/storage/emulated/0/Samsung/Image/1_Skyscraper.jpg\"}]";
        attachPictures = Uri.encode(attachPictures);

        // content is encoded because it holds backslashes, dollar signs, plus signs and newlines
        // that would break the query.
        String uri = "cmp://com.nd.sdp.component.ele-qa/create_question?"
                + "attach_pictures=" + attachPictures
                + "&custom_type=auxo-open-course"
                + "&target_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d"
                + "&target_name=超级发课程"
                + "&custom_id=7dfe944c-b61a-47bc-a31e-14d5ae217c2d"
                + "&biz_view=course_biz_view"
                + "&keyword=作业测试"
                + "&no_title=true"
                + "&content=" + Uri.encode("20、如图,若$\\angle+1+=+\\angle+2$。$\\angle+C+=+\\angle+D$问$\\angle+A$与$\\angle+F$有什\n么关系?并说明理由。\n$D$\n$E$\n$2$\n$3$\n$F$\n$1$\n$B$\n$A$\n$C$\nも");

        mEditText.setText(uri);
        // Set to 96 on both branches, so the top go-for-result button later reuses 96 even after a
        // plain goPage launch.
        mCurrentRequestCode = 96;
        if (isForResult) {
            AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri), new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return 96;
                }

                @Override
                public Activity getActivityContext() {
                    return EleQaDebugActivity.this;
                }
            });
        } else {
            AppFactory.instance().getIApfPage().goPage(EleQaDebugActivity.this, uri);
        }
    }

    private void testEqaForExam() {
        // Positional arguments to the simplified question list: two matching course ids, the
        // course name, open-course type and context id, course_biz_view, a repeated name, three
        // boolean flags, and null for the unset values.
        SimplifyMyQuestionActivity.start(this, "7dfe944c-b61a-47bc-a31e-14d5ae217c2d",
                "7dfe944c-b61a-47bc-a31e-14d5ae217c2d", "超级发课程",
                null, "auxo-open-course", "auxo-open-course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d.business_course:7dfe944c-b61a-47bc-a31e-14d5ae217c2d",
                "course_biz_view", null, null, "超级发课程", true, true, false, null);
    }

    protected void showLoginDialog() {
        // The dialog is built on this activity's fragment manager, so it lives with this screen.
        CommonConfirmDialogFragment.Builder dialogBuilder = new CommonConfirmDialogFragment.Builder(getSupportFragmentManager());
        dialogBuilder.setTitle(R.string.ele_qa_login_please).setMessage(R.string.ele_qa_login_use_please)
                .setNegativeButton(R.string.ele_qa_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(R.string.ele_qa_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login component with guest mode turned off, using the application
                // context.
                AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
        }).build().show();
    }

    /**
     * Called once from setupViews, after the seven switch fields are bound.
     */
    private void setupDebugSwitch() {
    }

    /**
     * 测试占位符的时候 顺序是否正确
     */
    private void testStringWhenRTL() {
        // Formats each localized string with sample arguments and logs the result, so the
        // placeholder order can be checked under right-to-left locales. Integer 10 goes to count
        // strings and bracketed text to text strings. If a string's specifiers don't match the
        // arguments, String.format throws an IllegalFormatException, such as
        // MissingFormatArgumentException, and the remaining lines are skipped.
        Log.i("RTL字符串测试", "ele_qa_question_month_cnt_x-->" + String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), 10));

        Log.i("RTL字符串测试", "ele_qa_minutes_ago_x-->" + String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x), 10));
        Log.i("RTL字符串测试", "ele_qa_answer_count-->" + String.format(AppContextUtil.getString(R.string.ele_qa_answer_count), 10));

        Log.i("RTL字符串测试", "ele_qa_reply_answer_for-->" + String.format(AppContextUtil.getString(R.string.ele_qa_reply_answer_for), "【测试字符串1】"));
        Log.i("RTL字符串测试", "ele_qa_reply_answer-->" + String.format(AppContextUtil.getString(R.string.ele_qa_reply_answer), "【测试字符串1】"));

        // Two arguments for strings with two placeholders, so a swapped order in a translation
        // shows up as swapped markers in the log.
        Log.i("RTL字符串测试", "ele_qa_sta_mine_question-->" + String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_question), "【测试字符串1】", "【测试字符串2】"));
        Log.i("RTL字符串测试", "ele_qa_sta_total_question-->" + String.format(AppContextUtil.getString(R.string.ele_qa_sta_total_question), "【测试字符串1】"));
        Log.i("RTL字符串测试", "ele_qa_sta_total_answers-->" + String.format(AppContextUtil.getString(R.string.ele_qa_sta_total_answers), "【测试字符串1】"));
        Log.i("RTL字符串测试", "ele_qa_sta_mine_answer-->" + String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_answer), "【测试字符串1】", "【测试字符串2】"));
        Log.i("RTL字符串测试", "ele_qa_sta_mine_attention-->" + String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_attention), "【测试字符串1】", "【测试字符串2】"));

        Log.i("RTL字符串测试", "ele_qa_from_param-->" + String.format(AppContextUtil.getString(R.string.ele_qa_from_param), "【测试字符串1】"));
        Log.i("RTL字符串测试", "ele_qa_barrier_help_filter-->" + String.format(AppContextUtil.getString(R.string.ele_qa_barrier_help_filter), "【测试字符串1】"));

        // Count-style strings all receive the integer 10; a %s specifier would still format it,
        // but %d against text would throw.
        Log.i("RTL字符串测试", "ele_qa_has_follow-->" + String.format(AppContextUtil.getString(R.string.ele_qa_has_follow), 10));
        Log.i("RTL字符串测试", "ele_qa_no_follow-->" + String.format(AppContextUtil.getString(R.string.ele_qa_no_follow), 10));
        Log.i("RTL字符串测试", "ele_qa_list_replay_count_dex-->" + String.format(AppContextUtil.getString(R.string.ele_qa_list_replay_count_dex), 10));
        Log.i("RTL字符串测试", "ele_qa_has_praise-->" + String.format(AppContextUtil.getString(R.string.ele_qa_has_praise), 10));

        Log.i("RTL字符串测试", "ele_qa_barrier_help_upvote_count-->" + String.format(AppContextUtil.getString(R.string.ele_qa_barrier_help_upvote_count), 10));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so any fragments or base-class handling still get the result.
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the opened page finishes without setting a result, is ignored.
        if (data == null) {
            return;
        }

        // Codes 96 and 97 come from the create and edit flows and carry a serializable
        // question_vo. Every other code reads question_id; for example, code 99 with no such extra
        // toasts 99:null.
        switch (requestCode) {
            case 97:
            case 96:
                ToastUtil.showShortToast(EleQaDebugActivity.this, requestCode + ":" + data.getSerializableExtra("question_vo"));
                break;

            default:
                ToastUtil.showShortToast(EleQaDebugActivity.this, requestCode + ":" + data.getStringExtra("question_id"));
                break;
        }
    }

    private Button createButton(Context context, String btnName) {
        // Inflated with a null parent, so the root layout params from the button XML are not
        // applied; the explicit params below supply full width and wrap-content height.
        Button button = (Button) View.inflate(context, R.layout.ele_qa_btn_main_debug, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // addView appends at the end, so buttons appear in the order createButton is called.
        mRootLayout.addView(button, params);
        button.setText(btnName);
        // Keeps labels as written instead of upper-casing them.
        button.setAllCaps(false);
        return button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jdv", "-------onDestroy------");
    }

}
