/*
 * Handles the result of adding a subscription for streamId. Both outcomes log, remove streamId
 * from trackAddedPublishs and then hand the result to triggerCallback together with the request's
 * callback. Success passes the Subscription and failure passes the OwtError, both through that
 * same method; onFailure is never called here directly.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$9 implements ActionCallback<Subscription> {
    final ConferenceClient conferenceClient;
    final String streamId;
    final ConferenceClient.SubscribeObj obj;

    ConferenceClient$9(final ConferenceClient conferenceClient, final String s,
        final ConferenceClient.SubscribeObj obj) {
      this.conferenceClient = conferenceClient;
      this.streamId = s;
      this.obj = obj;
    }

    @Override
    public void onSuccess(final Subscription subscription) {
      Logger.info("OWT-Client", "addSubscribeStream onSuccess, streamId:" + this.streamId);
      this.conferenceClient.trackAddedPublishs.remove(this.streamId);
      this.conferenceClient.triggerCallback(this.obj.callback, subscription);
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.warn("OWT-Client",
          "addSubscribeStream onFailure: " + owtError + ", streamId:" + this.streamId);
      this.conferenceClient.trackAddedPublishs.remove(this.streamId);
      this.conferenceClient.triggerCallback(this.obj.callback, owtError);
    }
  }
