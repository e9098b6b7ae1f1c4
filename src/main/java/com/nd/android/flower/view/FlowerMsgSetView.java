/*
 * A form view where the user sets the text or voice message attached to a FlowerMsgSet, and can
 * later delete it. It is a small state machine: every state change goes through setBtnState, which
 * shows or hides the edit box, record button and voice bubble, and decides what the single confirm
 * button does on click. Each action is first checked by UserPermissionManager, using request codes
 * when the data type is 0 and thank codes otherwise. Uploads and deletes block on the pool thread
 * through IFlowerMsgSetListener, and their results are posted back through handler. Callers should
 * set the listener and call setData before the user interacts, and call destroy to stop playback.
 */
package com.nd.android.flower.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.censorsdk.SensitiveWordManager;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveCheckResult;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.AudioRecordTouchListener;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.UserPermissionManager;
import com.nd.android.flower.dialog.CommonDialog;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerVoiceDownload;
import com.nd.android.flower.service.FlowerVoiceUpload;
import com.nd.android.flower.utils.SdCardUtils;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import utils.EventAspect;

/**
 * 送花时本人填写的回复文本或语音区域控件
 */
public class FlowerMsgSetView extends LinearLayout implements DialogInterface.OnDismissListener{

    //输入框最大输入量
    private  final static int MAX_INPUT = 40;

    //录音文件的扩展名
    private final static String RECORD_EXT = ".amr";

    /**
     * Set by setData. Its type picks the request or thank permission codes. Its message text is
     * either the saved text or the content id used to download a voice file. Both click handlers
     * do nothing while it is null.
     */
    private FlowerMsgSet currentData;
    /**
     * Does the actual upload, delete and download bookkeeping. uploadData and the delete
     * confirmation return silently while it is null.
     */
    private IFlowerMsgSetListener flowerMsgSetListener;


    /**
     * 本控件的5个状态：
     * 0.有输入内容(可确认)状态,
     * 1.空文本(编辑)状态,
     * 2.空语音(编辑)状态,
     * 3.文本(保存)状态,
     * 4.语音(保存)状态
     */
    enum BtnState{
        /**
         * What a confirm-button click does per state: CONFIRM submits the typed text, VOICE_EDIT
         * returns to text input, TEXT_EDIT switches to voice input, and both SAVE states delete
         * the stored message.
         */
        CONFIRM,
        VOICE_EDIT,
        TEXT_EDIT,
        VOICE_SAVE,
        TEXT_SAVE,
    }
    /**
     * initData replaces this with TEXT_EDIT right away. Only setBtnState writes it, so it always
     * matches the controls on screen.
     */
    private BtnState currentState = BtnState.CONFIRM;

    private TextView titleView;
    private TextView titleNumView;
    private EditText edText;
    private Button voiceBtn;
    private Button confirmBtn;
    private TextView explainText;

    //录完音后显示的语音状态
    private TextView voiceView;
    /**
     * Shows the voice length in whole seconds, for example 4''.
     */
    private TextView voiceSecondsView;
    /**
     * Container for the voice bubble. It is visible only in VOICE_SAVE.
     */
    private View voiceLayout;

    private Context context;
    /**
     * Created on the first showProgressDialog call and reused after that. dismissDialog depends on
     * it already existing.
     */
    private ProgressDialog progressDialog;
    /**
     * Visible only while a voice file is being downloaded.
     */
    private ProgressBar downloadBar;

    /**
     * Loaded on the first playback and reused, so start and stop always act on the same instance
     * that is drawn in voiceView.
     */
    private AnimationDrawable mAnimationRecord;

    //语音view宽度的最小值
    private int voiceMinWidth;

    //语音view宽度的最大值
    private int voiceMaxWidth;

