/*
 * Chat list row for a solitaire message. The row inflates a send or receive layout through
 * BaseChatItemViewHelper, which manages the avatar, multi-select, progress, read tip and failed
 * icon. SolitaireItemPresenter turns the message into text and calls back through setTextSpan,
 * setSource and the other View methods. setData stores the message, tags it on the view for
 * resending and hands it to the presenter. The shown text also drives an accessibility description
 * built from the sender's display name, loaded through a subscription that each bind replaces and
 * that destroy releases along with the helper, presenter and animation lifecycle.
 */
package com.nd.module_im.im.widget.chat_listitem.solitaire.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.helper.msgSpan.ClickSpan;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.activity.IChatData;
import com.nd.module_im.im.msgAnimation.item.IMsgAnimationLifecycle;
import com.nd.module_im.im.msgAnimation.item.IMsgAnimationView;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.LongClickableLinkMovementMethod;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IDelayTextDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IExtChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatItemView_SolitaireText extends LinearLayout implements IExtChatListItem, SolitaireItemPresenter.View,
    MultiLanguageItemPresenter.View, IChatListItemSwitch, IChatListItemRead, IDelayTextDisplay,
    IMsgAnimationView, ITextItemContext {
    protected TextView mMessageTv;
    protected RelativeLayout mContentLn;
    protected BaseChatItemViewHelper mHelper;
    private ImageView mIvAvatar;
    private SolitaireItemPresenter mPresenter;
    private String mSender;
    /**
     * Display-name lookup for the content description; it is unsubscribed before each new lookup
     * and in destroy.
     */
    private Subscription mSenderSubscription;
    /**
     * Outer long-click listener; long presses on the message text reach it through mListener, with
     * this row as the view.
     */
    private View.OnLongClickListener mLongClickListener;
    private IMsgAnimationLifecycle mMsgAnimationLifecycle;
    private boolean mIsSelf;
    private ISDPMessage mMessage;
    private String mTextContent;
    private String mTranslation;

    /**
     * 翻译部分
     */
    private View mDivView;

    private TextView mSourceText;
    private View layoutSource;

    /**
     * The helper is created first because it supplies the layout that findView searches, and the
     * presenter is built after the views are found. setWillNotDraw(false) makes onDraw run so the
     * message animation can paint over the row.
     */
    public ChatItemView_SolitaireText(Context context, boolean isSend) {
        super(context);
        mIsSelf = isSend;
        mHelper = getHelper(context, isSend);
        setMultiForwardInvisible(VISIBLE);
        findView();
        mPresenter = new SolitaireItemPresenter(this, isSend);
        setWillNotDraw(false);
    }

    /**
     * Subclasses may override this; whichever layout is returned must contain the ids looked up in
     * findView, since mMessageTv is used without a null check.
     */
    protected int layoutRes(boolean isSend) {
        return (isSend ? (R.layout.im_chat_list_item_solitaire_send) : (R.layout.im_chat_list_item_solitaire_receive));
    }

    /**
     * Called from the constructor before findView, so an override runs before any subclass fields
     * are initialised.
     */
    public BaseChatItemViewHelper getHelper(Context context, boolean isSend) {
        return new BaseChatItemViewHelper(context, layoutRes(isSend), this);
    }

    public void setMultiForwardInvisible(int value) {
        mHelper.setMultiCheckVisibility(value);
    }

    public TextView getMessageTv() {
        return mMessageTv;
    }

    public RelativeLayout getContentLn() {
        return mContentLn;
    }

    private void findView() {
        mMessageTv = (TextView) findViewById(R.id.tv_chatcontent_send);
        mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        mIvAvatar = (ImageView) findViewById(R.id.chat_item_head_iv);
        mDivView = findViewById(R.id.v_translation_div);
        mSourceText = (TextView) findViewById(R.id.tv_source);
        layoutSource = findViewById(R.id.layout_source);
        // mListener is a field initialiser, so it is already set when the constructor reaches this
        // point. The movement method receives it so long presses on the text still open the row's
        // menu.
        LongClickableLinkMovementMethod methodmLongClickListener = new LongClickableLinkMovementMethod(mListener);
        mMessageTv.setMovementMethod(methodmLongClickListener);
        // The failed-send icon resends whatever message setData stored in this view's tag.
        OnFailedIconClick onFailedIconClick = new OnFailedIconClick();
        mHelper.setFailedIconClick(onFailedIconClick);
    }

    @Override
    public void setData(ISDPMessage msg) {
        mHelper.setData(msg);
        mSender = msg.getSender();

        // The tag keeps the bound message for OnFailedIconClick to resend.
        setTag(R.id.tv_chatcontent_send, msg);
        mMessage = msg;

        // Goes through the overridable setMessageText so a subclass can change how the content is
        // produced.
        setMessageText(msg);
    }

    @Override
    public void setMultiCheck(boolean start, ChatMultiCheckCallback checkCallback) {
        mHelper.setMultiCheck(start, checkCallback);
    }

    @Override
    public void setChecked(boolean isSelected) {
        mHelper.setChecked(isSelected);
    }

    /**
     * 设置接龙消息的内容
     *
     * @param msg 消息
     */
    protected void setMessageText(ISDPMessage msg) {
        mPresenter.setData(getContext(), msg);
    }

    @Override
    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
        this.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mHelper.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        mHelper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Burn-after-reading messages use the burn template whatever template is passed in.
        IMessageLongClickMenuTemplate menuTemplate = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate() : template;
        return menuTemplate.createSolitaireMenus(getData());
    }

    /**
     * Returns true in both branches, so the text view never treats the long press as unhandled.
     * The row itself is passed on, so the menu is built for the whole item.
     */
    private View.OnLongClickListener mListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener == null) {
                return true;
            }
            mLongClickListener.onLongClick(ChatItemView_SolitaireText.this);
            return true;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The message animation draws on top of the row after the normal drawing.
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDestroy();
        }
        mHelper.quitView();
        mPresenter.close();
        RxJavaUtils.doUnsubscribe(mSenderSubscription);
    }


    @Override
    public void setTextSpan(SpannableString contentSpan, int linkColor, final String contentStr) {
        int color = ChatPartialSkinUtils.getColor(getContext(), linkColor);
        //设置文字的点击
        CommonUtils.appendSpan(getContext(), contentSpan, (int) mMessageTv.getTextSize(), color);

        if (mMessageTv instanceof SolitaireTextView) {
            ((SolitaireTextView) this.mMessageTv).setAutoExpand(getMessage().getExtraValue("CONTENT_ALREADY_EXPAND"));
            ((SolitaireTextView) mMessageTv).setOnLoadMoreListener(new SolitaireTextView.OnLoadMoreListener() {
                @Override
                public void expand() {
                    getMessage().addExtValue("CONTENT_ALREADY_EXPAND", "true", false);
                }
            });
        }
        setRealContent(contentSpan);
    }

    @Override
    public void setSource(String source, final String cmp) {
        mSourceText.setText(source);
        layoutSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postTrackingEvent(cmp);
                AppFactory.instance().goPage(v.getContext(), cmp);
            }
        });
    }

    /**
     * The tracking payload carries the link, the message id, and the chat id when the hosting
     * context is an IChatData. A JSON error only drops the remaining fields, and the event is
     * still posted.
     */
    private void postTrackingEvent(String cmp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("link", cmp);
            jsonObject.put("obj_id", mMessage.getMsgId());
            Context context = getContext();
            if (context instanceof IChatData) {
                jsonObject.put("parent_id", ((IChatData) context).getChatID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventAspect.postTrackingEvent(getContext(), "SOLITAIRE", "", jsonObject);
    }


    @Override
    public void setMessageText(String text) {
        mTextContent = text;
    }

    @Override
    public void setStyle(int istyle) {
    }

    @Override
    public void setTranslation(String translationText) {
        mTranslation = translationText;
    }

    @Override
    public void setTranslationSpan(Spannable translation, int linkColor) {

    }

    /**
     * Builds the accessibility description from the sender's display name and the content. User
     * senders are named through FriendNameUtils and other contact types through the contact cache,
     * and on error the description is left unchanged.
     */
    protected void setDescription(final String contentStr) {

        RxJavaUtils.doUnsubscribe(mSenderSubscription);
        ContactCacheType cacheType = CommonUtils.getContactCacheTypeFromUri(mSender);
        Observable<CharSequence> displayNameObservable = null;
        if (cacheType == ContactCacheType.USER) {
            displayNameObservable = FriendNameUtils.getName(true, mSender);
        } else {
            displayNameObservable = ContactCacheManagerProxy.getInstance().getDisplayName(cacheType, mSender);
        }

        mSenderSubscription = displayNameObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence s) {
                    String msg = getContext()
                        .getString(R.string.im_chat_item_view_content_description_message, s, contentStr);
                    setContentDescription(msg);
                    mHelper.setContentDescription(msg);
                }
            });
    }

    public String getTextContent() {
        return mTextContent;
    }

    @Override
    public void setRealContent(CharSequence sequence) {
        // Empty content leaves the previous text and description in place.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        mMessageTv.setText(sequence);
        setDescription(sequence.toString());
    }

    @Override
    public void setConversationId(String conversationId) {
        mHelper.setMessageReadPresenter(conversationId, mIsSelf);
    }

    @Override
    public void enableDelayText() {
        mHelper.enableDelayText();
    }

    @Override
    public void setMsgAnimationLifecycle(IMsgAnimationLifecycle lifecycle) {
        mMsgAnimationLifecycle = lifecycle;
    }

    @Override
    public View getMsgView() {
        return mContentLn;
    }

    @Override
    public View getAvatarView() {
        return mIvAvatar;
    }

    @Override
    public ViewGroup getContentParentView() {
        return mContentLn;
    }

    @Override
    public ProgressBar getProgressBarView() {
        return mHelper.getProgressBarView();
    }

    @Override
    public TextView getReadTipView() {
        return mHelper.getUnreadTipView();
    }

    @Override
    public ISDPMessage getMessage() {
        return getData();
    }

    @Override
    public TextView getMessageTextView() {
        return mMessageTv;
    }

    /**
     * 设置内容颜色，非链接
     *
     * @param color 颜色值
     */
    @Override
    public void setContentColor(int color) {
        mMessageTv.setTextColor(color);
        TextView tvTranslation = (TextView) findViewById(R.id.tv_chatcontent_translation);
        if (tvTranslation != null) {
            tvTranslation.setTextColor(color);
        }

        TextView tvTranslationState = (TextView) findViewById(R.id.tv_translation_state);
        if (tvTranslationState != null) {
            tvTranslationState.setTextColor(color);
        }
    }

    /**
     * 设置链接颜色
     *
     * @param color 颜色值
     */
    @Override
    public void setLinkColor(int color) {
        // Existing spans cannot be recoloured in place, so each ForegroundColorSpan and ClickSpan
        // is removed and replaced by a new span with the same range (and href). Text that is not
        // Spannable is left unchanged apart from a warning.
        if (mMessageTv == null) {
            return;
        }

        CharSequence text = mMessageTv.getText();
        if (!(text instanceof Spannable)) {
            Log.w("ChatItemView_text", "Error");
            return;
        }
        Spannable s = (Spannable) text;
        ForegroundColorSpan[] spans = s.getSpans(0, text.length(), ForegroundColorSpan.class);
        if (spans != null) {
            for (ForegroundColorSpan span : spans) {
                ForegroundColorSpan newSpan = new ForegroundColorSpan(color);
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                s.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        ClickSpan[] clickSpans = s.getSpans(0, text.length(), ClickSpan.class);
        if (clickSpans != null) {
            for (ClickSpan span : clickSpans) {
                ClickSpan newSpan = new ClickSpan(span.getDataHref(), color);
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                s.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public int getLinkColor() {
        return mPresenter.getLinkColor();
    }


    /**
     * Reads the message from the tag set in setData and asks the presenter to resend it.
     */
    private class OnFailedIconClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            ISDPMessage isdpMessage = (ISDPMessage) getTag(R.id.tv_chatcontent_send);
            mPresenter.doReSend(isdpMessage);
        }
    }

    /**
     * Keeps View identity equality.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * The same listener is set on both the container and the text view, so taps on either one
     * reach it.
     */
    @Override
    public void setCustomClickListener(final View.OnClickListener ll) {
        mContentLn.setOnClickListener(ll);
        mMessageTv.setOnClickListener(ll);
    }

    @Override
    public boolean msgAnimationEnabled() {
        return true;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
