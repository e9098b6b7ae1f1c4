/*
 * Decides, after message completion finishes, whether to inject a local welcome message from the
 * official-account assistant. It waits until the unknown-message pool reports zero pending
 * messages, then checks a persisted shared-preference flag together with the volatile
 * mIsNeedGetAssistant. Both are cleared once any recent conversation exists or the assistant is
 * found, so the welcome is attempted at most once. mockWelcomeMessage builds a P2P conversation
 * for the assistant, registers it as an agent user and saves it. It then feeds a text message
 * built from page config through the normal receive path. clear() cancels the pending subscription
 * and resets the in-memory flag from environment config.
 */
package nd.sdp.android.im.sdk.psp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;
import rx.functions.Func1;

class PspAssistantHelper implements Clearable {
    /**
     * Used both as the shared-preference key (0 means the welcome is still pending, 1 means it is
     * done) and as the page-config property that holds the welcome text.
     */
    private static final String PSP_ASSISTANT = "im_psp_assistant";
    /**
     * Starts true only when the environment supports welcome messages. It is written from the
     * subscriber callback as well as from clear(), hence volatile.
     */
    private volatile boolean mIsNeedGetAssistant = EnvironmentConfig.isSupportWelcomeMessage();
    private Subscription mSubscription;
    private static final String TAG="PspAssistantHelper";

    static PspAssistantHelper getInstance() {
        return Instance.get(PspAssistantHelper.class);
    }

    void onMessageCompleteFinish() {
        if (!mIsNeedGetAssistant) {
            return;
        }

        // Drops any earlier subscription, so repeated completion events never stack several pool
        // watchers.
        RxJavaUtils.doUnsubscribe(mSubscription);

        // takeUntil emits the first 0 and then completes, so onNext sees that 0 exactly once and
        // the watcher ends by itself.
        mSubscription = UnknownMessagePool.getInstance().getUnknownMessageCountObservable().takeUntil(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return integer == 0;
            }
        }).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void onNext(Integer size) {
                // Non-zero counts mean messages are still being resolved; only an empty pool is
                // acted on.
                if (size != 0) {
                    return;
                }
                // Re-reads the persisted flag so a welcome already handled in an earlier session
                // is not repeated.
                mIsNeedGetAssistant = IMSharedPreferenceUtils.getInt(PSP_ASSISTANT, 0) == 0;
                Log.d(TAG,"mIsNeedGetAssistant:"+mIsNeedGetAssistant);
                if (mIsNeedGetAssistant) {
                    List conversationList= Instance.get(ConversationManager.class).getAllRecentConversations();
                    Log.d(TAG,"current conversation:"+conversationList.size());
                    // Any existing conversation means the user already has history, so the welcome
                    // is marked done without being shown.
                    if (conversationList.size() > 0) {
                        mIsNeedGetAssistant = false;
                        IMSharedPreferenceUtils.saveInt(PSP_ASSISTANT, 1);
                        return;
                    }

                    mockWelcomeMessage();


                }
            }
        });
    }

    private void mockWelcomeMessage() {
       OfficialAccountDetail assistant = MyOfficialAccounts.INSTANCE.getAssistant();
       // When no assistant is available nothing is persisted and the flag stays true, so a later
       // completion event tries again.
       if(assistant!=null){
         String conversationId= assistant.getConv_id();
         Log.d(TAG,"assistant:"+assistant.getPsp_name()+","+conversationId);

           // Marked done before the status and id checks, so a cancelled or forbidden assistant,
           // or a bad conversation id, does not cause retries.
           IMSharedPreferenceUtils.saveInt(PSP_ASSISTANT, 1);
           mIsNeedGetAssistant=false;


           String status=assistant.getStatus();
           if("CANCELLED".equals (status)
           ||"FORBIDDEN".equals (status)){
               Logger.e("chatLog","assistant status error:"+status);
               return;
           }

           if(TextUtils.isEmpty (conversationId)
           ||conversationId.equals ("0")){
               Logger.e("chatLog","assistant conversation id error:"+conversationId);
               return;
           }

         // Appending "" turns the assistant URI into the string the bean and agent map use. The
         // result is a P2P conversation keyed by the assistant's conversation id.
         ConversationBean conversationBean=new ConversationBean(conversationId,assistant.getUri ()+"",EntityGroupType.P2P.getValue ());
         conversationBean.setContactType (3);



         IMConversationImpl_P2P conversation=new IMConversationImpl_P2P(conversationBean);
         // The agent user is registered before the conversation is saved and the message is
         // delivered.
         saveAgent(assistant);
         ConversationDbOperator.saveOrUpdateConversation(conversation);
         IMMessage welcomeMessage=createWelcomeMessage(conversation);
         IMSDKMessageUtils.onMessageReceived(welcomeMessage);
       }
    }

    private void saveAgent(OfficialAccountDetail assistant){
        AgentUser agentUser=new AgentUser();
        agentUser.setAgent("PSP");
        agentUser.setAgentuser(assistant.getApp_id());
        agentUser.setUri(assistant.getUri ()+"");
        AgentUserManager.addAgentUser(assistant.getUri ()+"",agentUser);
    }

    /**
     * Returns null when no welcome text is configured. Otherwise it builds an unread text message
     * with id -1 and status 6. The sender is the conversation's chatter URI and the timestamp
     * comes from IMServerTimeUtil.
     */
    private IMMessage createWelcomeMessage(IMConversationImpl conversation) {
        String welcomeString = getWelcomeString();
        if(TextUtils.isEmpty (welcomeString)){
            return null;
        }
        TextMessageBody textMessageBody = new TextMessageBody();
        textMessageBody.setContent(welcomeString);
        IMMessage message = new IMMessage(textMessageBody);
        message.setRead(false);
        message.setMsgId(-1L);
        message.setStatus(6);
        message.setConversationId(conversation.getConversationId());
        message.setSender(conversation.getChatterURI());
        message.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
        message.setEntityGroupType(EntityGroupType.P2P.getValue());
        return message;
    }

    /**
     * Returns null if the chat_list page config is absent and empty text if the property is unset.
     * Otherwise "{appname}" is replaced with the app label, so "Welcome to {appname}" with label
     * "Study" becomes "Welcome to Study".
     */
    private String getWelcomeString() {
        String welcomeString=null;
        IConfigBean pageConfigBean = AppFactory.instance()
                .getConfigManager()
                .getPageConfigBean("cmp://com.nd.social.im/chat_list");
        if (pageConfigBean != null) {
            welcomeString=pageConfigBean.getProperty(PSP_ASSISTANT,"");
            if(TextUtils.isEmpty (welcomeString)){
                return welcomeString;
            }
            welcomeString=welcomeString.replace("{appname}",getAppName(IMSDKGlobalVariable.getContext()));
            return welcomeString;
        } else {
            return welcomeString;
        }
    }

    @Override
    public void clear() {
        RxJavaUtils.doUnsubscribe(mSubscription);
        mIsNeedGetAssistant = EnvironmentConfig.isSupportWelcomeMessage();
    }

    /**
     * Resolves the application's label resource through PackageManager and returns "" if the
     * package lookup fails.
     */
    private String getAppName(Context context) {
        try {
            PackageManager packageManager = context
                    .getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
