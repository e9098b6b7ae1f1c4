/*
 * Hosts one chat fragment, chosen from the launching intent, and forwards most framework and
 * interface callbacks to it: menus, touches, back presses, results, picture paging, effect text
 * and animation views. On create it either reuses the fragment the fragment manager restored or
 * builds one from the "type" or "type_classname" extra, gives it the intent extras as arguments
 * and hands it to the split-screen controller. initTheme asks the theme factory for a theme type
 * and subscribes to the factory's reset signal. That signal restarts the activity with the same
 * intent, minus its repost extras, so the new theme applies. A keyboard height provider is started
 * after the first layout pass and relays height changes to registered observers; onDestroy closes
 * it. Finishing notifies the fragment and app events, and a back press that leaves only a plain
 * chat screen launches the app's entry activity.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.im.extend.interfaces.IFlowInteractSupporter;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.skin.log.Logger;
import com.nd.library.start2cmp.router.LogPrinter;
import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.interceptor.IActivityInterceptor;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.ISingleTop;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.chatTheme.ChatActivityThemefactory;
import com.nd.module_im.im.chatTheme.ChatThemeType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.CommonChatFragment;
import com.nd.module_im.im.msgAnimation.callback.IMsgAnimationCallback;
import com.nd.module_im.im.selectmsg.IMsgSelector;
import com.nd.module_im.im.viewmodel.IEmotionType;
import com.nd.module_im.im.viewmodel.IMultiMsgActivitySupportMenu;
import com.nd.module_im.im.widget.IKeyboardHeightActivity;
import com.nd.module_im.im.widget.KeyboardHeightObserver;
import com.nd.module_im.im.widget.KeyboardHeightProvider;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ITranslationNotifier;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.IChatViewCallActivity;
import com.nd.module_im.im.widget.chat_listitem.showImg.IGalleryLongClickProvider;
import com.nd.module_im.pluginWrapper.PluginWrapper;
import com.nd.module_im.viewInterface.burn.BurnCallback;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.chat.EffectText.IEffectTextCallBack;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;
import com.nd.sdp.android.common.res.lifecycle.ISkinLifeCycle;
import com.nd.sdp.android.common.res.lifecycle.ISkinLifeCycleDelegate;
import com.nd.sdp.android.common.res.lifecycle.PartialSkinLifeCycle;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.im.split_screen.ISplitControllable;
import com.nd.sdp.android.im.split_screen.SplitController;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Most interface methods below only delegate to mFragment, so they depend on onCreate having set
 * it.
 */
