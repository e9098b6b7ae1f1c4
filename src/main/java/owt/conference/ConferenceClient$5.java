package owt.conference;

import com.nd.rtc.logger.Logger;

import java.util.concurrent.CountDownLatch;

import owt.base.ActionCallback;
import owt.base.OwtError;

  /**
   * Callback for removing a publication. The latch counts down on both paths, and success only
   * logs.
   */
  class ConferenceClient$5 implements ActionCallback<Publication> {
    final ConferenceClient conferenceClient;
    final String streamId;
    final CountDownLatch countDownLatch;
    final ConferenceClient.PublishObj obj;

    ConferenceClient$5(final ConferenceClient conferenceClient, final String s,
        final CountDownLatch countDownLatch, final ConferenceClient.PublishObj obj) {
      this.conferenceClient = conferenceClient;
      this.streamId = s;
      this.countDownLatch = countDownLatch;
      this.obj = obj;
    }

    @Override
    public void onSuccess(final Publication publication) {
      Logger.info("OWT-Client", "in removePublishStream onSuccess streamId:" + this.streamId
          + ", barrier:" + this.countDownLatch);
      this.countDownLatch.countDown();
    }

    @Override
    public void onFailure(final OwtError owtError) {
      final Publication publication = this.conferenceClient.pcPubChannel.publications
          .get(this.streamId);
      // A publication that is still cached is ended, uncached and requeued on publishObjQueue for
      // another attempt.
      if (publication != null) {
        // End the stale publication and queue the request again.
        publication.onEnded();
        this.conferenceClient.pcPubChannel.publications.remove(this.streamId);
        try {
          // put blocks while a bounded queue is full. If interrupted, the trace is printed, the
          // interrupt status is kept, the object is offered without blocking, and the latch still
          // counts down.
          this.conferenceClient.publishObjQueue.put(this.obj);
        } catch (InterruptedException e) {
          e.printStackTrace();
          Thread.currentThread().interrupt();
          this.conferenceClient.publishObjQueue.offer(this.obj);
        }
      }
      Logger.info("OWT-Client", "removePublishStream onFailure:" + owtError.toString()
              + ", streamId:" + this.streamId + ",barrier:" + this.countDownLatch);
      this.countDownLatch.countDown();
    }
  }
