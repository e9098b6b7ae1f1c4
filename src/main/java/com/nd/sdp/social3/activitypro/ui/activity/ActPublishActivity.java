/*
 * Hosts the two-page flow for creating or editing an activity: a basic-info page and a content
 * page in a pager, with buttons to move between them, save a draft note, preview, or submit. The
 * launch helpers put a biz context id and either an activity id (edit an existing activity) or a
 * note id (resume a draft) into the intent. onCreate reads these, preferring saved instance state,
 * and asks ActPublishViewModel to load the config and then the matching record. All requests go
 * through the view model, and the screen observes its LiveData to close the loading dialog, show
 * errors, or finish with a result. The caller gets back the saved entity plus, when a note was
 * involved, that note and whether it was deleted or updated.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.PublishPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.PublishStatusNavigation;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.view.NoScrollViewPager;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动页
 */
public class ActPublishActivity  extends BasicActivity implements View.OnClickListener {
    /**
     * Extra keys read by getIntentString, which also looks them up in the saved-instance Bundle
     * first.
     */
    private static final String INTENT_KEY_NOTE_ID = "note_id";
    private static final String INTENT_KEY_ACTIVITY_ID = "activity_id";

    /**
     * 选择小组新建活动
     *
     * @param context
     * @param bizContextId
     * @param needChooseGroup  是否可重新选择小组
     */
    public static void startEditActivity(Context context, String bizContextId,
                                         boolean needChooseGroup) {
        // The launch depends on the publish permission for this biz context; without it only a
        // toast is shown and no screen opens.
        if (RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.publishAct")) {
            Intent intent = new Intent(context, ActPublishActivity.class);
            intent.putExtra("bizContextId", bizContextId);
            intent.putExtra("needChooseGroup", needChooseGroup);
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, R.string.act_rbac_no_auth);
        }
    }

    /**
     * 编辑活动
     *
     * @param activity 来源
     * @param bizContextId
     * @param id 活动id
     * @param requestCode
     */
    public static void startEditActivityForResult(FragmentActivity activity, String bizContextId,
                                                  String id, int requestCode) {
        // Unlike startEditActivity, this makes no permission check and sets no needChooseGroup
        // extra, so onCreate falls back to true.
        Intent intent = new Intent(activity, ActPublishActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, id);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEditDraft(Fragment fragment, String bizContextId,
                                      String note_id, int requestCode) {
        // A fragment with no activity has nothing to build the intent from, so the call does
        // nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ActPublishActivity.class);
        intent.putExtra(INTENT_KEY_NOTE_ID, note_id);
        intent.putExtra("bizContextId", bizContextId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Result extras set by onFinishWithResult and onBackPressed; NOTE_RESULT carries one of the
     * NoteResult strings.
     */
    public static final String INTENT_PARAM_NOTE_RESULT = "note_result";
    public static final String INTENT_PARAM_ACTIVITY = "activity";
    public static final String INTENT_PARAM_NOTE = "note";

    private NoScrollViewPager mViewPager;
    private PublishStatusNavigation mStepNavigation;
    private TextView mSaveNote;
    private TextView mSubmit;
    private TextView mPreview;
    private TextView mNext;
    private ActToolBar mActToolbar;
    private ProgressDialog mLoadingProgress;

    private PublishPagerAdapter mPagerAdapter;

    private CenterConfigViewModel mCenterConfigVm;
    private ActPublishViewModel mPublishVm;

    /**
     * Boolean，笔记是否有更新
     */
    private boolean mNeedNoteResult;

    /**
     * Values for the INTENT_PARAM_NOTE_RESULT extra: DELETE after a successful publish that had a
     * note loaded, UPDATE when a note save succeeded and the user then backs out.
     */
    public static final class NoteResult {
        // 笔记删除
        public static final String DELETE = "delete";
        // 笔记修改
        public static final String UPDATE = "update";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish);
        mPublishVm = getViewModel(ActPublishViewModel.class);
        mCenterConfigVm = getViewModel(CenterConfigViewModel.class);
        // Defaults to true when the extra is absent, which is the case for both edit launchers.
        mPublishVm.needChooseGroup = getIntent().getBooleanExtra("needChooseGroup", true);

        // The isRegistered check avoids the exception EventBus throws on double registration;
        // onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initToolbar();

        mStepNavigation = (PublishStatusNavigation) findViewById(R.id.step_navigation);
        mSaveNote = (TextView) findViewById(R.id.save_note);
        mSubmit = (TextView) findViewById(R.id.submit);
        mPreview = (TextView) findViewById(R.id.preview);
        mNext = (TextView) findViewById(R.id.next);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

        mSaveNote.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPreview.setOnClickListener(this);

        // The pager starts on the basic-info page, so only Next and Save note show until
        // onPageSelected reveals Preview and Submit for page 1.
        mPreview.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);

        mStepNavigation.setStep(PublishStatusNavigation.Step.BASIC_INFO);

        mPagerAdapter = new PublishPagerAdapter(getSupportFragmentManager(), mBizContextId);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setScroll(true);

        // Any change to the content detail may show or hide the toolbar edit item, which also
        // depends on the current page.
        mPublishVm.mDetailsLiveData.observe(this, (observer) -> {
            toggleMenuEdit();
        });

        mPublishVm.mConfigureLiveData.observe(this, configure -> {
            if (configure != null) {
                // When the configure says publishing needs approval, the submit button uses the
                // approval wording instead.
                int submitStr = configure.isPublishApprove() ?
                        R.string.act_publish_label_submit_approve : R.string.act_publish_label_submit;
                mSubmit.setText(submitStr);
            }
        });

        String noteId = getNoteId(savedInstanceState);
        String actId = getActivityId(savedInstanceState);
        // Config loading starts for every launch; an activity id takes precedence over a note id,
        // and a fresh create loads neither.
        mPublishVm.loadConfig(mBizContextId);
        if (!StringUtil.isEmpty(actId)) {
            onEditActivity(actId);
        } else if (!StringUtil.isEmpty(noteId)) {
            onEditNote(noteId);
        }
    }

    /**
     * Builds the toolbar with a single menu item; toggleMenuEdit reads it back as item 0.
     */
    private void initToolbar() {
        mActToolbar = new ActToolBar(this)
                .setTitle(R.string.act_publish_toolbar_title)
                .setNavigationOnClickListener(v -> onBackPressed());
        Toolbar toolbar = mActToolbar.getToolbar();
        // Every menu item click opens the content editor; the edit item is the only item added.
        toolbar.setOnMenuItemClickListener(item -> {
            onEditContent();
            return false;
        });

        MenuItem edit = toolbar.getMenu().add(Menu.NONE, R.id.act_publish_menu_edit,
                Menu.NONE, R.string.act_publish_toolbar_menu_label_editor);
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Hidden until toggleMenuEdit finds non-empty detail on the content page.
        edit.setVisible(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_note) {
            onSaveOrEditNote();
        } else if (id == R.id.next) {
            onNext();
        } else if (id == R.id.preview) {
            onPreview();
        } else if (id == R.id.submit) {
            onSubmitOrEdit();
        }
    }

    private void onEditActivity(String activityId) {
        if (!StringUtil.isEmpty(activityId)) {
            // Editing an existing activity hides the save-note button.
            findViewById(R.id.save_note).setVisibility(View.GONE);
            mActToolbar.setTitle(R.string.act_publish_toolbar_title_edit);
            showLoading(R.string.act_publish_loading_activity);
            // The observer is attached before the load call so the response closes the loading
            // dialog shown just above.
            mPublishVm.mLoadActivityEditLiveData.observe(this, mLoadActivityObserver);
            mPublishVm.loadActivity(mBizContextId, activityId);
        }
    }

    /**
     * Closes the loading dialog on every response and shows the server message on failure; success
     * needs no action here.
     */
    private Observer<BasicViewModel.Response> mLoadActivityObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
    };

    private void onEditNote(String noteId) {
        if (!StringUtil.isEmpty(noteId)) {
            showLoading(R.string.act_dialog_message);
            mPublishVm.mLoadNoteLiveData.observe(this, mLoadNoteObserver);
            mPublishVm.loadNote(mBizContextId, noteId);
        }
    }

    /**
     * Same handling as mLoadActivityObserver, for note loading.
     */
    private Observer<BasicViewModel.Response> mLoadNoteObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        }
    };

    private void onSubmitOrEdit() {
        // toast validate info
        String error = mPublishVm.validateBasicInfo(mCenterConfigVm.centerConfigLD.getValue());
        // A non-empty error string from validation blocks submission and is shown as a toast.
        if (!StringUtil.isEmpty(error)) {
            ToastUtil.show(this, error);
            return;
        }
        DialogHelper.showSubmitDialog(this, () -> {
            // In edit mode, if the apply begin time has passed (begin 1000 ms, now 2000 ms), a
            // dialog asks about notifying the change: the first callback submits without
            // notifying, the second with it.
            if (mPublishVm.isModeEdit()) {
                ActivityEntity activityEntity = mPublishVm.mActivityEntity;
                // With no entity loaded there is nothing to edit, so the confirmed dialog does
                // nothing.
                if (activityEntity == null) {
                    return;
                }
                Apply apply = activityEntity.getApply();
                if (apply != null && System.currentTimeMillis() > apply.getBeginTime()) {
                    DialogHelper.showNotifyChangeDialog(ActPublishActivity.this,
                            () -> submit(false), () -> submit(true));
                } else {
                    submit(false);
                }
            } else {
                submit(false);
            }
        });
    }

    private void submit(boolean needNotifyActChange) {
        // Attached before the request so its response re-enables Submit and dismisses the loading
        // dialog.
        mPublishVm.mSaveOrUpdateResponse.observe(ActPublishActivity.this, mSaveOrUpdateObserver);
        // Only the title field from the basic-info page is checked for sensitive words before the
        // request is sent.
        List<EditText> list = new ArrayList<>(2);
        list.add(mPagerAdapter.getBasicInfoFragment().getTitleEdit());
        showLoading(R.string.act_publish_submit_ing);
        SensitiveHelper.processSensitive(ActPublishActivity.this, list, new ISensitiveFilter() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onNoCensor() {
                // Submit is disabled while the request runs so it cannot be sent twice;
                // mSaveOrUpdateObserver enables it again.
                mSubmit.setEnabled(false);
                mPublishVm.doSubmitOrEdit(mBizContextId, needNotifyActChange);
            }

            @Override
            public void onHasCensor() {
                // No request is made when censored text is found, so the loading dialog is closed
                // here.
                dismissLoading();
                SensitiveHelper.errorToast(mContext);
            }
        });
    }

    /**
     * On success it finishes with the view model's mActivityEntity rather than anything read from
     * the response.
     */
    private Observer<BasicViewModel.Response> mSaveOrUpdateObserver = response -> {
        mSubmit.setEnabled(true);

        dismissLoading();
        if (!response.isSuccess()) {
            CommonHelper.serviceErrorToast(ActPublishActivity.this, response);
        } else {
            onFinishWithResult(mPublishVm.mActivityEntity);
        }
    };

    private void onPreview() {
        // Opens the detail screen in preview mode with the view model's getNote() result, without
        // saving first.
        ActivityDetailActivity.startActivityPreview(this, mPublishVm.getNote(), mBizContextId);
    }

    private void onSaveOrEditNote() {
        // save note
        showLoading(R.string.act_publish_save_or_update_note_submit_ing);
        // The observer's success path sets mNeedNoteResult so a later back press reports the note
        // as updated.
        mPublishVm.mSaveOrUpdateNoteResponse.observe(ActPublishActivity.this, mSaveOrUpdateNoteObserver);
        mPublishVm.doSaveOrEditNote(mBizContextId);
    }

    private void onNext() {
        // Page 1 is the content page; onPageSelected then swaps the visible buttons.
        mViewPager.setCurrentItem(1, true);
    }

    private void onEditContent() {
        // Reached from any toolbar menu click; the work is delegated to the adapter's content
        // fragment.
        mPagerAdapter.getContentFragment().editContent();
    }

    private Observer<BasicViewModel.Response> mSaveOrUpdateNoteObserver = (response) -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(mContext, response.getMessage());
        } else {
            ToastUtil.show(mContext, R.string.act_publish_note_save_success);
            // Flags the caller's note as changed; onBackPressed returns UPDATE on this flag, and
            // onFinishWithResult clears it.
            mNeedNoteResult = true;
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The edit item depends on the page, so it is re-evaluated on every page change.
            toggleMenuEdit();
            if (position == 1) {
                mStepNavigation.setStep(PublishStatusNavigation.Step.CONTENT);
                mNext.setVisibility(View.GONE);
                mPreview.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.VISIBLE);
            } else {
                mStepNavigation.setStep(PublishStatusNavigation.Step.BASIC_INFO);
                mNext.setVisibility(View.VISIBLE);
                mPreview.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Shows the edit item only when the create-source flag is 0, the content page is current and
     * the detail is non-empty; a null flag hides it.
     */
    private void toggleMenuEdit() {
        CharSequence detail = mPublishVm.mDetailsLiveData.getValue();
        int currentItem = mViewPager.getCurrentItem();
        // Relies on initToolbar having added exactly one item, at index 0.
        MenuItem item = mActToolbar.getToolbar().getMenu().getItem(0);
        Integer createSourceFlag = mPublishVm.mCreateSourceFlagLD.getValue();
        if (createSourceFlag != null && createSourceFlag == 0) {
            if (currentItem == 1 && !StringUtil.isCharEmpty(detail)) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } else {
            item.setVisible(false);
        }
    }

    private void onFinishWithResult(ActivityEntity entity) {
        // A null entity leaves the screen open with no result set.
        if (entity == null) {
            return;
        }
        // Cleared so a back press during the delayed finish cannot replace this result with an
        // UPDATE result.
        mNeedNoteResult = false;
        Intent intent = new Intent();
        intent.putExtra(INTENT_PARAM_ACTIVITY, entity);
        // When a note was loaded, the caller is told it is deleted and receives that note along
        // with the entity.
        if (mPublishVm.mNote != null) {
            intent.putExtra(ActPublishActivity.INTENT_PARAM_NOTE_RESULT, ActPublishActivity.NoteResult.DELETE);
            intent.putExtra(INTENT_PARAM_NOTE, mPublishVm.mNote);
        }
        setResult(Activity.RESULT_OK, intent);
        // Audit status 0 picks the waiting-for-approval toast; any other value shows the plain
        // success toast.
        if (entity.getAuditStatus() == 0) {
            ToastUtil.show(mContext, R.string.act_publish_success_wait_approve);
        } else {
            ToastUtil.show(mContext, R.string.act_publish_success);
        }
        // delay finish for toast show
        mSubmit.postDelayed(this::finish, 500L);
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation first; only after confirming is a result set and the
        // screen closed.
        DialogHelper.showQuitPublishDialog(this, () -> {
            // UPDATE is returned only if a note exists and a save succeeded here; otherwise no
            // result is set, so the caller sees RESULT_CANCELED.
            if (mPublishVm.mNote != null && mNeedNoteResult) {
                Intent intent = new Intent();
                intent.putExtra(ActPublishActivity.INTENT_PARAM_NOTE, mPublishVm.mNote);
                intent.putExtra(ActPublishActivity.INTENT_PARAM_NOTE_RESULT,
                        ActPublishActivity.NoteResult.UPDATE);
                setResult(Activity.RESULT_OK, intent);
            }

            // The keyboard is hidden before closing; super is called through the outer class
            // because this runs inside the dialog callback.
            TextViewHelper.hideSoftInputMethod(ActPublishActivity.this);
            ActPublishActivity.super.onBackPressed();
        });
    }

    private void showLoading(int resId) {
        // Any earlier dialog is closed before the field is replaced, so at most one loading dialog
        // is visible.
        dismissLoading();
        mLoadingProgress = new ProgressDialog
                .Builder()
                .setMessage(resId)
                .build(this);
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // image picking results are handled by the basic info page
            case 3:
            case 5:
                // Forwarded to the basic-info fragment; all other request codes go to the
                // superclass.
                if (mPagerAdapter != null) {
                    mPagerAdapter.getBasicInfoFragment().onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 已选择国家
     */
    public void onEventMainThread(Message msg) {
        // EventBus calls this on the main thread for each posted Message; only one what value is
        // handled, and its arg1 becomes the view model's nation id.
        if (msg != null) {
            switch (msg.what) {
                // 配置国家地区
                case 2009: {
                    mPublishVm.mNationId = msg.arg1;
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String getNoteId(Bundle state) {
        return getIntentString(state, INTENT_KEY_NOTE_ID);
    }

    private String getActivityId(Bundle state) {
        return getIntentString(state, INTENT_KEY_ACTIVITY_ID);
    }

    /**
     * Saved instance state wins over the intent extra; null comes back when neither holds the key.
     */
    private String getIntentString(Bundle state, String key) {
        String noteId = null;
        if (state != null) {
            noteId = state.getString(key);
        }
        if (noteId == null) {
            Intent intent = getIntent();
            if (intent != null) {
                noteId = intent.getStringExtra(key);
            }
        }
        return noteId;
    }
}
