/*
 * Forwards the message-complete callback to the PspAssistantHelper singleton. Any Throwable it
 * raises is caught and logged, so a failure in the assistant logic never reaches whoever fires the
 * callback.
 */
package nd.sdp.android.im.sdk.psp;

import com.nd.android.coresdk.message.messageComplete.MessageCompleteListener;
import com.nd.smartcan.commons.util.logger.Logger;


public class MessageCompleteListenerForPsp implements MessageCompleteListener {
    @Override
    public void onMessageCompleteFinish() {
        try {
            PspAssistantHelper.getInstance().onMessageCompleteFinish();
        } catch (Throwable ex) {
            Logger.e("MessageCompleteListenerForPsp", "MessageCompleteListenerForPsp error :" + ex.getMessage());
        }
    }
}
