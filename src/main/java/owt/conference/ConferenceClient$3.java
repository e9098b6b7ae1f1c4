/*
 * Receives the outcome of one queued publish request whose stream id was captured up front as
 * streamId. Both paths drop that id from trackAddedPublishs and report to the request's callback:
 * success through triggerCallback, failure through onFailure directly. Both then count down the
 * shared latch last, so an awaiting thread sees the entry already removed. Failure raises no
 * channel-level onError; it reaches only the request's callback.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import java.util.concurrent.CountDownLatch;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$3 implements ActionCallback<Publication> {
    final ConferenceClient conferenceClient;
    final CountDownLatch countDownLatch;
    final String streamId;
    final ConferenceClient.PublishObj obj;

    ConferenceClient$3(final ConferenceClient conferenceClient,
        final CountDownLatch countDownLatch, final String s, final ConferenceClient.PublishObj publishObj) {
      this.conferenceClient = conferenceClient;
      this.countDownLatch = countDownLatch;
      this.streamId = s;
      this.obj = publishObj;
    }

    @Override
    public void onSuccess(final Publication publication) {
      Logger.info("OWT-Client", "pollPublishStreams onSuccess barrier:" + this.countDownLatch);
      this.conferenceClient.trackAddedPublishs.remove(this.streamId);
      this.conferenceClient.triggerCallback(this.obj.callback, publication);
      this.countDownLatch.countDown();
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.info("OWT-Client", "pollPublishStreams onFailure2:" + owtError.toString()
          + ", barrier:" + this.countDownLatch);
      this.conferenceClient.trackAddedPublishs.remove(this.streamId);
      this.obj.callback.onFailure(owtError);
      this.countDownLatch.countDown();
    }
  }
