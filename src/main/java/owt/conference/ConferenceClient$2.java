/*
 * Receives the outcome of one queued publish request and releases a shared CountDownLatch. On both
 * paths, the local stream's id is removed from trackAddedPublishs and the request's own callback
 * is told the result. On failure, onError is also raised with the publish channel key when
 * pcPubChannel exists. The latch is counted down last, so a thread returning from await sees this
 * bookkeeping already done.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import java.util.concurrent.CountDownLatch;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$2 implements ActionCallback<Publication> {
    final ConferenceClient conferenceClient;
    final CountDownLatch countDownLatch;
    final ConferenceClient.PublishObj obj;

    ConferenceClient$2(final ConferenceClient conferenceClient,
        final CountDownLatch countDownLatch, final ConferenceClient.PublishObj publishObj) {
      this.conferenceClient = conferenceClient;
      this.countDownLatch = countDownLatch;
      this.obj = publishObj;
    }

    @Override
    public void onSuccess(final Publication publication) {
      Logger.info("OWT-Client", "pollPublishStreams onSuccess barrier:" + this.countDownLatch);
      this.conferenceClient.trackAddedPublishs.remove(this.obj.localStream.id());
      this.conferenceClient.triggerCallback(this.obj.callback, publication);
      this.countDownLatch.countDown();
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.info("OWT-Client", "pollPublishStreams onFailure1:" + owtError.toString()
          + ", barrier:" + this.countDownLatch);
      this.conferenceClient.trackAddedPublishs.remove(this.obj.localStream.id());
      if (this.conferenceClient.pcPubChannel != null) {
        this.conferenceClient.onError(this.conferenceClient.pcPubChannel.key,
            owtError.toString(), false);
      }
      // Failure goes to the callback directly, not through triggerCallback.
      this.obj.callback.onFailure(owtError);
      this.countDownLatch.countDown();
    }
  }
