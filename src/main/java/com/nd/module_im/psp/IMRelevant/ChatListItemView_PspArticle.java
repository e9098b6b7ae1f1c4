/*
 * Shows a public-service article message as one chat-list row. setData accepts only article
 * messages, fills the time views and the optional header, then picks the single-article block
 * (llTop) or the multi-article block (llBottom with extra rows in llMore). Per-message UI state is
 * stored in the message's extra values: "checked" for multi-select, and an expand flag that keeps
 * hidden rows visible once the user expands them. Title and summary text go to
 * MultiLanguageItemPresenter, which was given this view as both its View and ITitleView. Tapping
 * an article opens its href in a web view, with a Base64 thumbnail URL attached.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.PspUtils;
import com.nd.module_im.im.widget.CircleTransformation;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IExtChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatListItemView_PspArticle extends LinearLayout implements IExtChatListItem, MultiLanguageItemPresenter.View, MultiLanguageItemPresenter.ITitleView, IChatListItemSwitch {
    /**
     * Extra-value key on the message. Once the expand click stores it, showMulti shows every row
     * and hides the expand control on each later bind of that message.
     */
    private static final String KEY_ARTICLE_EXPAND_STATE = "article_expand_state";

    /**
     * Stays null until setData accepts an article message. The multi-select and expand listeners
     * read it when clicked.
     */
    protected ISDPMessage mMessage;
    private Context mContext;

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvGoDetail;
    protected ImageView imgContent;
    private TextView tvMain;
    private ImageView imgMain;
    protected LinearLayout llTop;
    protected LinearLayout llBottom;
    private LinearLayout llMore;
    private View mClickView;
    protected MessageTimeDivider mMessageTimeDivider;
    protected MessageTimeView messageTimeView;
    protected LinearLayout llVideoPlayer;
    protected TextView tvDuration;
    private View moreItemExpand;
    private RelativeLayout rlMain;
    protected CheckBox mMultiCheck;
    /**
     * Mirrors the message's "checked" extra value. It is updated by setData, setChecked and the
     * multi-select click, and the click listener reads it to decide which way to toggle.
     */
    private boolean isChecked;

    protected LinearLayout header_layout;
    protected ImageView header_avatar;
    protected TextView header_name;
    protected TextView header_time;

    //IM缓存图片使用的参数
    protected DisplayImageOptions pspOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.chat_bottom_input_cursor_drawable) // resource or drawable
            .showImageForEmptyUri(R.drawable.im_psp_general_picture_normal) // resource or drawable
            .showImageOnFail(R.drawable.im_psp_general_picture_error) // resource or drawable
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .writeLog(true)
            .build();


    protected MultiLanguageItemPresenter mLanguagePresenter;

    public ChatListItemView_PspArticle(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Subclasses can return another layout, but it must contain every id that initView looks up.
     */
    protected int layoutRes() {
        return R.layout.im_chat_list_item_psparticle;
    }


    private void initView(Context context) {
        mContext = context;
        // Inflates into this view itself. This must happen before the findViewById lookups below.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(layoutRes(), this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGoDetail = (TextView) findViewById(R.id.go_detail);
        moreItemExpand = findViewById(R.id.item_expand);
        imgContent = (ImageView) findViewById(R.id.img);
        tvMain = (TextView) findViewById(R.id.tvMain);
        imgMain = (ImageView) findViewById(R.id.imgMain);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        llMore = (LinearLayout) findViewById(R.id.llMore);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        mMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        mClickView = findViewById(R.id.multi_forward_click_ln);
        mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        llVideoPlayer = (LinearLayout) findViewById(R.id.llVideoPlayer);
        tvDuration = (TextView) findViewById(R.id.tvDuration);

        header_layout = (LinearLayout) findViewById(R.id.header_layout);
        header_avatar = (ImageView) findViewById(R.id.header_avatar);
        header_name = (TextView) findViewById(R.id.header_name);
        header_time = (TextView) findViewById(R.id.header_time);

        // Created after all views are bound, because the presenter is given this view as both
        // callbacks.
        mLanguagePresenter = new MultiLanguageItemPresenter(this,this);
    }

    /**
     * Picks a format by comparing against three TimeUtils bounds, all using strict greater-than.
     * Times more than 24h past currentFirstTime give "MM-dd", or "yyyy-MM-dd" if past next year's
     * start. Times within that 24h window give "HH:mm". Times earlier than that but after this
     * year's start give "MM-dd". Anything older gives "yyyy-M-d HH:mm", with no zero padding. A
     * time exactly equal to currentFirstTime falls through to one of the last two formats.
     */
    public String getFriendlyDate(long time){
        long currentFirstTime = TimeUtils.getCurrentFirstDate().getTime();
        long currentFirstYearTime =  TimeUtils.getYearFirstDate(Calendar.getInstance().get(Calendar.YEAR)).getTime();
        long nextFirstYearTime =  TimeUtils.getYearFirstDate(Calendar.getInstance().get(Calendar.YEAR)+1).getTime();
        if (time>currentFirstTime+24*3600*1000){
            if (time>nextFirstYearTime){
                return TimeUtils.millasToDate(time, "yyyy-MM-dd");
            }else {
                return TimeUtils.millasToDate(time, "MM-dd");
            }
        }else if (time>currentFirstTime){
            return TimeUtils.millasToDate(time, "HH:mm");
        }else if (time>currentFirstYearTime){
            return TimeUtils.millasToDate(time, "MM-dd");
        }else {
            return TimeUtils.millasToDate(time, "yyyy-M-d HH:mm");
        }
    }

    @Override
    public void setData(final ISDPMessage message) {
        // Non-article messages return here, so mMessage and everything on screen keep the
        // previously bound values.
        if (!(message instanceof IArticleMessage)) {
            return;
        }
        mMessage = message;
        final IArticleMessage articleMessage = (IArticleMessage) message;

        // The time views are filled before the item checks, so they update even when the method
        // returns early below.
        mMessageTimeDivider.setData(message);
        messageTimeView.setData(message,true);
        // Null items skip layout selection entirely but still reach the check-state update at the
        // end. An empty list shows the placeholder title and returns before the check state is
        // updated.
        if (articleMessage.getItems() != null) {
            int size = articleMessage.getItems().size();
            if (0 == size) {
                llBottom.setVisibility(GONE);
                llTop.setVisibility(VISIBLE);
                tvTitle.setText("error!!!");
                return;
            }

            //header
            if(!articleMessage.getDisplayHeader().isEmpty()){
                header_layout.setVisibility(VISIBLE);
                // One listener is shared by the avatar and the name; both open the header's href
                // through the whitelist helper.
                View.OnClickListener click = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(getContext(), articleMessage.getDisplayHeader().getHerf());
                    }
                };
                header_avatar.setOnClickListener(click);
                // Uses the application context for Glide. Failed loads show the default circular
                // avatar, and loaded images are cropped to a circle.
                Glide.with(header_avatar.getContext().getApplicationContext())
                        .load(articleMessage.getDisplayHeader().getAvatar())
                        .error(com.nd.android.sdp.im_common.R.drawable.common_ui_avatar_ic_circle_default)
                        .transform(new CircleTransformation(header_avatar.getContext()))
                        .into(header_avatar);
                header_name.setText(articleMessage.getDisplayHeader().getDisplayName());
                header_name.setOnClickListener(click);

                // Treats the upper 32 bits of getTime() as seconds and scales them to
                // milliseconds. For example, a value whose high word is 1000 becomes 1,000,000 ms.
                long time = (mMessage.getTime() >> 32)*1000;
                String friendlyDate = getFriendlyDate(time);
                header_time.setText(friendlyDate);
            } else {
                header_layout.setVisibility(GONE);
            }

            // Exactly one item uses the single-article block; two or more use the main entry plus
            // rows.
            if (1 == size) {
                llBottom.setVisibility(GONE);
                llTop.setVisibility(VISIBLE);
                showSingle(articleMessage);
            } else {
                llBottom.setVisibility(VISIBLE);
                llTop.setVisibility(GONE);
                showMulti(articleMessage);
            }
        }

        // Any non-null "checked" value counts as checked; the stored string itself is not
        // examined.
        boolean checked = message.getExtraValue("checked") == null ? false : true;
        mMultiCheck.setChecked(checked);
        isChecked = checked;

    }

    /**
     * Only the first item is shown. A null or empty list returns without touching any views.
     */
    protected void showSingle(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> itemList = articleMessage.getItems();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        ArticleItem item = itemList.get(0);

        tvTitle.setVisibility(VISIBLE);
        // With a header shown, the detail link is hidden. Without one, the detail link and tvContent
        // are made visible here, but the summary check below can still hide tvContent.
        if (!articleMessage.getDisplayHeader().isEmpty()){ // hide the detail link when a header is shown
            tvGoDetail.setVisibility(GONE);
        }else {
            tvGoDetail.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
        }


        // Passes the message along with the raw title so the presenter can choose the text, which
        // is then applied through setRealTitle.
        mLanguagePresenter.replaceTitle(getData(), item.title);

        if (TextUtils.isEmpty(item.summary)) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);
            mLanguagePresenter.replaceRawMessage(getData(), item.summary);
        }

        // A null image hides the picture. Otherwise it is loaded at the big size using the shared
        // pspOptions.
        if (null == item.getImg()) {
            imgContent.setVisibility(GONE);
        } else {
            imgContent.setVisibility(VISIBLE);
            PspUtils.setImage(item.getImg(), imgContent, pspOptions, IMConst.DEFAULT_BIG_SIZE);
        }

        // The video overlay follows videoCover, but the duration text is set either way.
        llVideoPlayer.setVisibility(item.videoCover ? VISIBLE : GONE);
        tvDuration.setText(getDurationText(item.duration));
        // Tapping anywhere on the row opens this single item.
        setOnClickListener(new ClickInfoListener(item));
    }
    /**
     * Takes seconds and returns "HH:MM:SS" from one hour up, otherwise "MM:SS". Hours wrap at 24.
     * For example, 3725 gives "01:02:05", 59 gives "00:59", and 90061 gives "01:01:01".
     */
    public String getDurationText(long duration){
        String result = "";
        long second = duration%60;
        long minute = duration/60%60;
        long hour = duration/3600%24;
        if (duration>=3600){
            result += String.format("%02d", hour)+":";
        }
        if (duration>=60) {
            result += String.format("%02d", minute)+":";
        }else {
            result += "00:";
        }
        result += String.format("%02d", second);
        return result;
    }

    /**
     * Item 0 fills tvMain and imgMain and takes the whole-row click. Items 1 and onward each
     * become a ChatListItemView_PspArticleItem row in llMore.
     */
    protected void showMulti(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> itemList = articleMessage.getItems();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        ArticleItem item = itemList.get(0);
        tvMain.setText(item.title);
        PspUtils.setImage(item.getImg(), imgMain, pspOptions, IMConst.DEFAULT_BIG_SIZE);
        setOnClickListener(new ClickInfoListener(item));

        // Row views are reused across messages, so old rows must be cleared or they would pile up.
        llMore.removeAllViews();

        // Clears the cached limit so that getVisibleItem reads it again for this message.
        maxVisibleItem = null;
        int visiableItem = getVisibleItem(articleMessage);

        int listSize = itemList.size();
        for (int i = 1; i < listSize; i++) {
            item = itemList.get(i);
            ChatListItemView_PspArticleItem itemView = new ChatListItemView_PspArticleItem(mContext);
            itemView.setData(item);
            itemView.setOnClickListener(new ClickInfoListener(item));

            // The index counts the main entry as 0, so rows with i at or above the limit are
            // hidden until the message is expanded. With a limit of 2 and 5 items, only row 1
            // stays visible, making two articles shown in total. A limit of 0 or less hides every
            // row.
            if (i > visiableItem-1&&mMessage.getExtraValue(KEY_ARTICLE_EXPAND_STATE) == null) {
                itemView.setVisibility(GONE);
            }
            llMore.addView(itemView);
        }
        // The expand control appears only when the message is not yet expanded and the item count
        // exceeds the limit. With a limit of 2, three items show it and two items do not.
        if (mMessage.getExtraValue(KEY_ARTICLE_EXPAND_STATE) == null&&itemList.size() > getVisibleItem(articleMessage)) {
            moreItemExpand.setVisibility(VISIBLE);
            moreItemExpand.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the flag on the message, so rebinding the same message keeps every
                    // row visible.
                    mMessage.addExtValue(KEY_ARTICLE_EXPAND_STATE,KEY_ARTICLE_EXPAND_STATE,false);
                    moreItemExpand.setVisibility(GONE);
                    // Reveals the rows in place without rebinding the message.
                    for (int i = 0; i < llMore.getChildCount();i++){
                        llMore.getChildAt(i).setVisibility(VISIBLE);
                    }

                }
            });
        } else {
            moreItemExpand.setVisibility(GONE);
        }
    }

    /**
     * Caches the limit on this view instance. showMulti clears the cache for each message it binds,
     * so later calls for the same message get the same value back.
     */
    AtomicInteger maxVisibleItem = null;
    /**
     * Defaults to 2 when the message gives no value or a value that cannot be parsed. A string
     * such as "4" gives 4.
     */
    private int getVisibleItem(IArticleMessage articleMessage){
        if(maxVisibleItem!=null){
            return  maxVisibleItem.get();
        }
        String customCountString = articleMessage.getMaxVisibleItem();
        int customCount = 2;
        maxVisibleItem = new AtomicInteger(2);
        try {
            if (!TextUtils.isEmpty(customCountString)) {
                customCount = Integer.parseInt(customCountString);
                maxVisibleItem.set(customCount);
            }
        }catch (Throwable throwable){
            maxVisibleItem.set(2);
        }

        return maxVisibleItem.get();
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        // Menus are built from the currently bound message, which is null if setData never
        // accepted one.
        return menuTemplate.createSystemPsPArticleMenus(getData());
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick headLongClick) {

    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setMultiCheck(boolean isMultiCheck,final ChatMultiCheckCallback callback) {
        if(isMultiCheck){
            mMultiCheck.setVisibility(View.VISIBLE);
            mClickView.setVisibility(View.VISIBLE);
        }else{
            mMultiCheck.setVisibility(View.GONE);
            mClickView.setVisibility(View.GONE);
        }

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the local flag and the message's "checked" extra value together, so a
                // later setData restores the same state, then notifies the callback with the
                // message.
                if(isChecked){
                    isChecked = false;
                    mMessage.removeExtraValue("checked",false);
                    callback.unCheck(mMessage);
                }else{
                    isChecked = true;
                    mMessage.addExtValue("checked","true",false);
                    callback.check(mMessage);
                }

                // Syncs the checkbox after the state change, so it always matches isChecked.
                mMultiCheck.setChecked(isChecked);
            }
        };

        mClickView.setOnClickListener(clickListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        mMultiCheck.setChecked(isChecked);
    }

    @Override
    public void setCustomClickListener(OnClickListener onClickListener) {
        tvTitle.setOnClickListener(onClickListener);
        tvContent.setOnClickListener(onClickListener);
        tvGoDetail.setOnClickListener(onClickListener);
        imgContent.setOnClickListener(onClickListener);
        tvMain.setOnClickListener(onClickListener);
        imgMain.setOnClickListener(onClickListener);
        llTop.setOnClickListener(onClickListener);
        llBottom.setOnClickListener(onClickListener);
        llMore.setOnClickListener(onClickListener);
        rlMain.setOnClickListener(onClickListener);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {

    }

    @Override
    public void setRealContent(CharSequence realContent) {
        if(TextUtils.isEmpty(realContent)){
            tvContent.setVisibility(GONE);
        }else{
            tvContent.setText(realContent);
        }
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Combines the given description with the summary text currently shown and applies the
        // result to both the row and tvContent.
        String content = getContext().getString(R.string.im_chat_item_view_content_description_message, contentDescription, tvContent.getText());
        super.setContentDescription(content);
        tvContent.setContentDescription(content);
    }

    @Override
    public void setRealTitle(CharSequence realTitle) {
        tvTitle.setText(realTitle);
    }

    /**
     * Each instance is bound to one article item, so every row opens its own href.
     */
    protected class ClickInfoListener implements OnClickListener {
        private ArticleItem mInfo;

        public ClickInfoListener(ArticleItem info) {
            mInfo = info;
        }

        @Override
        public void onClick(View v) {
            // The event is logged before the href check, so taps on items without a link are
            // counted too.
            EventAspect.triggerEvent("IM_public_detail", "阅读全文");
            String href = mInfo.href;
            if (TextUtils.isEmpty(href)) {
                ToastUtils.display(mContext, R.string.im_chat_goto_web_with_null_url);
                return;
            }
            Map<String, String> arg = new HashMap<>();
            // The image URL field is used as a dentry id to build a size-120 download URL under
            // the service name. That URL is Base64-encoded with DEFAULT flags and passed to the
            // web view under "key_image_url".
            if (null != mInfo.getImg() && !TextUtils.isEmpty(mInfo.getImg().getUrl())) {
                String fileId = mInfo.getImg().getUrl();
                String imgUrl = ClientImageUrl.downUrl(EnvironmentConfig.getPspServiceName()).dentryId(fileId).size(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).url();
                arg.put("key_image_url", Base64.encodeToString(imgUrl.getBytes(), Base64.DEFAULT));
            }
            WebViewManager.openUrl(mContext, href, arg);
        }
    }
}
