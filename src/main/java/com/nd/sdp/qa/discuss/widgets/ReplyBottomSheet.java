/*
 * Shows a full-window dialog that collects a text reply plus optional image attachments and hands
 * them to a listener when the send button is pressed. show() packs a ReplySheetConfig into
 * fragment arguments, onCreate reads them back, onCreateView inflates and configures the views
 * through initView, and the first onStart after a new dialog is created runs bindView to attach
 * keyboard tracking and click handlers. On Android R and later the keyboard is followed through
 * window insets callbacks; on older releases a global layout listener compares the decor view with
 * its visible frame. On either path, the keyboard closing dismisses the sheet unless the album
 * button set pickIntercept first. The draft text in content and the attachments in multiPicBeans
 * stay on the fragment between showings, and are cleared after a send-triggered dismiss or when
 * the clean-cache option is set.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.model.bo.ReplySendData;
import com.nd.sdp.qa.discuss.utils.KeyboardUtils;
import com.nd.sdp.qa.discuss.views.common.file.helper.MediaFileHelper;
import com.nd.sdp.qa.discuss.views.common.file.performer.IMediaFileView;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.DrawableUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复/提交讨论的底部弹窗
 * 包括正文输入框、附件区域和发送按钮
 */
public class ReplyBottomSheet extends AppCompatDialogFragment implements IMediaFileView {

    /**
     * These three heights are written only by the R+ insets listener; keyboardHeight is compared
     * with its previous value to detect a height change and is subtracted in getSheetFullHeight.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    private int keyboardHeight;
    /**
     * decorViewDelta is the last gap below R that was no larger than the navigation bar, kept as a
     * baseline; decorViewInvisibleHeightPre is the last positive keyboard height reported, reset
     * to 0 once the keyboard is seen hidden.
     */
    private int decorViewDelta;
    private int decorViewInvisibleHeightPre;

    // 提交按钮回调
    private ReplySheetListener listener;

    // 控制每次显示是否需要清除输入缓存数据
    private boolean isCleanCache;

    // 是否需要在onStart中完成初始化
    private boolean isInit;

    /**
     * dismissClear is raised by the send click so the next onDismiss wipes the draft.
     * pickIntercept is raised by the album button so the keyboard hide caused by the picker does
     * not dismiss the sheet; the next hide resets it.
     */
    private boolean dismissClear;
    private CompositeDisposable rxDisposer = new CompositeDisposable();
    private boolean pickIntercept;

    // 回复模式
    private boolean isReply;

    // reply name
    private String replyName;

    // 控制EditText 最大的输入字符数量
    private int maxInputSize = 1500;
    // 控制附件最大数量
    private int maxAdditionSize = 1;

    // 是否展开输入框（编辑框全屏）
    private boolean isExpand;

    /**
     * Created lazily in onCreateView with this sheet as its IMediaFileView, and given picker
     * results in onActivityResult.
     */
    private MediaFileHelper mediaFileHelper;

    /**
     * Created only once, so attachments outlive view recreation across showings of the same
     * fragment instance; sends receive a copy of it.
     */
    private ArrayList<MultiPicBean> multiPicBeans;

    private View sheetRoot;

    private ConstraintLayout sheetWrapper;

    private LinearLayout llInputWrapper;

    private ImageView ivExpand;

    private TextView tvSend;

    private EduMultimediaView mediaView;

    private EditText etInput;

    private TextView tvInputCount;

    // 文案内容
    private String content = "";