    /**
     * Local path of the current voice file. It is written by nameGenerator when recording starts,
     * by a successful download, and by setData. Playback, upload and duration reading all use it.
     */
    private String mRecordPath;
    /**
     * Only the player callbacks change this. setBtnState, playAmr and destroy read it to decide
     * whether to stop the player.
     */
    private boolean isPlaying;
    /**
     * Result of the last upload. While it is false, clicking the voice bubble retries the upload
     * instead of playing. setData sets it to true for a saved voice message.
     */
    private boolean isUploadSuc;

    /**
     * Bound to the looper of the thread that builds the view. Worker results are posted through it
     * so that views are only touched on that thread.
     */
    private Handler handler = new Handler();

    public FlowerMsgSetView(Context context) {
        super(context);
        init(context);
    }

    public FlowerMsgSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this. It must finish before any other member runs, because every
     * method uses the views found here.
     */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.flower_msg_set_view, this);
        titleView = (TextView) findViewById(R.id.flower_msg_title);
        titleNumView = (TextView) findViewById(R.id.flower_msg_title_num);
        edText = (EditText) findViewById(R.id.flower_msg_set_edtext);
        voiceBtn = (Button) findViewById(R.id.flower_msg_set_voice_btn);
        confirmBtn = (Button) findViewById(R.id.flower_msg_set_confirm);
        explainText = (TextView) findViewById(R.id.flower_msg_explain);

        voiceView = (TextView) findViewById(R.id.flower_msg_set_voice_view);
        voiceSecondsView = (TextView) findViewById(R.id.flower_msg_set_voice_seconds);
        voiceLayout = findViewById(R.id.flower_msg_set_voice_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Lower and upper bounds for the voice bubble width that setVoiceSeconds computes.
        voiceMinWidth =  context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth =  context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);

        initData();

    }


    /**
     * Wires the listeners and starts in TEXT_EDIT. initRecorder binds recording to voiceBtn even
     * while that button is hidden.
     */
    private void initData(){
        confirmBtn.setVisibility(VISIBLE);
        confirmBtn.setOnClickListener(btnOnclick);
        edText.addTextChangedListener(watcher);
        setBtnState(BtnState.TEXT_EDIT);
        initRecorder();
        voiceView.setOnClickListener(voiceOnclick);
    }


    /**
     * 设置录音控件属性
     */
    private void initRecorder(){
        // Swaps the record button background between pressed and normal. When recording succeeds
        // or hits the maximum length, it uploads the file at mRecordPath, which nameGenerator
        // filled in when recording started. Errors and cancels only reset the background.
        DefaultAudioRecordCallback recordCallback = new DefaultAudioRecordCallback(StyleUtils.contextThemeWrapperToActivity(context)) {
            @Override
            public void startRecord() {
                super.startRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
            }

            @Override
            public void recordError(Throwable e) {
                super.recordError(e);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
            }

            @Override
            public void recordTooLong(String filePath, TimeoutException e) {
                super.recordTooLong(filePath, e);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
                // A recording cut off at the 120 s limit is still uploaded as the message.
                uploadData(1, mRecordPath);
            }

            @Override
            public void tryToCancelRecord() {
                super.tryToCancelRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
            }

            @Override
            public void normalRecord() {
                super.normalRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
            }

            @Override
            public void recordSuccess(String filePath) {
                super.recordSuccess(filePath);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
                uploadData(1, mRecordPath);
            }
        };

        // The recorder reports recordTooLong at 120000 ms. setVoiceSeconds uses the same 120000 ms
        // as its full-width duration.
        AudioRecordConfig audioRecordConfig = new AudioRecordConfig.Builder().
                setMaxRecordTime(120 * 1000).//设置录音的最大时长，当达到该时长时，会回调recordTooLong
                setMinRecordTime(1000).//设置录音的最小时长
                setRecrodPathGenerator(nameGenerator).//命名录音文件
                setVolumeChangeDuration(300).//每个语音图片持续的时间
                setCallback(recordCallback).//设置录音状态的回调
                build();

        // One listener handles both touch and long click, so the press gestures on voiceBtn drive
        // recording.
        AudioRecordTouchListener audioRecordTouchListener = AudioRecordManager
                .getTouchListener(audioRecordConfig);
        voiceBtn.setOnTouchListener(audioRecordTouchListener);
        voiceBtn.setOnLongClickListener(audioRecordTouchListener);
    }

    //命名录音的文件名
    private IFileNameGenerator nameGenerator = new IFileNameGenerator() {

        @Override
        public String getFileName() {
            // Each call makes a new timestamped .amr path and stores it in mRecordPath, so the
            // later upload callbacks find this recording.
            mRecordPath = SdCardUtils.getStorePath(context,System.currentTimeMillis()+"",RECORD_EXT);
            return mRecordPath;
        }
    };

    /**
     * 设置按钮的状态
     * @param btnState 按钮state
     */
    private void setBtnState(BtnState btnState){
        currentState = btnState;
        // Any state change stops current playback, so audio does not keep playing after the bubble
        // is hidden or deleted.
        if(isPlaying){
            AudioRecordManager.stopPlayer();
        }
        switch (btnState){
            // Only the confirm button changes here. The edit box keeps the visibility and enabled
            // state of the state it came from, normally TEXT_EDIT.
            case CONFIRM:
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_selector);
                confirmBtn.setText(R.string.flower_msg_set_confirm);
                // Content descriptions read the title at the moment the state is set. A title set
                // later only appears after the next state change.
                confirmBtn.setContentDescription(confirmBtn.getText().toString() + getResources().getString(R.string.flower_cd_set_msg_setting) + titleView.getText().toString());
                break;
            case VOICE_EDIT:
                edText.setVisibility(GONE);
                voiceBtn.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_text_selector);
                confirmBtn.setText("");

                confirmBtn.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_to_txt) + titleView.getText().toString());
                break;
            case VOICE_SAVE:
                edText.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);
                voiceLayout.setVisibility(VISIBLE);
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
                confirmBtn.setText("");
                confirmBtn.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_delete) + titleView.getText().toString());
                break;
            case TEXT_EDIT:
                edText.setEnabled(true);
                edText.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_voice_selector);
                confirmBtn.setText("");
                confirmBtn.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_to_voice) + titleView.getText().toString());
                break;
            case TEXT_SAVE:
                // Disabling the box makes the watcher ignore text changes, so setting saved text
                // does not touch the counter or the state.
                edText.setEnabled(false);
                edText.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
                confirmBtn.setText("");
                confirmBtn.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_delete) + titleView.getText().toString());
                break;
            default:
                break;
        }
    }


    /**
     * edText 监听。如果输入的字数大于40，不让输入
     */
    private TextWatcher watcher = new TextWatcher() {
        // The text after the edit, saved by onTextChanged for afterTextChanged to read.
        private CharSequence temp;
        // Snapshot of the text before the edit, used to undo an edit that goes over the limit.
        private String befText;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            befText = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        public void afterTextChanged(Editable s) {
            // A disabled box means TEXT_SAVE. Text set in that state must not move the view back
            // to CONFIRM.
            if (!edText.isEnabled()) {
                return;
            }
            // The text was cleared while a counter was shown: the counter is hidden and the view
            // returns to TEXT_EDIT. If the counter is already empty, the else branch runs with
            // length 0 and matches neither inner branch.
            if (TextUtils.isEmpty(temp) && !TextUtils.isEmpty(titleNumView.getText().toString())) {
                titleNumView.setText("");
                setBtnState(BtnState.TEXT_EDIT);
            } else {
                // Lengths are weighted, so typing "你好" gives 4 and the label reads (4/40).
                int befLength = getMsgContentCount(befText);
                int length = getMsgContentCount(temp.toString());
                if (length > 0 && length <= MAX_INPUT) {
                    String countText = "("+length+"/"+MAX_INPUT+")";
                    titleNumView.setText(countText);
                    titleNumView.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_already_count,MAX_INPUT,length));
                    titleNumView.setVisibility(VISIBLE);
                    // The check avoids rebuilding the button on every keystroke while already in
                    // CONFIRM.
                    if(currentState != BtnState.CONFIRM){
                        setBtnState(BtnState.CONFIRM);
                    }
                } else if (length > MAX_INPUT){
                    ToastUtils.display(context, R.string.flower_msg_set_limit_hit);
                    returnText(befText,befLength,length);
                }
            }

        }
    };

    /**
     * Restores befText only when the weighted length grew. An edit that shortens text still over
     * the limit is kept. Example: 40 units plus a typed "a" makes 41, which is greater than 40, so
     * the 40-unit text is restored. That setText runs the watcher again, and it shows (40/40).
     */
    private void returnText(String befText, int befLength,int length){
        if(befLength < length) {//新文本内容大于原文本内容，即输入的内容超过限制后，替换为原文本
            Logger.i("test2", "befLength=" + befLength + ",length=" + length + ",还原之前的输入:" + befText);
            edText.setText(befText);
            Editable edt = edText.getText();
            if (edt != null) {
                Spannable spanText = edt;
                // Puts the caret at the end of the restored text instead of the start.
                Selection.setSelection(spanText, edt.length());
            }
        }
    }


    /**
     * 按钮的点击事件
     */
    private OnClickListener btnOnclick = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (currentData == null)
                return;
            switch (currentState){
                // In VOICE_EDIT the button returns to text input and needs no permission check.
                case VOICE_EDIT:
                    setBtnState(BtnState.TEXT_EDIT);
                    break;
                // In TEXT_EDIT the button switches to voice recording, but only after the matching
                // permission check allows it.
                case TEXT_EDIT:
                    if(currentData.getType() == 0){
                        doSetAskSound();
                    }else{
                        doSetThankSound();
                    }
                    break;
                case CONFIRM:
                    // Whitespace is trimmed, so input made only of spaces gets the empty-message
                    // toast and is not sent.
                    final String msg = edText.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.display(context, R.string.flower_msg_set_empty_hit);
                    } else {
                        // Any censored word blocks the upload. If the detector asks for it, the
                        // matched spans are highlighted in the box, and a toast is shown in every
                        // blocked case.
                        SensitiveCheckResult sensitiveCheckResult = SensitiveWordManager.INSTANCE.getSensitiveWordDetector().checkSensitiveWord("送花", "ugc", msg);
                        List<CensorWordListAndIndex> censorWordListAndIndices = sensitiveCheckResult.getCensorWordAndIndexList();
                        if (censorWordListAndIndices != null && censorWordListAndIndices.size() > 0) {
                            //高亮敏感词处理
                            if (sensitiveCheckResult.getNeedTipWhenCheckSensitive()) {
                                List list = new ArrayList<>();
                                for (CensorWordListAndIndex censorWordListAndIndex : censorWordListAndIndices) {
                                    list.add(censorWordListAndIndex.getCensorWordIndex());
                                }
                                edText.setText(CommonUtils.handlerTextWithColor(msg, list, R.color.censor_highlight_color));
                            }
                            ToastUtils.display(getContext(), R.string.censor_toast);
                        } else {
                            // Clean text is uploaded only after the matching permission check
                            // allows it.
                            if(currentData.getType() == 0){
                                doAskText(msg);
                            }else{
                                doThankText(msg);
                            }
                        }
                    }
                    break;
                // Both SAVE states delete through the same confirmation flow. Only the permission
                // code differs.
                case VOICE_SAVE:
                    if(currentData.getType() == 0){
                        doDelAskVoice();
                    }else{
                        doDelThankVoice();
                    }
                    break;
                case TEXT_SAVE:
                    if(currentData.getType() == 0){
                        doDelAskText();
                    }else{
                        doDelThankText();
                    }
                    break;
            }
        }
    };


    /**
     * 语音的点击事件
     */
    private OnClickListener voiceOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentData == null)
                return;
            // Records a statistics event for request or thank playback, then plays, downloads or
            // re-uploads through doAskOrThank.
            if(currentData.getType() == 0){
                doAskVideo();
            }else{
                doThankVideo();
            }
        }
    };

    /**
     * 编辑请求语音 权限判断
     */
    private void doSetAskSound() {
        // Every do* wrapper runs its action only inside allow(). What happens on denial is left to
        // UserPermissionManager.
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_set_request_sound_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                setBtnState(BtnState.VOICE_EDIT);
            }
        });
    }
    /**
     * 编辑感谢语音 权限判断
     */
    private void doSetThankSound() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_set_thank_sound_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                setBtnState(BtnState.VOICE_EDIT);
            }
        });
    }

    /**
     * 编辑请求文本 权限判断
     */
    private void doAskText(final String msg) {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_set_request_text_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                uploadData(0, msg);
            }
        });
    }
    /**
     * 编辑感谢文本 权限判断
     */
    private void doThankText(final String msg) {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_set_thank_text_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                uploadData(0, msg);
            }
        });
    }

    /**
     * 删除请求文本 权限判断
     */
    private void doDelAskText() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_sdelete_request_text_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                doDelTextOrVoice();
            }
        });
    }
    /**
     * 删除感谢文本 权限判断
     */
    private void doDelThankText() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_delete_thank_text_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                doDelTextOrVoice();
            }
        });
    }

    /**
     * 删除请求语音 权限判断
     */
    private void doDelAskVoice() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_delete_request_sound_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                doDelTextOrVoice();
            }
        });
    }
    /**
     * 删除感谢语音 权限判断
     */
    private void doDelThankVoice() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_delete_thank_sound_message, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                doDelTextOrVoice();
            }
        });
    }

    /**
     * 删除 语音/文本
     */
    private void doDelTextOrVoice() {
        // The positive button shows progress and calls listener.delete on the pool thread, then
        // posts the result. On success the text and counter are cleared, the view returns to
        // TEXT_EDIT and a toast is shown. On failure only the progress dialog closes. The negative
        // button does nothing beyond closing.
        showCommonDialog(R.string.flower_msg_set_delete_text_hit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (flowerMsgSetListener == null)
                    return;
                showProgressDialog();
                FlowerService.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isSuc = flowerMsgSetListener.delete();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                if(isSuc) {
                                    edText.setText("");
                                    titleNumView.setText("");
                                    setBtnState(BtnState.TEXT_EDIT);
                                    ToastUtils.display(context, R.string.flower_msg_set_suc);
                                }
                            }
                        });
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * 播放请求语音，统计埋点
     */
    private void doAskVideo() {
        // The event names differ only by request or thank. The playback path is shared.
        EventAspect.statisticsEvent(context, "social_flower_playRequestSoundMsg", null);
        doAskOrThank();
    }

    /**
     * 播放感谢语音，统计埋点
     */
    private void doThankVideo() {
        EventAspect.statisticsEvent(context, "social_flower_playThankSoundMsg", null);
        doAskOrThank();
    }

    /**
     * 播请求/感谢语音
     */
    private void doAskOrThank() {
        // There are three cases. A local file plays if it was uploaded and is re-uploaded if not.
        // Without a local file, the message text is used as a content id to download the voice.
        // With neither, an error toast is shown.
        if(!TextUtils.isEmpty(mRecordPath) && new File(mRecordPath).exists()){
            if(isUploadSuc){
                playAmr(mRecordPath);
            }else{
                uploadData(1,mRecordPath);
            }
        }else if(!TextUtils.isEmpty(currentData.getMsgText())){
            FlowerVoiceDownload flowerVoiceDownload = new FlowerVoiceDownload(new FlowerVoiceDownload.IProgressListener() {
                @Override
                public void onStart() {
                    downloadBar.setVisibility(VISIBLE);
                    setVoiceViewDrawable(null,true);
                }

                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onSuccess(String recordPathFile) {
                    downloadBar.setVisibility(GONE);
                    // The downloaded path becomes the current file, so the next click plays it
                    // locally instead of downloading again.
                    mRecordPath = recordPathFile;
                    if(flowerMsgSetListener != null){
                        //下载完成，需要将声音路径以及id保存起来。
                        flowerMsgSetListener.downloadVoiceSuc(currentData.getMsgText(), recordPathFile);
                    }
                    // Clears the fail icon, measures the duration from the file, enters VOICE_SAVE
                    // and then starts playing.
                    dualUploadVoiceResult(true);
                    playAmr(mRecordPath);
                }

                @Override
                public void onFail(String error) {
                    downloadBar.setVisibility(GONE);
                    // On failure a fail icon is shown and mRecordPath is left unchanged, so the
                    // next click tries the download again.
                    dualUploadVoiceResult(false);
                }
            });
            // The URL is derived from the content id, and the file goes to a new timestamped local
            // .amr path.
            String downLoadUrl = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
            String filePath = SdCardUtils.getStorePath(context, System.currentTimeMillis() + "", RECORD_EXT);
            File recordFile = new File(filePath);
            flowerVoiceDownload.startDownload(downLoadUrl, recordFile);
        }else {
            ToastUtils.display(context, R.string.flower_msg_set_paly_err);
        }
    }

    /**
     * 设置语音的秒数
     */
    private void setVoiceSeconds(){
        // 0 means unknown, so the duration is read from the file at mRecordPath.
        setVoiceSeconds(0);
    }

    /**
     * 设置语音的秒数
     */
    private void setVoiceSeconds(final long voiceMilliseconds){
        // Runs on the pool because reading the AMR duration touches the file. Only the final view
        // update is posted back.
        FlowerService.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int voiceWidth = 0;
                long sendTime = voiceMilliseconds;
                if (sendTime <= 0 && !TextUtils.isEmpty(mRecordPath) && new File(mRecordPath).exists()
                        ) {
                    //未传入时长时，从录音文件中读取
                    sendTime = FlowerVoiceUpload.getAmrDuration(new File(mRecordPath));
                }
                if (sendTime > 0) {
                    // Width scales linearly up to 120000 ms. For example, with bounds of 100 and
                    // 400 px, 30000 ms gives 100 + 300 × 30000 / 120000 = 175 px. A zero duration
                    // falls back to the minimum, and the clamps keep the width within the bounds.
                    voiceWidth = (Long.valueOf(voiceMinWidth + ((voiceMaxWidth - voiceMinWidth) * sendTime / 120000L))).intValue();
                }
                if (voiceWidth < voiceMinWidth) {
                    voiceWidth = voiceMinWidth;
                }
                if(voiceWidth > voiceMaxWidth){
                    voiceWidth = voiceMaxWidth;
                }
                final int finalWidth = voiceWidth;
                final String voiceTimeStr = getDurationStr(sendTime);
                Logger.i("test2","--时长:" + voiceTimeStr+",voiceWidth = " + voiceWidth);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires voiceView to sit directly inside a FrameLayout in the
                        // inflated layout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) voiceView.getLayoutParams();
                        layoutParams.width = finalWidth;
                        voiceView.setLayoutParams(layoutParams);
                        voiceSecondsView.setText(voiceTimeStr);
                    }
                });
            }
        });
    }

    /**
     * 获取时长
     * @param sendTime 毫秒数
     * @return 时长
     */
    private String getDurationStr(long sendTime){
        // sendTime / 1000 is already integer division, so 4500 ms becomes 4''.
        return (int) Math.floor(sendTime / 1000) + "''";
    }

    /**
     * 语音播放文件
     * @param filePath 文件地址
     */
    private void playAmr(String filePath) {
        // A missing or empty path is ignored silently.
        if(TextUtils.isEmpty(filePath) || !(new File(filePath).exists()))
            return;
        // A second click while playing stops playback instead of restarting it.
        if(isPlaying){
            AudioRecordManager.stopPlayer();
            return;
        }
        AudioRecordPlayerConfig audioRecordPlayerConfig = new AudioRecordPlayerConfig.Builder(context).
                setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {

                    //开始播放语音
                    @Override
                    public void onStartPlayer(MediaPlayer mediaPlayer) {
                        super.onStartPlayer(mediaPlayer);
                        isPlaying = true;
                        switchPlayingAnimation(true);
                    }

                    //语音播放完成回调
                    @Override
                    public void onPlayComplete() {
                        super.onStopPlayer();
                        isPlaying = false;
                        switchPlayingAnimation(false);
                    }

                    //提前结束播放
                    @Override
                    public void onStopPlayer() {
                        super.onStopPlayer();
                        isPlaying = false;
                        switchPlayingAnimation(false);
                    }

                    // Drawable changes are posted through handler so the animation is always
                    // updated on the view's thread.
                    private void switchPlayingAnimation(final boolean isPlaying){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mAnimationRecord == null){
                                    mAnimationRecord = (AnimationDrawable) getResources().getDrawable(R.drawable.flower_anim_play_record_white);
                                }
                                // Passing true also clears any fail icon while the animation is
                                // shown.
                                setVoiceViewDrawable(mAnimationRecord,true);
                                if(isPlaying){
                                    mAnimationRecord.start();
                                }else{
                                    if(mAnimationRecord.isRunning()){
                                        mAnimationRecord.stop();
                                        // Resets to the first frame so the stopped bubble shows
                                        // its idle icon.
                                        mAnimationRecord.selectDrawable(0);
                                    }
                                }
                            }
                        });
                    }

                }).
                setFilePath(filePath).build();
        AudioRecordManager.play(context, audioRecordPlayerConfig);
    }

    /**
     * 显示dialog
     */
    private void showProgressDialog(){
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
        }
        progressDialog.show();
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog(){
        // showProgressDialog must have run first, otherwise progressDialog is null. Both callers
        // show it before they reach this.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * 上传文本/语音
     * @param msgType 0文本，1,语音
     * @param path 要上传的语音路径/文本内容
     */
    private void uploadData(final int msgType,final String path) {
        // Without a listener nothing is uploaded and no feedback is shown.
        if(flowerMsgSetListener == null)
            return;
        showProgressDialog();
        FlowerService.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The shared field is written on the pool thread and read in the runnable posted
                // below. doAskOrThank later uses it to choose between play and retry.
                isUploadSuc = false;
                isUploadSuc = flowerMsgSetListener.upload(msgType, path);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A text failure leaves CONFIRM so the user can submit again. A voice
                        // upload always ends in VOICE_SAVE, with the fail icon when it did not
                        // succeed.
                        switch (msgType){
                            case 0:
                                if(isUploadSuc){
                                    setBtnState(BtnState.TEXT_SAVE);
                                }
                                break;
                            case 1:
                                dualUploadVoiceResult(isUploadSuc);
                                break;
                        }
                        // The progress dialog closes only after the state change, so controls do
                        // not flicker back before the result shows.
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * 上传语音完成后处理动画等
     * @param isUploadSuc 是否上传成功
     */
    private void dualUploadVoiceResult(boolean isUploadSuc){
        // Shows the idle voice icon, adds the fail icon when the upload failed, refreshes the
        // duration from the file and enters VOICE_SAVE.
        setVoiceViewDrawable(getResources().getDrawable(R.drawable.flower_anim_play_record_white), isUploadSuc);
        setVoiceSeconds();
        setBtnState(BtnState.VOICE_SAVE);
    }

    /**
     * 设置语音结束后的view
     * @param anim 左侧显示的语音图标
     * @param result 是否成功，失败时右侧显示失败图标
     */
    private void setVoiceViewDrawable(Drawable anim,boolean result){
        // The fail icon goes to the right of the bubble. A null clears it.
        Drawable failDrawable = result ? null : getResources().getDrawable(R.drawable.flower_voice_send_failed);
        voiceView.setCompoundDrawablesWithIntrinsicBounds(anim, null, failDrawable, null);
    }



    /**
     * Call this before setData so the button content descriptions built by setBtnState include the
     * title.
     */
    public void setTitle(String title){
        titleView.setText(title);
        edText.setContentDescription(getResources().getString(R.string.flower_cd_set_msg_max_count,title,MAX_INPUT));
    }

    public void setExpain(String expain){
        explainText.setText(expain);
    }

    /**
     * A null value or empty message resets to an empty TEXT_EDIT. Type 0 shows saved text. Type 1
     * shows a saved voice message. Any other type only stores the data.
     */
    public void setData(FlowerMsgSet currentData){
        this.currentData = currentData;
        if(currentData == null || TextUtils.isEmpty(currentData.getMsgText())){
            edText.setText("");
            setBtnState(BtnState.TEXT_EDIT);
        }else {
            switch (currentData.getMsgType()){
                case 0:
                    // The state is set before the text so the box is already disabled and the
                    // watcher ignores this setText.
                    setBtnState(BtnState.TEXT_SAVE);
                    edText.setText(currentData.getMsgText());
                    break;
                case 1:
                    // A saved voice message counts as uploaded, so a click plays it. If its path
                    // is not on this device, doAskOrThank downloads it instead.
                    isUploadSuc = true;
                    setBtnState(BtnState.VOICE_SAVE);
                    mRecordPath = currentData.getMsgPath();
                    setVoiceViewDrawable(getResources().getDrawable(R.drawable.flower_anim_play_record_white),isUploadSuc);
                    // A stored duration of 0 or less makes setVoiceSeconds read the duration from
                    // mRecordPath.
                    setVoiceSeconds(currentData.getDuration());
                    break;
            }
        }
    }

    /**
     * The owner should call this when the view goes away, so audio does not keep playing.
     */
    public void destroy(){
        if(isPlaying){
            AudioRecordManager.stopPlayer();
        }
    }

    public void setFlowerMsgSetListener(IFlowerMsgSetListener flowerMsgSetListener){
        this.flowerMsgSetListener = flowerMsgSetListener;
    }

    /**
     * The view itself is the dismiss listener, so closing the dialog either way triggers the
     * accessibility announcement.
     */
    private void showCommonDialog(int strId,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setMessage(strId);
        builder.setTitle(R.string.flower_msg_set_dialog_title);
        builder.setPositiveButton(R.string.flower_send_dialog_ok, positiveListener);
        builder.setNegativeButton(R.string.flower_send_dialog_cancel, negativeListener);
        builder.setOnDismissListener(this);
        builder.create().show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Tells screen-reader users that the dialog has closed.
        announceForAccessibility(getResources().getString(R.string.flower_cd_close_dialog));
    }

    /**
     * upload and delete are called on a pool thread and block until they return a success flag.
     * For upload, msgType 0 passes the text itself and 1 passes a local voice file path.
     */
    public interface IFlowerMsgSetListener{
        public void downloadVoiceSuc(String id, String path);
        public boolean upload(int msgType,String txtId);
        public boolean delete();
    }


    /**
     * 字符长度(汉字算2个)
     * @param text 要统计的文本
     * @return 字符长度
     */
    private int getMsgContentCount(String text){
        // Counts each char index, so an ordinary character in 0–255 adds 1 and any other adds 2:
        // "ab你" gives 1+1+2 = 4. A character outside the BMP is stored as two chars and adds 2 for
        // each, making 4.
        int count = 0;
        for(int i=0;i<text.length();i++){

            int asciiCode = Character.codePointAt(text, i);
            if (asciiCode >= 0 && asciiCode <=255) {
                count ++;
            } else {
                count += 2;
            }
        }
        return count;
    }
}
