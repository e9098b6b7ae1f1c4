/*
 * A press-and-hold voice recorder view. Holding the record image records into a file under
 * CommonConfig.path, and releasing stops it. After that, each press toggles playback, and the
 * delete label discards the file. RecordHelper does the recording and playback and reports back
 * through the RecordListener callbacks, which set playTime and recordSeconds. The touch listener,
 * onClick and those callbacks share hasRecordFile and isPlayNow as a small state machine, and all
 * of them resize the same progress bar and line marker, while playTimeHandler animates the bar
 * during playback in 100 ms ticks.
 */
package com.nd.android.brametra.record.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.common.R;
import com.nd.android.brametra.utils.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;

public class RecordWidget extends LinearLayout implements View.OnClickListener, RecordHelper.RecordListener {
    /**
     * author, sNum and mThemeName are only read when building the file name, so their setters must
     * run before the first press or the name contains "null".
     */
    private String author;
    private String sNum;
    private String mThemeName;
    private TextView mTvRecordDelete;
    // 上一次播放时间长度
    private int playTime = 0;
    private TextView mTvSeconds;
    private Context mContext;
    private boolean hasRecordFile = false; // 是否已经录制过声音文件了
    private boolean isPlayNow = false;
    private ImageView mIvRecord;
    private RecordHelper recordHelper = new RecordHelper();
    private File recordFile;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private String fileName;
    private String path;
    private FrameLayout mFlytVoice;
    private LinearLayout mLlytProcess;
    /**
     * Full screen width in pixels, used as the 100% width of the progress bar and as the marker's
     * end position.
     */
    private int maxPlayWidth;
    private ImageView mIvLine;
    private TextView mTvTip;
    /**
     * Value returned by getPlayTime; it holds the same number as playTime and is zeroed by delete.
     */
    private int recordSeconds;