    /**
     * Assigned only below R; kept in a field so onDismiss can remove the same instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a custom style; onStart later stretches the window to match the parent on
        // both axes.
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.EqaReplySheetStyle);

        // Keys are written by show(); each default matches the field's initial value, so a missing
        // key leaves behaviour unchanged.
        if (getArguments() != null) {
            isReply = getArguments().getBoolean("is_reply", false);
            replyName = getArguments().getString("reply_name", "");
            maxInputSize = getArguments().getInt("input_size", 1500);
            maxAdditionSize = getArguments().getInt("addition_size", 1);
            isCleanCache = getArguments().getBoolean("is_clean_cache", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sheetRoot = inflater.inflate(R.layout.eqa_frag_discuss_reply, container, false);
        // The helper and list are created only when null, so a cached draft survives; they are
        // emptied here only when isCleanCache is set.
        if (mediaFileHelper == null) {
            mediaFileHelper = new MediaFileHelper(this);
        }
        if (multiPicBeans == null) {
            multiPicBeans = new ArrayList<>();
        }
        if (isCleanCache) {
            content = "";
            multiPicBeans.clear();
        }
        initView();
        return sheetRoot;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Flags that a new dialog exists, so onStart sizes the window and calls bindView once per
        // dialog instead of on every start.
        isInit = true;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit) {
            isInit = false;
            // 弹窗铺满窗口
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With clean cache the input is emptied; otherwise any cached attachments are pushed
            // back into mediaView.
            if (isCleanCache) {
                etInput.setText(null);
            } else {
                if (!CollectionUtils.isEmpty(multiPicBeans)) {
                    mediaView.setData(multiPicBeans);
                    mediaView.refreshView();
                }
            }

            bindView();
        }
        // 每次显示都重设焦点
        etInput.requestFocus();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a send sets this, so cancelling or tapping outside keeps the draft for the next
        // showing.
        if (dismissClear) {
            dismissClear = false;
            etInput.setText(null);
            content = "";
            multiPicBeans.clear();
        }

        // Insets and layout listeners are removed so the dismissed sheet stops reacting; bindView
        // adds them again when the next dialog is created.
        rxDisposer.dispose();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sheetRoot.setOnApplyWindowInsetsListener(null);
            sheetRoot.setWindowInsetsAnimationCallback(null);
        } else {
            sheetRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void initView() {
        sheetWrapper = sheetRoot.findViewById(R.id.cl_sheet_wrapper);
        llInputWrapper = sheetRoot.findViewById(R.id.ll_input_wrapper);
        etInput = sheetRoot.findViewById(R.id.et_input);
        tvInputCount = sheetRoot.findViewById(R.id.tv_input_count);
        mediaView = sheetRoot.findViewById(R.id.media_view);
        tvSend = sheetRoot.findViewById(R.id.tv_send);
        ivExpand = sheetRoot.findViewById(R.id.iv_expand);

        // 设置背景
        float radius = DimenUtils.dp(16f);
        // Only the top corners are rounded, since the sheet sits at the bottom of the window.
        sheetWrapper.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_white_color)
                .setCornerRadius(radius, radius, 0f, 0f)
                .create());

        // 初始状态
        if (!isCleanCache && (!TextUtils.isEmpty(content) || !CollectionUtils.isEmpty(multiPicBeans))) {
            tvSend.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_primary_blue_color)
                    .setCornerRadius(DimenUtils.dp(16f))
                    .create());
            tvSend.setEnabled(true);
        } else {
            tvSend.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_button_disable_color)
                    .setCornerRadius(radius)
                    .create());
            tvSend.setEnabled(false);
        }

        // Reply mode hides attachments; without a reply name the layout's own hint is kept.
        if (isReply) {
            if (!TextUtils.isEmpty(replyName)) {
                etInput.setHint(getString(R.string.eqa_discuss_input_reply_hint, replyName));
            }
            mediaView.setVisibility(View.GONE);
        } else {
            etInput.setHint(getString(R.string.eqa_discuss_input_commit_hint_in_sheet));

            // 初始化mediaView
            if (maxAdditionSize > 0) {
                mediaView.setActivity(getActivity());
                mediaView.setEditable(true);
                mediaView.setMaxAdditionNumber(maxAdditionSize);
                mediaView.setAddItemTextVisible(false);

                EduMultimediaView.Option option = new EduMultimediaView.Option();
                option.setSupportSelectVideoFromAlbum(false);
                option.setAttachmentClickable(false);
                mediaView.setOption(option);

                // 隐藏其他添加按钮
                mediaView.findViewById(R.id.add_video).setVisibility(View.GONE);
                mediaView.findViewById(R.id.add_record).setVisibility(View.GONE);
                mediaView.findViewById(R.id.add_file).setVisibility(View.GONE);
                mediaView.findViewById(R.id.add_link).setVisibility(View.GONE);
            } else {
                mediaView.setVisibility(View.GONE);
            }
        }

        // 设置输入字符最大值
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxInputSize)};
        etInput.setFilters(filters);

        // 设置底部对齐
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // 设置点击dialog之外可以关闭
        getDialog().setCanceledOnTouchOutside(true);
        // 配置statusBar的颜色
        getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // On R+ the window neither fits system windows nor resizes for the keyboard, so the insets
        // handlers do the padding and translation; below R, ADJUST_RESIZE shrinks the visible
        // frame that getDecorViewInvisibleHeight measures.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
            getDialog().getWindow().setDecorFitsSystemWindows(false);
            // 键盘自动弹起，布局由insets回调自行调整
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }else{
            // 键盘自动弹起
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void bindView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Pads the root by the status and navigation bars and records the heights. It
            // translates only when the keyboard was already showing and changes height; show and
            // hide movement is left to the animation callback.
            sheetRoot.setOnApplyWindowInsetsListener((v, insets) -> {
                // ime = keyboardHeight
                Insets ime = insets.getInsets(WindowInsets.Type.ime());
                // systemBars = navigationBarHeight
                Insets mask = insets.getInsets(WindowInsets.Type.systemBars());
                sheetRoot.setPadding(0, mask.top, 0, mask.bottom);

                int lastKeyboard = keyboardHeight;

                keyboardHeight = ime.bottom;
                statusBarHeight = mask.top;
                navigationBarHeight = mask.bottom;

                // 键盘已弹出且高度变化时，同步平移弹窗
                if (lastKeyboard > 0 && keyboardHeight > 0) {
                    if (keyboardHeight != lastKeyboard) {
                        // Example: ime bottom 900 and bars top 60, bottom 120 give top max(-60, 0)
                        // = 0 and bottom 780, so translation is -780, lifting the sheet by the
                        // keyboard minus the navigation bar padding already applied.
                        Insets result = Insets.max(Insets.subtract(ime, mask), Insets.NONE);
                        int translation = result.top - result.bottom;
                        sheetWrapper.setTranslationY(translation);
                        if (isExpand) {
                            // 调整sheet容器的高度使输入框高度同步键盘
                            ViewGroup.LayoutParams params = sheetWrapper.getLayoutParams();
                            // An expanded sheet shrinks by the keyboard's growth: going from 800
                            // to 900 reduces the height by 100 so the input stays above the
                            // keyboard.
                            params.height = params.height + lastKeyboard - keyboardHeight;
                            sheetWrapper.setLayoutParams(params);
                        }
                    }
                }

                return insets;
            });

            // DISPATCH_MODE_STOP keeps the animation from being dispatched to child views.
            // onProgress moves the sheet only while an ime-only animation runs.
            sheetRoot.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                private int lastInsetsTranslation = 0;

                @NonNull
                @Override
                public WindowInsets onProgress(@NonNull WindowInsets insets, @NonNull List<WindowInsetsAnimation> runningAnimations) {
                    Insets ime = insets.getInsets(WindowInsets.Type.ime());
                    Insets mask = insets.getInsets(WindowInsets.Type.systemBars());
                    Log.i("ReplySheetDev", "anim callback");
                    WindowInsetsAnimation insetsAnimation = null;
                    for (WindowInsetsAnimation item : runningAnimations) {
                        // Exact mask equality, so animations that combine the ime with other inset
                        // types are not tracked.
                        if (item.getTypeMask() == WindowInsets.Type.ime()) {
                            insetsAnimation = item;
                            break;
                        }
                    }
                    if (insetsAnimation != null) {
                        Insets result = Insets.max(Insets.subtract(ime, mask), Insets.NONE);
                        int insetsTranslationTemp = result.top - result.bottom;
                        // A zero target snaps the sheet back and records 0, which onEnd reads as
                        // the keyboard having hidden.
                        if (insetsTranslationTemp == 0) {
                            lastInsetsTranslation = 0;
                            sheetWrapper.setTranslationY(0);
                        } else {
                            // Steps from the last applied offset toward the target: from 0 toward
                            // -780 at fraction 0.5 gives -390; the next frame at 0.8 gives -390 +
                            // round(0.8 × -390) = -702.
                            int nextTranslation = lerp(lastInsetsTranslation, insetsTranslationTemp, insetsAnimation.getInterpolatedFraction());
                            sheetWrapper.setTranslationY(nextTranslation);
                            lastInsetsTranslation = nextTranslation;
                        }
                    }

                    return insets;
                }

                @Override
                public void onEnd(@NonNull WindowInsetsAnimation animation) {
                    // A final offset of 0 means the keyboard finished hiding. Closing the keyboard
                    // therefore closes the sheet, unless the album picker caused the hide.
                    if (lastInsetsTranslation == 0) {
                        if (!pickIntercept) {
                            dismiss();
                        } else {
                            pickIntercept = false;
                        }
                    }
                }
            });
        } else {
            // surpassHeight is the estimated keyboard height. A changed positive height re-fits an
            // expanded sheet; a drop to 0 after a positive value is treated as the keyboard
            // closing.
            globalLayoutListener = () -> {
                int surpassHeight = getDecorViewInvisibleHeight();
                if (surpassHeight > 0) {
                    if (decorViewInvisibleHeightPre > 0) {
                        if (surpassHeight != decorViewInvisibleHeightPre) {
                            // keyboard height changed
                            if (isExpand) {
                                ViewGroup.LayoutParams params = sheetWrapper.getLayoutParams();
                                params.height = getSheetFullHeight();
                                sheetWrapper.setLayoutParams(params);
                            }
                        }
                    }

                    // Remembering the last positive height makes the hidden branch fire only on
                    // the transition from shown to hidden, not on every layout pass.
                    decorViewInvisibleHeightPre = surpassHeight;
                } else {
                    if (decorViewInvisibleHeightPre > 0) {
                        decorViewInvisibleHeightPre = 0;
                        if (!pickIntercept) {  // 手动点击媒体按钮时pickIntercept为true
                            dismiss();
                        } else {
                            pickIntercept = false;
                        }
                    }
                }
            };
            sheetRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        // 点掉键盘
        sheetRoot.setOnClickListener(v -> {
            // Hiding the keyboard leads to the hide handling above, which dismisses the sheet.
            KeyboardUtils.hideKeyboard(getDialog().getWindow(), etInput);
        });
        // 展开输入框
        ivExpand.setOnClickListener(v -> {
            // Collapsing returns the wrapper, input row and input to wrap content with at most
            // four lines; expanding fixes the wrapper at the full height and gives the input
            // weight 1 so it fills the space left.
            if (isExpand) {
                // 容器全小
                ViewGroup.LayoutParams params = sheetWrapper.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                sheetWrapper.setLayoutParams(params);

                // input wrapper全小
                params = llInputWrapper.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llInputWrapper.setLayoutParams(params);

                // 编辑框全小
                etInput.setMaxLines(4);
                LinearLayout.LayoutParams eParams = (LinearLayout.LayoutParams) etInput.getLayoutParams();
                eParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                eParams.weight = 0;
                etInput.setLayoutParams(eParams);

                // 恢复展开图标
                ivExpand.setImageResource(R.drawable.eqa_ico_sheet_expand);
            } else {
                // 容器全展开
                int maxHeight = getSheetFullHeight();
                ViewGroup.LayoutParams params = sheetWrapper.getLayoutParams();
                params.height = maxHeight;
                sheetWrapper.setLayoutParams(params);

                // input wrapper全展开
                params = llInputWrapper.getLayoutParams();
                params.height = 0;
                llInputWrapper.setLayoutParams(params);

                // 编辑框全展开
                etInput.setMaxLines(Integer.MAX_VALUE);
                LinearLayout.LayoutParams eParams = (LinearLayout.LayoutParams) etInput.getLayoutParams();
                eParams.height = 0;
                eParams.weight = 1;
                etInput.setLayoutParams(eParams);

                // 收缩图标
                ivExpand.setImageResource(R.drawable.eqa_ico_sheet_collapse);
            }

            // Flipped after the layout changes; both keyboard handlers read it to decide whether
            // to resize the sheet.
            isExpand = !isExpand;
        });

        // 按键监听事件
        tvSend.setOnClickListener(v -> {
            // With no listener the click does nothing. The text is trimmed and the list copied, so
            // clearing on dismiss does not alter the data handed over; the sheet is not dismissed
            // here.
            if (listener != null) {
                ReplySendData data = new ReplySendData();
                data.setContent(content.trim());
                data.setMultiPicBeans(new ArrayList<>(multiPicBeans));
                dismissClear = true;
                listener.onSend(data);
            }
        });

        // 输入框字符计算
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // content follows every edit untrimmed; the counter shows its raw length and is
                // hidden when the text is empty.
                content = s.toString();
                if (content.length() > 0) {
                    tvInputCount.setVisibility(View.VISIBLE);
                    tvInputCount.setText(getString(R.string.eqa_discuss_input_count_tips, content.length(), maxInputSize));
                } else {
                    tvInputCount.setVisibility(View.GONE);
                }

                checkSendPermit();
            }
        });

        // 监听附件的数据变化，附件清空时更新发送按钮状态
        mediaView.setOnDataChangeListener(newData -> {
            // Only an emptied list triggers a recheck; added attachments arrive through
            // notifyListAdd, which rechecks itself.
            if (CollectionUtils.isEmpty(newData)) {
                checkSendPermit();
            }
        });
        // EduMultimediaView的选择媒体按钮点击后，会启动activity，这会隐藏本界面
        // 而onGlobalLayout里面的处理是键盘隐藏就调用dismiss结束本界面
        // 因此通过接口设置一个控制变量，使onGlobalLayout里面不调用dismiss
        mediaView.setOnAdditonChooseButtonClickListener(new EduMultimediaView.onAdditonChooseButtonClickListener() {
            @Override
            public void onClickSelectFileButton() {

            }

            @Override
            public void onClickSelectAudioButton() {

            }

            @Override
            public boolean onClickInputLinkButton() {
                return false;
            }

            @Override
            public void onClickSelectVideoButton() {

            }

            @Override
            public void onClickSelectAlbumButton() {
                // Raised before the picker activity opens, so the resulting keyboard hide is
                // ignored once.
                pickIntercept = true;
            }

            @Override
            public void onClickSelectEmotionButton() {

            }
        });
    }

    /**
     * On R+, example: root height 2400, status bar 60 and keyboard 900 give 1440. Below R the
     * window is already resized, so the bounds height is used directly.
     */
    private int getSheetFullHeight() {
        Rect bounds = new Rect();
        copyBoundsInWindow(sheetRoot, bounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return bounds.height() - statusBarHeight - keyboardHeight;
        } else {
            return bounds.height();
        }
    }

