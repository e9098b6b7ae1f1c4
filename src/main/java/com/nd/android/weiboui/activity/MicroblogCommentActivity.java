/*
 * Lets the user write a comment on a microblog, or a reply to a comment on one, then validates it
 * and hands it on for posting. onCreate reads the target microblog and reply context from the
 * launching intent, builds the editor, emoticon panel and @ helper, and pre-fills text from a
 * saved draft or the supplied comment. Tapping send runs SendTask, which checks emptiness, length
 * and sensitive words off the UI thread, then either returns a PostParam to the caller or starts
 * the post service. Leaving by back or up saves the trimmed text as a draft keyed by microblog and
 * comment; a successful send deletes it. The duringComment flag, set on send and cleared in every
 * SendTask outcome, keeps a second send from starting while one is pending.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.censorsdk.SensitiveWordManager;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveCheckResult;
import com.nd.android.censorsdk.utils.CensorCheckUtil;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.cmtirt.bean.comment.CmtIrtAtInfo;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.filter.CustomCommentFilter;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ContentUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbAtView;

public class MicroblogCommentActivity extends WeiboBaseActivity implements View.OnClickListener{

    private static final String TAG = "MicroblogCommentActivity";
    /**
     * Result code that SendTask treats as success; onPostExecute calls doSuccess only when the
     * message code equals 0.
     */
    private int bRetCode = 0;
    /**
     * Read from the "isFromOutside" extra; when true, doSuccess returns the PostParam to the
     * caller as a result instead of starting the post service itself.
     */
    private boolean mIsFromDetail = false;
    /**
     * These three visibility settings are copied from the microblog in onCreate and passed
     * unchanged into the PostParam on send.
     */
    private ArrayList<Long> mForbidUids = new ArrayList<Long>();
    private ArrayList<Long> mPermitUids = new ArrayList<Long>();
    private int mPublishType = 0;

    /**
     * Limit on the counted length of the text as typed, checked by the live counter and by the
     * first length check in SendTask.
     */
    private static final int MAX_SIZE_OF_COMMENT = 140; // 评论微博可以输入的字符数
    /**
     * Larger limit checked only after ContentUtils.replaceAllInputAt has rewritten the @ mentions,
     * so the converted text can exceed 140 and still pass up to this value.
     */
    private static final int MAX_POST_SIZE_OF_COMMENT = 255; // 评论的字符数
    private static final int REQUEST_AT_FRIEND = 1;

    private static final int REQUEST_SELECT_TOPIC = 16;

    private String mMicroblogId; // 微博ID
    private long mMicroblogOwnerId; // 博主UID
    private MicroblogScope mScope;//微博的查看权限
    private String mContent; // 评论内容
    private String mContentHint; // 评论内容提示文本
    private String mCommentId; // 评论ID
    private long mCommentUserId; // 被评论者的ID
    private String mCommentUserName;//被评论者的Name
    private boolean isCommentSecondLevelComment = false; // 是否为评论二级评论
    private EmotionAppcompatEditText mEdtContent; // 评论内容输入框
    private TextView mTvWordLength; // 字数显示
    private WbAtView mWbAtView;
    private View mSmileViewContainer;
    private EmotionView mSmileyView;
    private SendTask sendTask;
    /**
     * Set before a SendTask is started and cleared by doSuccess or doFail, so repeated taps on
     * send between those points do nothing.
     */
    private boolean duringComment = false; // 正在评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activtiy_edit);

        Intent intent = getIntent();
        MicroblogInfoExt info = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        // Without the microblog there is no id or owner to attach the comment to, so the screen
        // closes at once.
        if (info == null) {
            WeiboLogTool.e(TAG, "微博为null不能评论");
            finish();
            return;
        }

        mMicroblogId = info.getId();
        mMicroblogOwnerId = info.getUid();
        mScope = info.createMicroblogScope();
        mContent = intent.getStringExtra("comment");
        mContentHint = intent.getStringExtra("comment_hint");
        mCommentId = intent.getStringExtra("comment_id");
        isCommentSecondLevelComment = intent.getBooleanExtra("is_comment_second_level_comment", false);
        mCommentUserId = intent.getLongExtra("comment_userId", 0);
        mCommentUserName = intent.getStringExtra("comment_username");
        mIsFromDetail = intent.getBooleanExtra("isFromOutside", false);
        mForbidUids = info.getForbidtUids();
        mPublishType = info.getPublishType();
        mPermitUids = info.getPermitUids();

        // Order matters: initData fills and measures mEdtContent and mTvWordLength, which only
        // exist after initComponent has looked them up.
        initComponent();
        initEvent();
        initData();
        EventAspect.statisticsEvent(this, "social_weibo_page_compose_comment", null);
    }

    private void initComponent() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // A positive comment_userId means a reply to a person, so the title says reply; the
        // default of 0 gives the plain comment title.
        getSupportActionBar().setTitle(mCommentUserId > 0 ? R.string
                .weibo_post_new_reply
                : R
                        .string.weibo_post_new_comment);

        mEdtContent = (EmotionAppcompatEditText) findViewById(R.id.content);
        mEdtContent.addTextChangedListener(new TextLengthWatcher());
        CustomCommentFilter filter = new CustomCommentFilter(this, mEdtContent.getTextSize());
        // setFilters replaces any filters on the field, so CustomCommentFilter is the only input
        // filter left.
        mEdtContent.setFilters(new InputFilter[]{filter});
        mTvWordLength = (TextView) findViewById(R.id.word_length);

        findViewById(R.id.ibPhoto).setVisibility(View.GONE);

        mSmileViewContainer = findViewById(R.id.rlBottomExt);
        mSmileyView = (EmotionView) findViewById(R.id.emotionView);
        // The send callback is empty because this screen only needs the panel to insert emoticons
        // into mEdtContent, which is passed as the target.
        mSmileyView.init(6, new IEmotionEventV2() {

            @Override
            public void onEmotionSend(String emoText, int index, int id, long token) {

            }
        }, mEdtContent);

        mWbAtView = new WbAtView(this, mEdtContent);
        mEdtContent.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected treats as send.
        MenuItem menuItem = menu.add(0, 1, 100, R.string.weibo_send);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            InputMethodUtils.hideSoftInput(this, mEdtContent);

            EventStatistics.onEventValue(this, "microblog_comment_microblog");

            // Guests are handed off before any network check or send task, and the keyboard has
            // already been hidden.
            if (GlobalSetting.isGuestMode()) {
                WeiboActivityUtils.handleGuestClick(this);
                return true;
            }

            if (!NetWorkUtils.judgeNetWorkStatus(this)) {
                ToastUtils.display(this, R.string.weibo_net_warn_no_network);
            } else if (sendTask == null || (sendTask.getStatus() != AsyncTask.Status.RUNNING)) {
                if (!duringComment) {
                    duringComment = true;
                    // The cursor end offset is captured now so handlerEtText can put the cursor
                    // back after it rewrites the text with highlights.
                    sendTask = new SendTask(this, R.string.weibo_wait, mEdtContent.getSelectionEnd());
                    WbAsyncTask.executeOnExecutor(sendTask);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        performBack();
        return true;
    }

    private void initEvent() {
        mEdtContent.setOnClickListener(this);
        findViewById(R.id.ibAt).setOnClickListener(this);
        findViewById(R.id.ibFace).setOnClickListener(this);
        findViewById(R.id.ibTopic).setOnClickListener(this);
        // Touches on the scroll area outside the editor go through mOnTouchCallback, which hides
        // both the keyboard and the emoticon panel.
        findViewById(R.id.svContent).setOnTouchListener(new WeiboUtil.ShowInputTouchListener(this, mEdtContent, mSmileyView, mOnTouchCallback));
    }

    private void initData() {
        // Runs first so a non-empty saved draft replaces any comment text passed in the intent
        // before the field is filled.
        handleDraftGet();
        this.mEdtContent.setHint(TextUtils.isEmpty(mContentHint) ? getString(R.string.weibo_input_comment_content) : mContentHint);
        if (TextUtils.isEmpty(mContent)) {
            // With no starting text the counter shows the full 140 characters left.
            mTvWordLength.setText(String.valueOf(MAX_SIZE_OF_COMMENT));
        } else {
            // Emoticon codes are turned into images and @ names into spans so the restored text
            // looks as it did when typed; the cursor is then put at the end and the counter
            // updated.
            this.mEdtContent.setText(WeiboUtil.resolveSmiley(mContent, (int) mEdtContent.getTextSize()));
            WbAtView.setSpanAtName(this, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
            this.mEdtContent.setSelection(mContent.length());
            WeiboUtil.judgeLengthIsOutOfRang(this, mContent, MAX_SIZE_OF_COMMENT,
                    Color.BLACK, Color.RED, R.string.weibo_words_limit, mTvWordLength);
        }

        if (!NetWorkUtils.judgeNetWorkStatus(this)) {
            ToastUtils.display(this, R.string.weibo_net_warn_no_network);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The keyboard is shown only when the emoticon view is missing or not visible, so the two
        // never cover the screen together.
        if (mSmileyView == null || mSmileyView.getVisibility() != View.VISIBLE)
            InputMethodUtils.showSoftInputMethod(this, mEdtContent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The field already holds the restored plain text; reading it back and setting it again
        // rebuilds the emoticon images and @ spans on it.
        mContent = mEdtContent.getText().toString();
        this.mEdtContent.setText(WeiboUtil.resolveSmiley(mContent, (int) mEdtContent.getTextSize()));
        WbAtView.setSpanAtName(this, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
        mEdtContent.requestFocus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ibAt) {
            // The "bizContextId" extra from the launching intent is passed on to the @ chooser.
            String extraData = getIntent().getStringExtra("bizContextId");
            WeiboActivityUtils.startAtChooseActivityForResult(this, REQUEST_AT_FRIEND, extraData);
        } else if (id == R.id.content) {
            // A tap on the text field always closes the emoticon panel, while the face button
            // toggles it.
            toggleSmileView(true);
        } else if (id == R.id.ibFace) {
            toggleSmileView(false);
        } else if (id == R.id.ibTopic) {
            WeiboActivityUtils.toSelectTopicActivity(this, REQUEST_SELECT_TOPIC);
        }
    }

    /**
     * 从本地草稿读取
     */
    private void handleDraftGet() {
        String draft = DraftManager.getCommentDraftById(getCommentDraftId());
        // An empty draft is ignored, so mContent keeps whatever the intent supplied.
        if (!TextUtils.isEmpty(draft)) {
            mContent = draft;
        }
    }

    /**
     * 保存草稿到本地
     */
    private void handleDraftSave() {
        // Whitespace-only text counts as empty and deletes the draft, so leaving a blank editor
        // removes any older draft instead of keeping it.
        if (mEdtContent != null && !TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
            DraftManager.setCommentDraft(getCommentDraftId(), mEdtContent.getText().toString().trim());
        } else {
            handleDraftDelete();
        }
    }

    /**
     * 删除草稿
     */
    private void handleDraftDelete() {
        DraftManager.removeCommentDraft(getCommentDraftId());
    }

    private String getCommentDraftId() {
        // Top-level comments use a draft key per microblog, replies a key per microblog and
        // comment, so a reply draft never shows up in a plain comment or in a reply to another
        // comment.
        return TextUtils.isEmpty(mCommentId) ? DraftManager.getCommentDraftId(mMicroblogId)
                : DraftManager.getCommentResDraftId(mMicroblogId, mCommentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves the text unchanged.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        if (requestCode == REQUEST_AT_FRIEND) {
            WeiboUtil.receiveAtUser(this, data, mEdtContent);
        } else if (requestCode == REQUEST_SELECT_TOPIC) {
            String topic = data.getStringExtra("content");
            // The chosen topic text is inserted at the cursor start rather than appended.
            this.mEdtContent.getText().insert(mEdtContent.getSelectionStart(), topic);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWbAtView != null) {
            mWbAtView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The emoticon panel is always closed when the screen pauses, so it is not left open on
        // return.
        toggleSmileView(true);
    }

    /**
     * Passing true always hides the panel; passing false toggles it, showing the keyboard when
     * closing and collapsing the keyboard when opening.
     */
    private void toggleSmileView(boolean ifHideSmileView) {

        if (ifHideSmileView || mSmileViewContainer.getVisibility() == View.VISIBLE) {
            mSmileViewContainer.setVisibility(View.GONE);
            if (!ifHideSmileView) //  点击笑脸时执行
                InputMethodUtils.showSoftInputMethod(this, mEdtContent);
        } else {
            mSmileViewContainer.setVisibility(View.VISIBLE);
            mSmileyView.setVisibility(View.VISIBLE);
            InputMethodUtils.collapseSoftInputMethod(this, mEdtContent.getWindowToken());
        }
    }

    /**
     * Result map holds MESSAGE_CODE: 0 success, 1 empty, 2 over 140 before @ conversion, 3 over
     * 255 after it, 4 sensitive words; CENSOR_LIST is added only for code 4.
     */
    private class SendTask extends WbAsyncTask<Void, Void, Map> {
        private static final String MESSAGE_CODE = "message_code";
        private static final String CENSOR_LIST = "censor_list";
        private String content;
        private int selection;
        private static final int ERROR_HIGHLIGHT_TOAST = 4;

        public SendTask(Context context, int messageId, int selection) {
            super(context, messageId);
            this.selection = selection;
        }

        @Override
        protected Map doInBackground(Void... params) {
            Map map = new HashMap();
            // Only the first element of the returned array is used as the length compared with the
            // limits.
            float[] wordCount = WeiboUtil.getWordCount(content, false);
            //评论内容不能为空
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                map.put(MESSAGE_CODE, 1);
                return map;
            }

            //内容字数超过，不能评论
            if (wordCount[0] > MAX_SIZE_OF_COMMENT) {
                map.put(MESSAGE_CODE, 2);
                return map;
            }

            // content is replaced by the converted form, so the 255 check, the sensitive-word
            // check and the posted text all use the text after @ conversion.
            content = ContentUtils.replaceAllInputAt(content);
            wordCount = WeiboUtil.getWordCount(content, false);
            if (wordCount[0] > MAX_POST_SIZE_OF_COMMENT) {
                map.put(MESSAGE_CODE, 3);
                return map;
            }

            SensitiveCheckResult result = SensitiveWordManager.INSTANCE.getSensitiveWordDetector()
                    .checkSensitiveWord("微博", "ugc", content);
            if (result.getCensorWordAndIndexList() != null && result.getCensorWordAndIndexList().size() > 0) {
                // If every sensitive-word hit lies inside @ mentions in the editor, the text is
                // still accepted and gets the success code.
                if (CensorCheckUtil.judgeSensitiveAllInAt(getCensorWordIndexArrayByList(result.getCensorWordAndIndexList()), mEdtContent.getEditableText())) {
                    map.put(MESSAGE_CODE, bRetCode);
                    return map;
                }

                map.put(MESSAGE_CODE, ERROR_HIGHLIGHT_TOAST);
                //需要显示敏感词列表时再赋值
                map.put(CENSOR_LIST, result.getNeedTipWhenCheckSensitive() ? result.getCensorWordAndIndexList() : null);
                return map;
            }
            map.put(MESSAGE_CODE, bRetCode);
            return map;
        }

        /**
         * Keeps just the index arrays, in list order, which is the form CensorCheckUtil and
         * CommonUtils take.
         */
        private List<int[]> getCensorWordIndexArrayByList(List<CensorWordListAndIndex> list) {
            List<int[]> censorWordIndexList = new ArrayList<int[]>();
            for (CensorWordListAndIndex temp : list) {
                censorWordIndexList.add(temp.getCensorWordIndex());
            }
            return censorWordIndexList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The text is read here, on the UI thread before doInBackground starts, so validation
            // works on a snapshot of what was typed at send time.
            content = mEdtContent.getEditableText().toString();
        }

        /**
         * Recolours the whole text with the normal colour first, which clears highlights from an
         * earlier attempt, then colours the given ranges; e.g. with 10 characters and one range
         * {3,5}, the range {0,10} is reset and then {3,5} is highlighted.
         */
        private void handlerEtText(List<int[]> list) {

            List<int[]> allIndex = new ArrayList<int[]>();
            allIndex.add(new int[]{0, mEdtContent.length()});
            CharSequence text = CommonUtils.handlerTextWithColor(mEdtContent.getText(), allIndex,
                    R.color.weibo_censor_dialog_content_color);
            mEdtContent.setText(text);
            CharSequence resultText = CommonUtils.handlerTextWithColor(mEdtContent.getText(), list,
                    R.color.censor_highlight_color);
            mEdtContent.setText(resultText);
            mEdtContent.setSelection(selection);
        }

        @Override
        protected void onPostExecute(Map result) {
            super.onPostExecute(result);
            // Every return in doInBackground puts an Integer under MESSAGE_CODE, so this unboxing
            // has a value.
            int messageCode = (Integer) result.get(MESSAGE_CODE);
            if (messageCode == 0) {
                doSuccess();
            } else {
                doFail(messageCode, result);
            }
        }

        protected void doSuccess() {
            PostParam param = new PostParam();
            param.setScope(mScope);
            // Post type 2 is used for every comment and reply sent from this screen.
            param.setPostType(2);
            param.setContent(content);
            param.setMicroblogId(mMicroblogId);
            param.setMicroblogUserId(mMicroblogOwnerId);
            param.setCommentId(mCommentId);
            param.setCommentUserId(mCommentUserId);
            param.setLocalCreateAt(System.currentTimeMillis());
            param.setForbidtUids(mForbidUids);
            param.setPermitUids(mPermitUids);
            param.setPublishType(mPublishType);

            // Only replies to a second-level comment get this list: the replied-to user comes
            // first tagged "reply", then each @ user found in the content tagged "at".
            if (!TextUtils.isEmpty(mCommentId) && isCommentSecondLevelComment) {

                ArrayList<CmtIrtAtInfo> list = new ArrayList<CmtIrtAtInfo>();
                list.add(new CmtIrtAtInfo(String.valueOf(mCommentUserId), mCommentUserName, "reply"));

                ArrayList<WbAtInfo> atUsers = new ArrayList<WbAtInfo>();
                WeiboUtil.getContentAt(content, atUsers);
                for (WbAtInfo atUser : atUsers) {
                    // The first character of each @ name is dropped before it is stored.
                    list.add(new CmtIrtAtInfo(String.valueOf(atUser.atUid), atUser.atName.substring(1), "at"));
                }

                param.setCmtIrtAtList(list);
            }
            //来自外部的业务参数
            param.setBizContextId(getIntent().getStringExtra("bizContextId"));

            boolean canSend = NetWorkUtils.judgeNetWorkStatus(mContext);
            // From the detail screen the caller gets the param and the network state and decides
            // itself; the broadcast flag is set so the comment can be announced there.
            if (mIsFromDetail) {
                param.setIsNeedCommentBroadcast(true);
                Intent intent = new Intent();
                intent.putExtra("postParam", param);
                intent.putExtra("can_send", canSend);
                setResult(RESULT_OK, intent);
            } else {
                // With no network the screen stays open with its text and the flag is cleared so
                // the user can retry.
                if (canSend == false) {
                    ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
                    duringComment = false;
                    return;
                }
                param.setIsNeedCommentBroadcast(false);
                WeiboActivityUtils.startPostService(mContext, param, null);
            }
            // Reached only after the param was returned or the post service started, so the draft
            // is removed just for a send that went out.
            handleDraftDelete();
            finish();
            duringComment = false;
        }

        protected void doFail(int messageCode, Map result) {
            switch (messageCode) {
                case 1: //评论内容不能为空
                    ToastUtils.display(mContext, R.string.weibo_comment_content_not_null);
                    break;
                case 2: //内容字数超过，不能评论
                    ToastUtils.display(mContext, String.format(getResources().getString(R.string
                            .weibo_content_max), MAX_SIZE_OF_COMMENT));
                    break;
                case 3: //评论的字数超过，不能评论
                    ToastUtils.display(mContext, String.format(getResources().getString(R.string
                            .weibo_content_max), MAX_POST_SIZE_OF_COMMENT));
                    // The field is rewritten with the converted text checked in doInBackground,
                    // and @ spans are applied again because setText drops them.
                    mEdtContent.setText(content);
                    WbAtView.setSpanAtName(MicroblogCommentActivity.this, mEdtContent
                            .getEditableText(), (int) mEdtContent.getTextSize());
                    break;
                case ERROR_HIGHLIGHT_TOAST: //违禁词
                    // With no list only the toast below is shown and the text is left as typed.
                    if (result.get(CENSOR_LIST) != null) {
                        List<CensorWordListAndIndex> censorWordAndIndexList = (List<CensorWordListAndIndex>) result
                                .get(CENSOR_LIST);
                        if (censorWordAndIndexList != null) {
                            List<int[]> censorWordIndexList = getCensorWordIndexArrayByList
                                    (censorWordAndIndexList);
                            handlerEtText(censorWordIndexList);
                        }
                    }
                    ToastUtils.display(mContext, R.string.weibo_censor_toast);
                    break;
                default:
                    break;
            }
            // Cleared for every failure code, including unknown ones, so send works again.
            duringComment = false;
        }
    }

    private WeiboUtil.OnTouchCallback mOnTouchCallback = new WeiboUtil.OnTouchCallback() {

        @Override
        public void onTouch() {
            // Closes both input surfaces when the area outside the editor is touched.
            InputMethodUtils.hideSoftInput(MicroblogCommentActivity.this, mEdtContent);
            toggleSmileView(true);
        }
    };

    /**
     * 该界面退出做了两个操作：隐藏键盘和保存草稿
     */
    public void performBack() {
        // Also used for the toolbar up button, so both ways out save the draft the same way.
        InputMethodUtils.hideSoftInput(this, mEdtContent);
        handleDraftSave();
        finish();
    }

    @Override
    public void onBackPressed() {
        performBack();
    }

    private class TextLengthWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Recomputes the remaining count against 140 after each edit, so pasted text and
            // emoticons from the panel update the counter too.
            WeiboUtil.judgeLengthIsOutOfRang(MicroblogCommentActivity.this,
                    e.toString(), MAX_SIZE_OF_COMMENT, Color.BLACK, Color.RED, R.string
                            .weibo_words_limit, mTvWordLength);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