    /**
     * 播放计时、开启一个新的Handler
     */
    private Handler playTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the remaining 100 ms ticks of the current playback; it is decremented
            // before use, so a message with arg1 of 1 is the final tick.
            double millisUntilFinished = msg.arg1 - 1;
            if (millisUntilFinished > 0) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = (int) millisUntilFinished;
                sendMessageDelayed(message, 100);
                // Remaining tenths of a second are rounded up to whole seconds for the label, e.g.
                // 49 ticks left gives ceil(4.9) = 5 and shows getDifference(5000).
                int seconds = (int) Math.ceil(millisUntilFinished / 10);
                mTvSeconds.setText(DateUtil.getDifference(seconds * 1000));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                // Bar width is the elapsed fraction of the total ticks, e.g. playTime 5300 gives
                // (5300 / 1000) * 10 = 50 ticks, so at 49 remaining the width is maxPlayWidth * (1
                // - 49 / 50) = 2% of the screen; the integer division drops the sub-second part of
                // playTime.
                layoutParams.width = (int) (maxPlayWidth * (1 - millisUntilFinished / ((playTime / 1000) * 10)));
                mLlytProcess.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                // The line marker trails the bar's right edge by 10 px, matching the -10 start
                // position and the maxPlayWidth - 10 end position.
                layoutParams2.leftMargin = layoutParams.width - 10;
                mIvLine.setLayoutParams(layoutParams2);
            } else {
                // No further message is posted here, so the countdown stops and the bar is left
                // full.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                layoutParams.width = maxPlayWidth;
                mLlytProcess.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                layoutParams2.leftMargin = maxPlayWidth - 10;
                mIvLine.setLayoutParams(layoutParams2);
            }
        }
    };

    /**
     * 控件构造函数-构造函数1
     *
     * @param context - 控件引用
     */
    public RecordWidget(Context context) {
        super(context);
        mContext = context;
        // findViews must come first because initComponent reads the views it assigns.
        findViews();
        initComponent();
    }

    /**
     * 控件构造函数-构造函数2
     *
     * @param context - 控件引用
     * @param attrs   - 控件属性
     */
    public RecordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        findViews();
        initComponent();
    }

    /**
     * 空间构造函数-构造函数3
     *
     * @param context  - 控件引用
     * @param attrs    - 控件属性
     * @param defStyle - 控件样式
     */
    public RecordWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        findViews();
        initComponent();
    }

    public void setTheme(String themeName) {
        mThemeName = themeName;
    }

    public void setSNum(String sNum) {
        this.sNum = sNum;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        // The context must be an Activity; the cast fails for any other Context.
        maxPlayWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ImageView ivProgress = (ImageView) findViewById(R.id.iv_process2);
        // This cast expects iv_process2 to sit inside a LinearLayout, since LayoutParams here
        // resolves to LinearLayout.LayoutParams.
        LayoutParams layoutParams = (LayoutParams) ivProgress.getLayoutParams();
        layoutParams.width = maxPlayWidth;
        ivProgress.setLayoutParams(layoutParams);
        CommonConfig.checkAndCreateLocalFile();
        recordHelper.setmRecordListener(this);
        mTvRecordDelete.setOnClickListener(this);
        mIvRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Play, pause and record start are all decided on the press; a release only
                // matters while a recording is in progress.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (hasRecordFile) {
                        // Pausing stops playback and cancels pending ticks, then restores the full
                        // length in the label and hides the bar, so the next press starts the
                        // countdown again from the full length.
                        if (isPlayNow) {
                            recordHelper.stopPlayRecorder();
                            playTimeHandler.removeMessages(0); // 取消播放需要取消计时
                            mIvRecord.setImageResource(R.drawable.erp_com_common_record_play);
                            mTvSeconds.setText(DateUtil.getDifference(playTime));
                            isPlayNow = false;
                            mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_play));
                            mTvRecordDelete.setVisibility(VISIBLE);
                            // 播放时间条
                            mFlytVoice.setVisibility(INVISIBLE);
                        } else {
                            // Playback reads the file named by fileName, which the record branch
                            // or setFileName must have set.
                            recordHelper.playRecorder(CommonConfig.path + fileName);
                            mIvRecord.setImageResource(R.drawable.erp_com_common_record_pause);
                            isPlayNow = true;
                            mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_pause));
                            Message message = new Message();
                            message.what = 0;
                            // Total ticks for the countdown: whole seconds of playTime times ten,
                            // one tick per 100 ms.
                            message.arg1 = ((playTime / 1000) * 10);
                            playTimeHandler.sendMessageDelayed(message, 100);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                            layoutParams.width = 0;
                            mLlytProcess.setLayoutParams(layoutParams);
                            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                            layoutParams2.leftMargin = -10;
                            mIvLine.setLayoutParams(layoutParams2);
                            mTvRecordDelete.setVisibility(INVISIBLE);
                            mFlytVoice.setVisibility(VISIBLE);
                        }
                    } else {
                        // The name joins the current date string with sNum, author and the theme,
                        // so two recordings with the same date string and fields produce the same
                        // path.
                        fileName = DateUtil.getCurDateStr(DateUtil.FORMAT_MD_RECORD) + sNum + author + mThemeName + ".amr";
                        path = CommonConfig.path + fileName;
                        recordHelper.startRecorder(CommonConfig.path + fileName);
                        mIvRecord.setImageResource(R.drawable.erp_com_common_record_press_down);
                        mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_recording));
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                        // While recording, the bar is shown full and the marker is pushed to the
                        // right edge, because the length is not yet known.
                        layoutParams.width = maxPlayWidth;
                        mLlytProcess.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                        layoutParams2.leftMargin = maxPlayWidth;
                        mIvLine.setLayoutParams(layoutParams2);
                        // 播放时间条
                        mFlytVoice.setVisibility(VISIBLE);
                        // Taken right after startRecorder so getRecordFile can refer to the new
                        // recording.
                        recordFile = recordHelper.getRecordFile();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // If recordTimePassedLimit has already stopped the recording and set
                    // hasRecordFile, this release does nothing.
                    if (!hasRecordFile) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                        layoutParams.width = maxPlayWidth;
                        mLlytProcess.setLayoutParams(layoutParams);
                        // The length check below reads playTime, which in this class only
                        // onRecordFinished, recordTimePassedLimit and the delete reset write.
                        recordHelper.stopRecorder(false);
                        // Whole seconds must exceed 1, so a recording is kept only when playTime
                        // is at least 2000; 1999 gives 1 and is rejected.
                        if (playTime / 1000 > 1) {
                            hasRecordFile = true;
                            mTvRecordDelete.setVisibility(VISIBLE);
                            mIvRecord.setImageResource(R.drawable.erp_com_common_record_play);
                            mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_play));
                        } else {
                            displayToast(getResources().getString(R.string.erp_com_voice_recorder_failure));
                            // Too-short recordings reuse the delete path, which removes the file
                            // and resets every field and view.
                            mTvRecordDelete.performClick();
                        }
                        // 播放时间条
                        mFlytVoice.setVisibility(INVISIBLE);
                    }
                }
                // Consuming every event keeps the ACTION_UP and ACTION_CANCEL of the same gesture
                // coming to this listener.
                return true;
            }
        });
    }

    private void findViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View baseView = layoutInflater.inflate(R.layout.erp_com_common_layout_record, this);
        mLlytProcess = (LinearLayout) baseView.findViewById(R.id.llyt_process);
        mTvSeconds = (TextView) baseView.findViewById(R.id.tv_playSeconds);
        mIvRecord = (ImageView) baseView.findViewById(R.id.iv_record);
        mTvTip = (TextView) baseView.findViewById(R.id.tv_tip);
        mTvRecordDelete = (TextView) baseView.findViewById(R.id.tv_deleteRecord);
        mFlytVoice = (FrameLayout) baseView.findViewById(R.id.flyt_voice);
        mIvLine = (ImageView) baseView.findViewById(R.id.iv_line);
    }

    /**
     * 点击事件接口实现。刪除按鈕
     *
     * @param v - 触发事件的控件
     */
    public void onClick(View v) {
        // Playback is stopped and pending ticks are removed before the reset, so a queued tick
        // cannot redraw the bar after it is cleared.
        if (v.getId() == R.id.tv_deleteRecord) {
            recordHelper.stopPlayRecorder();
            playTimeHandler.removeMessages(0); //取消播放需要取消计时
            mTvRecordDelete.setVisibility(INVISIBLE);
            mFlytVoice.setVisibility(GONE);
            recordHelper.deleteFile(CommonConfig.path + fileName);
            // After delete, fileName and path are empty strings rather than null, and
            // getRecordFile returns null.
            fileName = "";
            path = "";
            recordFile = null;
            hasRecordFile = false;
            mIvRecord.setImageResource(R.drawable.erp_com_common_record_press_up);
            mTvSeconds.setText("");
            playTime = 0;
            recordSeconds = 0;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
            layoutParams.width = 0;
            mLlytProcess.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
            // The bar and marker go back to their empty starting positions, the same ones the play
            // branch uses before the first tick.
            layoutParams2.leftMargin = -10;
            mIvLine.setLayoutParams(layoutParams2);
            mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_press));
        }
    }

    /**
     * 录制完成时，更改录音计时
     */
    @Override
    public void onRecordFinished(int playSeconds) {
        // The same value goes to recordSeconds for getPlayTime and to playTime, which drives the
        // length check and the playback tick count.
        recordSeconds = playSeconds;
        mTvSeconds.setText(DateUtil.getDifference(playSeconds));
        playTime = playSeconds;
    }

    /**
     * Ends playback when RecordHelper reports it is done: pending ticks are dropped, the bar is
     * filled, and the play icon, tip text, full length label and delete label are restored, as in
     * the pause branch.
     */
    @Override
    public void onPlayFinished() {
        playTimeHandler.removeMessages(0); //取消播放需要取消计时
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
        layoutParams.width = maxPlayWidth;
        mLlytProcess.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
        layoutParams2.leftMargin = maxPlayWidth - 10;
        mIvLine.setLayoutParams(layoutParams2);
        mIvRecord.setImageResource(R.drawable.erp_com_common_record_play);
        isPlayNow = false;
        mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_play));
        mTvSeconds.setText(DateUtil.getDifference(playTime));
        mTvRecordDelete.setVisibility(VISIBLE);
    }

    @Override
    public void recordTimePassedLimit(int allseconds) {
        mTvSeconds.setText(DateUtil.getDifference(allseconds));
        recordSeconds = allseconds;
        playTime = allseconds;
        // Stops with true, unlike the release path. hasRecordFile is set here without the
        // two-second check.
        recordHelper.stopRecorder(true);
        hasRecordFile = true;
        mTvRecordDelete.setVisibility(VISIBLE);
        mIvRecord.setImageResource(R.drawable.erp_com_common_record_play);
        mTvTip.setText(getResources().getString(R.string.erp_com_voice_recorder_play));
    }

    public void onRecordSeconds(int allseconds) {
        // Formats a millisecond count as HH:MM:SS, e.g. 3725000 gives 3725 s, so 1 hour, 2 minutes
        // and 5 seconds, shown as 01:02:05; hours are not capped at 24.
        int seconds = allseconds / 1000;
        int hour = seconds / 3600;
        int minute = (seconds / 60) % 60;
        int second = seconds % 60;
        String hStr = hour < 10 ? "0" + hour : hour + "";
        String mStr = minute < 10 ? "0" + minute : minute + "";
        String sStr = second < 10 ? "0" + second : second + "";
        mTvSeconds.setText(hStr + ":" + mStr + ":" + sStr);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns recordSeconds, not the playTime field, so it reads 0 after a delete.
     */
    public int getPlayTime() {
        return recordSeconds;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public void stopPlayRecorder() {
        recordHelper.stopPlayRecorder();
    }

    /**
     * Passes the path straight to RecordHelper; unlike onClick, it leaves this widget's fields and
     * views unchanged.
     */
    public void deleteFile(String path) {
        recordHelper.deleteFile(path);
    }

    public void displayToast(String message) {
        // The application context is used for the toast, while the view's own context is still
        // needed elsewhere for the Activity cast.
        Toast toast = Toast.makeText(mContext.getApplicationContext(),
                message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