public class ChatActivity extends BaseChatSkinActivity implements ChatFragment.ChatUIInterface, ISingleTop
        , BurnCallback, IPictureDataSupplier, IGalleryLongClickProvider, IMultiMsgActivitySupportMenu,
        IEmotionType, ITranslationNotifier, IEffectTextCallBack, IChatViewCallActivity,
        IMsgAnimationCallback, ISkinLifeCycleDelegate, IKeyboardHeightActivity, IFlowInteractSupporter, IActivityInterceptor, IChatData {

    /**
     * Extra keys and status codes for a chat open or closed broadcast, exposed for other classes;
     * 0 means closed and 1 means open.
     */
    public static final String BD_CHAT_ACTION_ = "BD_CHAT_ACTION";
    public static final String BD_CHAT_STATUS = "BD_CHAT_STATUS";
    public static final String BD_CHAT_CID = "BD_CHAT_CID";
    public static final int BD_CHAT_CLOSED = 0;
    public static final int BD_CHAT_OPEN = 1;

    /**
     * Extra holding a serialized ChatFragment class; getChatFragmentClass checks it before
     * PARAM_TYPE_CLASSNAME, which holds a class name string instead.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_TYPE_CLASSNAME = "type_classname";

    /**
     * Null until onCreate restores or creates it. Several delegating methods dereference it
     * without a check, so they must only run after onCreate has succeeded.
     */
    protected ChatFragment mFragment;

    private ISplitControllable mSplitController;

    private KeyboardHeightProvider mKeyboardProvider;

    /**
     * Set to true by resetActivity just before it finishes, so finish() tells the fragment this
     * close is a theme restart. onBackPressed sets it back to false.
     */
    protected boolean mIsBurnMoreSwitch = false;
    /**
     * Subscription to the theme factory's reset observable; replaced on each initTheme and
     * released in onDestroy.
     */
    private Subscription mResetSubscription;

    private ChatThemeType mChatThemeType = ChatThemeType.Normal;
    /**
     * Coordinates of the last ACTION_DOWN, truncated to int; they are recorded even when the
     * fragment consumes the event.
     */
    private int mLastDownMotionX;
    private int mLastDownMotionY;

    /**
     * Receives every height change from the single provider callback; add does no duplicate check,
     * so an observer added twice is notified twice.
     */
    private List<KeyboardHeightObserver> mKeyboardHeightObservers = new ArrayList<>();

    @Override
    public void onTrimMemory(int level) {
        // Memory-trim levels are passed on only when a fragment exists.
        super.onTrimMemory(level);
        if (mFragment != null) {
            mFragment.onTrimMemory(level);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the fragment, because nextMainPage below needs it to place a newly built
        // fragment.
        mSplitController = SplitController.newControllable(this);

        getWindow().setBackgroundDrawable(null);

        // After a restore, the fragment manager has already recreated the fragment in
        // R.id.full_content, so reusing it avoids adding a second copy.
        if (savedInstanceState != null) {
            // Reuse the restored chat fragment
            mFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.full_content);
        }

        if (mFragment == null) {
            // Without extras there is nothing to choose the chat type from. The activity closes,
            // and the return also skips the keyboard provider setup.
            if (getIntent().getExtras() == null) {
                Logger.w("ChatActivity", "intent.getExtras() == null");
                finish();
                return;
            }
            Class<? extends ChatFragment> typeClass = getChatFragmentClass(getIntent());
            if (typeClass == null) {
                Logger.w("ChatActivity", "typeClass == null");
                finish();
                return;
            }

            try {
                // newInstance needs a public no-argument constructor. Either exception is only
                // printed and leaves mFragment null, and the check below turns that into an
                // IllegalArgumentException.
                mFragment = typeClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (mFragment == null) {
                throw new IllegalArgumentException("Chat Type Error");
            }

            // The whole extras bundle becomes the fragment's arguments, so the fragment reads keys
            // such as "contactId" and "old_font_size" from it.
            mFragment.setArguments(getIntent().getExtras());

            mSplitController.nextMainPage(mFragment);

        }

        mKeyboardProvider = new KeyboardHeightProvider(this);

        mKeyboardProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // The list is iterated directly, so observers must not add or remove themselves
                // inside this callback.
                for(KeyboardHeightObserver observer : mKeyboardHeightObservers) {
                    observer.onKeyboardHeightChanged(height, orientation);
                }
            }
        });

        // Starting is deferred to a posted runnable so that it runs once the decor view is
        // attached. The guard skips it if the activity is finishing or onDestroy has already
        // nulled the provider.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!isFinishing() && mKeyboardProvider != null) {
                        mKeyboardProvider.start();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns today's skin path only when the skin plugin exists, it supplies a background config
     * and the holiday flag is set; otherwise it returns null. Used both for theme selection and by
     * getWrapperLifeCycle.
     */
    protected String getChatActivitySkinPath() {
        IChatActivitySkinFunction chatActivitySkinFunction = PluginWrapper.getChatActivitySkinFunction();
        if (null == chatActivitySkinFunction) {
            return null;
        }
        ChatBackgroundConfig config = chatActivitySkinFunction.getChatBackgroundConfig();
        if (null == config) {
            return null;
        }

        String chatSkinPath = null;
        if (config.isHolidySet()) {
            chatSkinPath = chatActivitySkinFunction.getTodaySkinPath();
        }
        return chatSkinPath;
    }

    @Override
    protected void initTheme() {
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());

        // Resolved again from the intent, independently of onCreate, so it may be null here if the
        // extras are missing.
        Class<? extends ChatFragment> typeClass = getChatFragmentClass(getIntent());
        String userId = getIntent().getStringExtra("contactId");

        // Drops any earlier subscription, so repeated initTheme calls cannot leave several
        // listeners that each restart the activity.
        if (RxJavaUtils.isSubscribed(mResetSubscription)) {
            mResetSubscription.unsubscribe();
        }
        mResetSubscription = ChatActivityThemefactory.INSTANCE.getResetActivityObservable()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        ChatActivity.this.resetActivity();
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // The theme type depends on the fragment class, the contact id, a burn-mode manager for
        // that contact, the holiday skin path and the lifecycle provider. setTheme must run before
        // any view is inflated to take effect.
        mChatThemeType = ChatActivityThemefactory.INSTANCE.getThemeType(typeClass, userId,
                new DefaultBurnModeManager(userId, this), getChatActivitySkinPath(),
                getActivityLifecycleProvider());
        int theme = mChatThemeType.getThemeId();
        setTheme(theme);
    }

    /**
     * 重启此Activity生成新主题
     */
    private void resetActivity() {

        // Reusing the current intent makes the restarted activity open the same chat with the same
        // extras.
        Intent intent = getIntent();

        mIsBurnMoreSwitch = true;

        // The current font style is carried over so that the new fragment can compare it with its
        // own.
        if (null != mFragment) {
            // 将老的字号传递给新的Fragment
            intent.putExtra("old_font_size", mFragment.getOldFontStyleRes());
        }

        // These extras are removed so that the restarted chat does not receive the forwarded
        // content or multi-message data again.
        intent.removeExtra("repost_datas");
        intent.removeExtra("repost_type");
        intent.removeExtra("repost_data");
        intent.removeExtra("repost_content_type");
        intent.removeExtra("multi_msg");
        // The no-animation flag and the zero transitions before and after startActivity hide the
        // restart. finish() comes after starting so that the new instance replaces this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        //重启聊天Activity
        this.startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow produces android.R.id.home, which onOptionsItemSelected treats as a
            // back press.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onTransmitMsg(Bundle msgData, Class<? extends ChatFragment> chatFragmentClass) {
        Intent intent = new Intent(this, ChatActivity.class);
        // putExtras runs after putExtra, so a "type" key inside msgData would overwrite the class
        // set here.
        intent.putExtra("type", chatFragmentClass);
        intent.putExtras(msgData);
        startActivity(intent);
        finish(); // Finish self
    }

    @Override
    public void onChatError() {
        finish();
    }

    @Override
    public ChatThemeType getChatThemeType() {
        return mChatThemeType;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch, so the position is kept even when the fragment consumes the
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastDownMotionX = (int) ev.getX();
            mLastDownMotionY = (int) ev.getY();
        }

        try {
            if (mFragment != null) {
                // The fragment gets the event first; if it returns true, the activity's views
                // never see the touch.
                if (mFragment.dispatchTouchEvent(ev)) {
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void finish() {
        // Passes true only for a theme restart from resetActivity and false after a back press or
        // for any other close that left the flag false.
        if (mFragment != null) {
            mFragment.onFinish(mIsBurnMoreSwitch);
        }

        // The keyboard is hidden and the close event fired before the platform finish runs.
        ActivityUtil.hideSoftInput(this);
        trigCloseEvent();
        super.finish();
        LogPrinter.printStack("ChatActivity");
    }

    @Override
    public void onBackPressed() {
        LogPrinter.printStack("ChatActivity");
        try {
            // With no fragment the back press is swallowed and the activity stays open.
            if(null == mFragment) {
                return;
            }

            // Back is consumed only when closeMultiCheckView returns false and
            // cancelMultiCheckView then returns true; in every other outcome handling continues.
            if (!mFragment.closeMultiCheckView() && mFragment.cancelMultiCheckView()) {
                return;
            }

            // Cleared so that the finish triggered by this back press is not reported to the
            // fragment as a theme restart.
            mIsBurnMoreSwitch = false;

            if (mFragment.onBackPressed()) {
                return;
            }

            // The event is recorded before super.onBackPressed finishes the activity.
            EventAspect.triggerEvent("IM_talk_news", "返回");
            super.onBackPressed();
            // Runs after the platform back handling, so it sees the stack as the stack manager
            // reports it at that point.
            checkBackActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当Activity栈里只剩下聊天界面时,启动应用
     */
    private void checkBackActivity() {
        Stack<Activity> activities = ActivityStackManager.INSTANCE.getActivityStack();
        // Example: a chat opened from outside the app leaves the stack as [ChatActivity]; backing
        // out of it then launches the package's launcher intent.
        if (activities.size() == 1) {
            Activity activity = activities.peek();
            if (isChatActivity(activity)) {
                Logger.w(ChatActivity.class, "checkBackActivity start app");
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            }
        }
    }

    private boolean isChatActivity(Object activity) {
        // Subclasses that implement IMsgSelector do not count as chat screens, so leaving them
        // never relaunches the app.
        return (activity instanceof ChatActivity) && !(activity instanceof IMsgSelector);
    }

    protected void trigCloseEvent() {
        AppFactory.instance().getIApfEvent().triggerEvent(getApplicationContext(), "com.nd.sdp.component.reportability.destroy", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment builds the whole menu; returning true always shows it.
        mFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items tapped while finishing are swallowed.
        if (isFinishing()) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }
        try {
            // A failing fragment handler is logged, and the item is still reported as handled by
            // the return below.
            return mFragment.onOptionsItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            Logger.w(ChatActivity.class, "onOptionsItemSelected fail msg=" + msg);
        }
        return true;
    }

    @Override
    public void resetActivity(boolean needResetTheme) {
        // Both branches apply a style and restart: Burn when needResetTheme is true, Normal
        // otherwise.
        if (needResetTheme) {
            setTheme(R.style.im_chat_IMModuleTheme_Burn);
            resetActivity();
        } else {
            setTheme(R.style.im_chat_IMModuleTheme_Normal);
            resetActivity();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        if (mFragment == null) {
            return;
        }

        mFragment.onUserInteraction();
    }

    @Override
    public FirstFrameData getFirstFrameMsgPicture() {
        // Direct delegation, so this needs a non-null mFragment.
        return mFragment.getFirstFrameMsgPicture();
    }

    @Override
    public List<PictureKeyMessage> getNextFrameMsgPicture(long msgSeq, int pageSize) {
        return mFragment.getNextFrameMsgPicture(msgSeq, pageSize);
    }

    @Override
    public List<PictureKeyMessage> getLastFrameMsgPicture(long msgSeq, int pageSize) {
        return mFragment.getLastFrameMsgPicture(msgSeq, pageSize);
    }

    @Override
    public boolean isNeedPicListButton() {
        return mFragment.isNeedPicListButton();
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return mFragment.enableMultMsgActivityMenu();
    }

    /**
     * 获取表情的类型
     *
     * @return 表情类型
     */
    @Override
    public int getEmotionType() {
        return mFragment.getEmotionType();
    }

    public int getLastDownMotionX() {
        return mLastDownMotionX;
    }
    public int getLastDownMotionY() {
        return mLastDownMotionY;
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        return mFragment.getNeedEffectTextMessage();
    }

    @Override
    public boolean isEffectTextEnable() {
        return mFragment.isEffectTextEnable();
    }

    @Override
    public void updateEffectText(ISDPMessage message) {
        mFragment.updateEffectText(message);
    }

    @Override
    public void clearEffectText() {
        mFragment.clearEffectText();
    }

    @Override
    public ViewGroup getAnimationParentView() {
        return mFragment.getAnimationContainer();
    }

    @Override
    public ChatBottomView getAnimationChatBottomView() {

        // Only CommonChatFragment exposes a bottom view; any other fragment type yields null.
        if (mFragment instanceof  CommonChatFragment) {
            return ((CommonChatFragment)mFragment).getBottomView();
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shared audio player gets first chance at each key; if it returns true, normal key
        // handling is skipped.
        if (AudioRecordPlayer.INSTANCE.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order here is: release the input method reference, fire the event with an empty map,
        // drop the reset subscription, then detach and close the keyboard provider. Nulling the
        // provider makes the posted start runnable skip.
        ActivityUtil.fixInputMethodManagerLeak(this);
        AppFactory.instance().triggerEvent(getApplicationContext(), "clearTemporaryFriend", new MapScriptable<>());
        if (RxJavaUtils.isSubscribed(mResetSubscription)) {
            mResetSubscription.unsubscribe();
        }

        if (mKeyboardProvider != null) {
            mKeyboardProvider.setKeyboardHeightObserver(null);
            mKeyboardProvider.close();
            mKeyboardProvider = null;
        }
    }

    @Override
    public SDPLongClickPlugin getGalleryLongClickPlugin() {
        // Null-safe, unlike most delegators, because a null fragment yields a null plugin.
        return mFragment == null ? null : mFragment.getGalleryLongClickPlugin();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mFragment == null ? null : mFragment.getRecyclerView();
    }

    @Override
    public ISkinLifeCycle getWrapperLifeCycle() {
        // A new lifecycle is built on every call, and each one re-reads the skin path through
        // getChatActivitySkinPath.
        return new PartialSkinLifeCycle() {
            @Override
            protected String getActivitySkinPath() {
                return getChatActivitySkinPath();
            }
        };
    }

    @Override
    public void onItemUpdate(long msgSeq) {
        // Ignored when there is no fragment.
        if (mFragment != null) {
            mFragment.onItemUpdate(msgSeq);
        }
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }

    @Override
    public void addKeyboardHeightObserver(KeyboardHeightObserver observer) {
        // No null check here; removeKeyboardHeightObserver drops one occurrence per call.
        mKeyboardHeightObservers.add(observer);
    }

    @Override
    public void removeKeyboardHeightObserver(KeyboardHeightObserver observer) {
        // A null observer is ignored.
        if (observer == null) {
            return;
        }
        mKeyboardHeightObservers.remove(observer);
    }

    @Override
    public boolean isSupportFlowInteract() {
        return true;
    }

    @Override
    public boolean isSupportZoom() {
        return true;
    }

    @Override
    public void onActivityInterceptor() {

    }

    /**
     * Get Chat Fragment Class
     *
     * @param intent intent carrying the fragment class or its class name
     * @return the chat fragment class, or null if none could be resolved
     */
    public static Class<? extends ChatFragment> getChatFragmentClass(Intent intent) {
        // "type" wins over "type_classname". The cast is unchecked, so the caller must name a
        // ChatFragment subclass; a wrong class only fails when onCreate casts the new instance.
        Class<? extends ChatFragment> typeClass = null;

        if(intent == null || intent.getExtras() == null) {
            Logger.w("ChatActivity", "getChatFragmentClass intent == null || intent.getExtras() == null");
            return null;
        }

        if (intent.hasExtra(PARAM_TYPE)) {
            typeClass = (Class<ChatFragment>) intent.getSerializableExtra(PARAM_TYPE);
        } else if(intent.hasExtra(PARAM_TYPE_CLASSNAME)) {
            String classname = intent.getStringExtra(PARAM_TYPE_CLASSNAME);
            Logger.i("ChatActivity", "getChatFragmentClass class:" + classname);
            try {
                // Class.forName loads and initializes the class. A missing class is logged and
                // leaves the result null.
                typeClass = (Class<ChatFragment>)Class.forName(classname);
            }catch (ClassNotFoundException ce) {
                Logger.w("ChatActivity", "getChatFragmentClass ClassNotFoundException classname:" + classname);
                ce.printStackTrace();
            }
        }

        if(typeClass == null ){
            Logger.w("ChatActivity", "getChatFragmentClass typeClass == null");
        }
        return typeClass;
    }

    @Override
    public String getChatID() {
        // The empty default survives only if reading the intent throws. A missing "contactId"
        // makes getStringExtra return null, so callers can receive null.
        String chatID = "";
        try {
            chatID = getIntent().getStringExtra("contactId");
        } catch (Throwable t) {
            // fall back to an empty chat id
        }
        return chatID;
    }

    @Override
    public boolean needBirthdayTheme() {
        // This activity always asks for the birthday theme.
        return true;
    }
}