    /**
     * Bounds in window coordinates; callers use only the height, which the offset does not change.
     */
    private void copyBoundsInWindow(@NonNull View v, @NonNull Rect outBounds) {
        outBounds.set(0, 0, v.getWidth(), v.getHeight());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        outBounds.offset(location[0], location[1]);
    }

    private int lerp(int a, int b, float percent) {
        // Math.round truncates nothing toward zero, so small fractions still move the offset once
        // percent × (b - a) reaches 0.5.
        return a + Math.round(percent * (b - a));
    }

    private int getDecorViewInvisibleHeight() {
        final View decorView = getDialog().getWindow().getDecorView();

        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: decor bottom 2400, visible bottom 1500 and a stored baseline of 120 give delta
        // 900 and a returned height of 780.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        // 不超过导航栏高度时视为键盘未弹出
        if (delta <= AppUtils.getNavBarHeight()) {
            decorViewDelta = delta;
            return 0;
        }

        return delta - decorViewDelta;
    }

    private void checkSendPermit() {
        // Changes the button only when its state must flip: enable on non-blank trimmed text or
        // any attachment; disable only when both are empty, so whitespace-only text with no
        // attachment disables it.
        if (!tvSend.isEnabled() && (!TextUtils.isEmpty(content.trim()) || !CollectionUtils.isEmpty(multiPicBeans))) {
            tvSend.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_primary_blue_color)
                    .setCornerRadius(DimenUtils.dp(16f))
                    .create());
            tvSend.setEnabled(true);
        } else if (tvSend.isEnabled() && TextUtils.isEmpty(content.trim()) && CollectionUtils.isEmpty(multiPicBeans)) {
            tvSend.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_button_disable_color)
                    .setCornerRadius(DimenUtils.dp(16f))
                    .create());
            tvSend.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying data are handled; request code 1 is passed to the helper with
        // the current attachment list.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // 图片选择结果
                    case 1:
                        PhotoIncludeVideoResult imagePickResult = PhotoPickerManger.getPickerResultFromActivityResult(data);
                        mediaFileHelper.selectPictureSuccess(imagePickResult, multiPicBeans, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(MultiPicBean multiPicBean) {
        // 接口必须实现，此处不需要处理
    }

    @Override
    public void notifyListAdd(List<MultiPicBean> resultPick) {
        // An empty result is ignored so a cancelled pick keeps existing attachments; otherwise the
        // selection replaces the list rather than appending to it.
        if (CollectionUtils.isEmpty(resultPick)){
            return;
        }
        // 用选择结果替换附件列表
        multiPicBeans.clear();
        multiPicBeans.addAll(resultPick);

        mediaView.setData(multiPicBeans);
        checkSendPermit();
    }

    @Override
    public void onTrouble(Throwable throwable) {

    }

    /**
     * 发送回调
     */
    public interface ReplySheetListener {

        /**
         * Receives the trimmed text and a copy of the attachment list.
         */
        void onSend(ReplySendData sendData);
    }

    /**
     * 配置参数实体类
     */
    public static class ReplySheetConfig {

        /**
         * These defaults match those onCreate falls back to; show() reads the fields directly.
         */
        private boolean isReply = false;

        private String replyName = "";

        private int maxInputSize = 1500;

        private int maxAdditionSize = 1;

        private boolean isCleanCache = false;

        private ReplySheetListener sheetListener = null;

        public ReplySheetConfig isReply(boolean value) {
            isReply = value;
            return this;
        }

        public ReplySheetConfig replyName(String value) {
            replyName = value;
            return this;
        }

        public ReplySheetConfig maxInputSize(int value) {
            maxInputSize = value;
            return this;
        }

        public ReplySheetConfig maxAdditionSize(int value) {
            maxAdditionSize = value;
            return this;
        }

        public ReplySheetConfig cleanCache(boolean value) {
            isCleanCache = value;
            return this;
        }

        public ReplySheetConfig listener(ReplySheetListener value) {
            sheetListener = value;
            return this;
        }
    }

    /**
     * 设置回复按钮回调
     *
     * @param replySheetListener 回调
     */
    private void setReplySheetListener(ReplySheetListener replySheetListener) {
        // The listener is held only in this field, not in the arguments bundle.
        this.listener = replySheetListener;
    }

    public void show(FragmentManager fragmentManager, String tag, ReplySheetConfig config) {
        // Arguments are built and set before showing, so onCreate can read them; the listener is
        // set beside them rather than bundled.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_reply", config.isReply);
        bundle.putString("reply_name", config.replyName);
        bundle.putInt("input_size", config.maxInputSize);
        bundle.putInt("addition_size", config.maxAdditionSize);
        bundle.putBoolean("is_clean_cache", config.isCleanCache);
        setReplySheetListener(config.sheetListener);
        setArguments(bundle);
        show(fragmentManager, tag);
    }

}
