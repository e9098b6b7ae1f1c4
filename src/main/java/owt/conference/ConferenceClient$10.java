/*
 * Handles the result of removing the subscription for streamId. Success is only logged, while a
 * failure may put the original request back for another attempt.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$10 implements ActionCallback<Subscription> {
    final ConferenceClient conferenceClient;
    final String streamId;
    final ConferenceClient.SubscribeObj obj;

    ConferenceClient$10(final ConferenceClient conferenceClient, final String s, final ConferenceClient.SubscribeObj subscribeObj) {
      this.conferenceClient = conferenceClient;
      this.streamId = s;
      this.obj = subscribeObj;
    }

    @Override
    public void onSuccess(final Subscription subscription) {
      Logger.info("OWT-Client", "removeSubscribeStream onSuccess, streamId:" + this.streamId);
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.info("OWT-Client",
          "removeSubscribeStream onFailure: " + owtError + ", streamId:" + this.streamId);
      // The retry runs only when pcSubChannel still maps streamId to a subscription. The entry is
      // unmapped, its SubscribeObj goes back on subscribeObjQueue, and 0 is pushed to
      // subscribeSubject. With no entry, the failure is only logged.
      final Subscription subscription = this.conferenceClient.pcSubChannel.subscriptions
          .get(this.streamId);
      if (subscription != null) {
        // End the stale subscription and queue the request again.
        subscription.onEnded();
        this.conferenceClient.pcSubChannel.subscriptions.remove(this.streamId);
        this.conferenceClient.subscribeObjQueue.add(this.obj);
        this.conferenceClient.subscribeSubject.onNext(0);
      }
    }
  }
