/*
 * Binds one chat message to the shared parts of a chat list row: the time header, avatar, sender
 * name or user-info card, send progress and failure marks, read-status tip, timer icon, system
 * caution tip and multi-select checkbox. The constructor inflates the row layout into the parent,
 * creates a BaseItemPresenter with this object as its view, and looks up the child views. setData
 * is the per-message entry point. It resets the send indicators, then hands the message to the
 * time views, the base presenter and, if one was chosen by setMessageReadPresenter, a read-status
 * presenter; those presenters change the row through the View callbacks implemented here. Click
 * listeners read the currently bound message when they fire. quitView stops both presenters and
 * any pending avatar lookup.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.CenterImageSpan;
import com.nd.module_im.im.helper.MessageAvatarHelper;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.P2PMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 聊天界面消息Item布局中- 头像（onGetMessageEntity)--消息时间（两个layout的两种实现）----消息名称（顶部） ----阅读状态（发送的消息 ）---消息选择checkbox
 */
public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {
    public static final String MESSAGE_EXTRA_UID = "uid";

    /**
     * Message extra key that marks a message as selected in multi-select. The click handler writes
     * or removes it and setData reads it back, so the selection is kept on the message rather than
     * on a reused checkbox.
     */
    public static final String EXT_KEY_CHECKED = "checked";
    public static final String MESSAGE_UNREAD = "unread";
    public static final String MESSAGE_READ = "read";
    /**
     * 系统消息对应的警告提示
     */
    public static final String ATTR_SYSTEM_CAUTION = "sys/caution";

    // 长按头像（仅群消息）
    private View.OnLongClickListener longClickHead = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // No message has been bound yet, so there is no sender to report and the event is not
            // consumed.
            if (mMessage == null) {
                return false;
            }

            // The event is consumed only for group messages with a registered callback; returning
            // false otherwise lets default long-click handling continue.
            if (MessageUtils.isGroupMessage(mMessage) && mIChatItemHeadLongClick != null) {
                mIChatItemHeadLongClick.onChatItemHeadLongClick(mMessage.getSender());
                return true;
            }
            return false;
        }
    };

    protected Context mContext;
    /**
     * Replaced on every setData call. Listeners and callbacks read this field when they run, so
     * they act on whatever message is bound at that moment.
     */
    protected ISDPMessage mMessage;

    // 顶部日期区域
    protected MessageTimeDivider mMessageTimeDivider;
    protected MessageTimeView messageTimeView;

    // 头像区域
    protected ImageView mImgMyHead;

    // 用户信息区域
    private TextView mTvName;
    private FrameLayout mUserInfoContainer;
    /**
     * Created on the first setUserInfo call and rebound on later calls, so the container holds a
     * single user-info view.
     */
    private IUserInfoGroupView mInfoGroupView;

    // 小红圈－准备发送的消息显示
    protected ProgressBar mProgressBar;
    // 发送状态文字显示
    protected TextView mProgressTv;
    //延时图标
    protected TextView mDelayTextView;
    // 消息未读
    protected TextView mTvUnreadTip;
    //消息未读tip设置前状态
    private boolean mUnreadTypeSaved;
    // 感叹号，发送失败的消息
    protected ImageView mSendStateIv;
    // 头像长按事件
    private IChatItemHeadLongClick mIChatItemHeadLongClick;
    //消息阅读状态获取器
    private IMessageReadStatusPresenter mMessageReadStatusPresenter;

    // 多选转发用[begin]
    protected int mMultiCheckVisibility;
    protected CheckBox mCbMultiForward;
    protected View mViewMultiClick;
    // 多选转发用[end]
    private ViewStub mVsMessageTypeIcon;
    /**
     * Stays null until the ViewStub is inflated by the first timer message.
     */
    private ImageView mMessageTypeIcon;
    private View mAttrTipLayout;
    private TextView mAttrsTipText;
    /**
     * Gate for setDelayTextVisibility; it stays false until enableDelayText is called, and while
     * false the delay text is always hidden.
     */
    private boolean mDelayTextEnabled = false;
    private IBaseItemPresenter mPresenter;
    /**
     * Avatar lookup for the bound message; it is cancelled when a new entity arrives and in
     * quitView.
     */
    Subscription loadAvatarSubscription;

    /**
     * Because inflate attaches to the parent, initView searches the parent itself for the row's
     * views. The presenter is created before the views are looked up and receives this object as
     * its view.
     */
    public BaseChatItemViewHelper(Context context, int layoutId, ViewGroup parent) {
        mContext = context;
        LayoutInflater.from(context).inflate(layoutId, parent, true);
        mPresenter = new BaseItemPresenter(context, this);
        initView(parent);
    }

    protected void initView(View layout) {
        mMessageTimeDivider = (MessageTimeDivider) layout.findViewById(R.id.chat_item_timer_divider);
        messageTimeView = (MessageTimeView) layout.findViewById(R.id.chat_item_timer_view);
        mImgMyHead = (ImageView) layout.findViewById(R.id.chat_item_head_iv);
        mTvName = (TextView) layout.findViewById(R.id.chat_item_name_tv);
        mUserInfoContainer = (FrameLayout) layout.findViewById(R.id.ll_userinfo_container);
        // Only left padding is applied; the name keeps zero padding on the other sides.
        mTvName.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_material_padding), 0, 0, 0);
        mProgressTv = (TextView) layout.findViewById(R.id.chat_item_progress_tv);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.chat_item_progressbar);
        mSendStateIv = (ImageView) layout.findViewById(R.id.chat_item_send_failed);
        mTvUnreadTip = (TextView) layout.findViewById(R.id.message_unread_tip);
        mCbMultiForward = (CheckBox) layout.findViewById(R.id.multi_forward_checkbox);
        mViewMultiClick = layout.findViewById(R.id.multi_forward_click_ln);
        mVsMessageTypeIcon = (ViewStub) layout.findViewById(R.id.chat_item_type_icon);

        mDelayTextView = (TextView) layout.findViewById(R.id.message_delay_text);          //延时图标
        mAttrsTipText = (TextView) layout.findViewById(R.id.tv_attr_tip);
        mAttrTipLayout = (View) layout.findViewById(R.id.container_attr_tip);

        // Hidden until a presenter reports sending or failure; setData hides them again for each
        // bound message.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);

        // The unread tip is optional in the layout, so every use of it is null-checked. The other
        // indicators here are used without checks.
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setFocusable(false);
            mTvUnreadTip.setClickable(false);
            mTvUnreadTip.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a P2P or group read-status presenter from the conversation type; with showReadStatus
     * false the presenter becomes null and setData hides the tip. For any other conversation type
     * the field keeps its previous value. Call this before setData for the choice to apply to the
     * next bound message.
     */
    public void setMessageReadPresenter(String conversationId, boolean showReadStatus) {
        IConversation _conversation = _IMManager.instance.getConversation(conversationId);
        if (_conversation instanceof IConversation_P2P) {
            mMessageReadStatusPresenter = showReadStatus ? new P2PMessageReadStatusPresenter() : null;
        } else if (_conversation instanceof IConversation_GRP) {
            mMessageReadStatusPresenter = showReadStatus ? new GroupMessageReadStatusPresenter() : null;
        }
    }

    /**
     * Only stored here; it is applied to the checkbox on the next setMultiCheck(true). For
     * example, View.INVISIBLE would keep the checkbox's space while hiding it.
     */
    public void setMultiCheckVisibility(int visibility) {
        mMultiCheckVisibility = visibility;
    }

    @Override
    public void setUnreadTipVisibility(boolean show) {
        // When message receipts are disabled the tip's visibility is left as it is, which after
        // initView is GONE.
        if (!CompPage_Chat.isMsgReceiptEnabled()) {
            return;
        }
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the view's current state rather than any stored flag.
     */
    private boolean getUnreadTipVisibility() {
        if (mTvUnreadTip != null && mTvUnreadTip.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The flag is read from a view tag under a dedicated key; a missing or non-Boolean tag counts
     * as not important.
     */
    private boolean isImportantTip() {
        if (mTvUnreadTip == null) {
            return false;
        }
        Object tag = mTvUnreadTip.getTag(R.id.module_im_chat_item_important_tag);
        if (tag instanceof Boolean) {
            return (boolean) tag;
        }

        return false;
    }

    /**
     * Restores the tip visibility captured at the end of setData, unless receipts are disabled,
     * there is no tip view, or the tip is marked important.
     */
    public void replyUnreadTipVisibility() {
        if (!CompPage_Chat.isMsgReceiptEnabled() || mTvUnreadTip == null) {
            return;
        }
        if (isImportantTip()) {
            // 重要提示不显示阅读提示
            return;
        }
        setUnreadTipVisibility(mUnreadTypeSaved);
    }

    @Override
    public void setReadText(CharSequence text) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setText(text);
        }
    }

    @Override
    public void setReadTextColor(int color) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setTextColor(color);
        }
    }

    @Override
    public int getReadTextSize() {
        if (mTvUnreadTip != null) {
            return (int) mTvUnreadTip.getTextSize();
        }
        return 0;
    }

    @Override
    public void setReadTipClick(View.OnClickListener l) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setOnClickListener(l);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean show) {
        // Skips a redundant call when the bar is already showing; hiding is always applied.
        if (show && mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFailedSendVisibility(boolean show) {
        mSendStateIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNameTextViewVisibility(boolean show) {
        mTvName.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressTvVisibility(boolean show) {
        mProgressTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String progress) {
        mProgressTv.setText(progress);
    }

    @Override
    public void setName(CharSequence name) {
        mTvName.setText(name);
    }

    @Override
    public void setUserInfoVisiable(boolean visiable) {

        if (mUserInfoContainer == null) {
            return;
        }

        mUserInfoContainer.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserInfo(String sender) {

        if (mUserInfoContainer == null) {
            return;
        }

        // Default extra parameters for the user-info card, passed on through setExtraParam below.
        UserInfoCfgParamBuilder builder = UserInfoCfgParamBuilder.defaultBuilder();

        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        GroupRequestBuilder requestBuilder = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
        requestBuilder.setDefaultViewType(1);
        requestBuilder.setComponentId("A06");
        requestBuilder.setUid(StringUtils.getLong(sender));
        requestBuilder.setExtraParam(builder.build());
        requestBuilder.setContext(mContext);

        // The first call creates the card and adds it with wrap-content size. Later calls pass the
        // existing card through setRecycleUIV and rebind it, so no further child views are added.
        if (mInfoGroupView == null) {
            IUserInfoGroupView vg = manager.getGroupView(requestBuilder);
            mUserInfoContainer.addView(vg.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mInfoGroupView = vg;
        } else {
            requestBuilder.setRecycleUIV(mInfoGroupView);
            manager.bindGroupView(requestBuilder);
        }
    }

    @Override
    public void onGetMessageEntity(final MessageEntity messageEntity) {
        // Cancels the previous lookup so that a slower earlier result cannot overwrite the avatar
        // after the row has been rebound to another message.
        if (loadAvatarSubscription != null && !loadAvatarSubscription.isUnsubscribed()) {
            loadAvatarSubscription.unsubscribe();
        }

        // The avatar is resolved from the bound message, and the result is delivered on the main
        // thread because it updates the ImageView.
        loadAvatarSubscription = MessageAvatarHelper.getAvatarObs(mMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String avatar) {
                                   AvatarManger.instance.displayAvatar(messageEntity, avatar, mImgMyHead, true);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // If the lookup fails, the sender id is passed in place of the
                                   // resolved avatar value.
                                   AvatarManger.instance.displayAvatar(messageEntity, mMessage.getSender(), mImgMyHead, true);
                               }
                           }
                );
    }

    @Override
    public void quitView() {
        // Stops the base presenter and then the read-status presenter if one exists, before
        // cancelling any avatar load still in flight.
        mPresenter.quit();
        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.destroy();
        }
        //避免页面退出后继续获取数据
        if (loadAvatarSubscription != null && !loadAvatarSubscription.isUnsubscribed()) {
            loadAvatarSubscription.unsubscribe();
        }
    }

    @Override
    public void setDelayTextVisibility(boolean isShow) {
        if (mDelayTextView == null) {
            return;
        }
        // Without enableDelayText the view is hidden whatever isShow says.
        if (!mDelayTextEnabled) {
            mDelayTextView.setVisibility(View.GONE);
        } else {
            mDelayTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ProgressBar getProgressBarView() {
        return mProgressBar;
    }

    @Override
    public TextView getUnreadTipView() {
        return mTvUnreadTip;
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setFailedIconClick(View.OnClickListener clickListener) {
        mSendStateIv.setOnClickListener(clickListener);
    }

    public void setData(ISDPMessage message) {
        // Assigned first because callbacks triggered by the presenters below, such as
        // onGetMessageEntity, read mMessage.
        mMessage = message;
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
        mMessageTimeDivider.setData(message);
        messageTimeView.setData(message);
        mPresenter.setData(message);

        // With a read-status presenter, it is bound to this view and fills the tip for the
        // message; without one, the tip is hidden.
        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.setView(this);
            mMessageReadStatusPresenter.setMessageReadStatus(mContext, message);
        } else {
            setUnreadTipVisibility(false);
        }
        // Snapshot of the tip state right after the read status was applied;
        // replyUnreadTipVisibility restores this value.
        mUnreadTypeSaved = getUnreadTipVisibility();

        // Any non-empty value under the checked key counts as selected; a missing extra unchecks a
        // reused checkbox.
        mCbMultiForward.setChecked(!TextUtils.isEmpty(message.getExtraValue(EXT_KEY_CHECKED)));

        // 设置消息图标
        setMessageTypeIcon(message);

        //显示消息attr的提示信息
        setAttrTip(message);
    }

    //显示attr的提示信息
    private void setAttrTip(ISDPMessage message) {
        // Hides the tip first so a reused row does not keep the previous message's caution. Any
        // failure, such as malformed attrs JSON, is printed and leaves the tip hidden.
        try {
            if (mAttrTipLayout != null) {
                mAttrTipLayout.setVisibility(View.GONE);
            }
            String attrs = message.getAttrs();
            if (TextUtils.isEmpty(attrs)) {
                return;
            }

            if (mAttrsTipText == null) {
                return;
            }
            JSONObject attrJson = new JSONObject(attrs);
            // optString returns an empty string when the key is absent, which is treated the same
            // as no tip.
            String attrTipMsg = attrJson.optString(ATTR_SYSTEM_CAUTION);

            if (!TextUtils.isEmpty(attrTipMsg)) {

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // For example, a caution "text" gives " X text". The placeholder X sits at index
                // 1, with a space on each side to pad the icon.
                ssb.append(" X ").append(attrTipMsg);

                Drawable drawable = mContext.getResources().getDrawable(R.drawable.im_chate_message_caution_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The span covers index 1 to 2, the X, so the caution drawable is drawn in its
                // place, centred by CenterImageSpan.
                ssb.setSpan(new CenterImageSpan(drawable), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                if (mAttrTipLayout != null) {
                    mAttrTipLayout.setVisibility(View.VISIBLE);
                }

                mAttrsTipText.setText(ssb);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setMessageTypeIcon(ISDPMessage message) {
        // The timer icon is considered only for the user's own messages that are not burn
        // messages.
        if (message.isBurn() || !message.isFromSelf()) {
            return;
        }
        MessageHeader_Timer header = message.getHeader(MessageHeader_Timer.class);
        if (header != null && header.isTimer()) {
            // A ViewStub can be inflated only once and is replaced in the layout by the result. So
            // the first timer message inflates it, and later ones reuse mMessageTypeIcon.
            if (mMessageTypeIcon == null) {
                //第一次的时候inflate View
                if (mVsMessageTypeIcon != null) {
                    mMessageTypeIcon = (ImageView) mVsMessageTypeIcon.inflate();
                    mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                }
            } else {
                mMessageTypeIcon.setVisibility(View.VISIBLE);
                mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
            }
        } else if (mMessageTypeIcon != null) {
            mMessageTypeIcon.setVisibility(View.GONE);
        }

    }

    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mIChatItemHeadLongClick = chatItemHeadLongClick;
        // The long-click handler is attached only once a callback is supplied; until then the
        // avatar has no long-click listener.
        mImgMyHead.setOnLongClickListener(longClickHead);
    }

    /**
     * The listener is wrapped so it receives the message bound at click time, not the one bound
     * when it was registered.
     */
    public void setHeadClickListener(final HeadClickListener listener) {
        mImgMyHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, mMessage);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        mCbMultiForward.setChecked(checked);
    }

    /**
     * When enabled, applies the stored visibility to the checkbox and shows the click overlay;
     * when disabled, hides both. Clicks on the overlay toggle the checkbox, mirror the state into
     * the message's checked extra, and then notify the callback.
     */
    public void setMultiCheck(boolean check, final ChatMultiCheckCallback callback) {
        if (check) {
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.VISIBLE);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state decides the direction. For example, a checked box becomes
                    // unchecked, the extra is removed and unCheck is reported.
                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED, false);
                        callback.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true", false);
                        callback.check(mMessage);
                    }
                }
            };

            mViewMultiClick.setOnClickListener(clickListener);
        } else {
            mCbMultiForward.setVisibility(View.GONE);
            mViewMultiClick.setVisibility(View.GONE);
        }
    }

    public void enableDelayText() {
        mDelayTextEnabled = true;
    }

    /**
     * Does nothing before a message is bound; otherwise the presenter works out the delay state
     * for the current message.
     */
    public void setDelayStatus() {
        if (mMessage == null) {
            return;
        }

        mPresenter.setDelayStatus(mMessage);
    }

    /**
     * The description is set on the multi-select click overlay, not on the whole row.
     */
    public void setContentDescription(String description) {
        mViewMultiClick.setContentDescription(description);
    }

    /**
     * Receives the clicked avatar view together with the message bound when the click happened.
     */
    public interface HeadClickListener {

        void onClick(View view, ISDPMessage sdpMessage);
    }
}
