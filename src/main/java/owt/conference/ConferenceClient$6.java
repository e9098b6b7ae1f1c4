/*
 * Bridges one subscription result into an Rx ObservableEmitter while keeping ConferenceClient
 * state in step. Both paths remove the remote stream's id from trackAddedPublishs and notify the
 * request's callback before touching the emitter. Success emits the Subscription and completes.
 * Failure first raises onError with the subscribe channel key when pcSubChannel exists, then
 * signals an error whose message is the OwtError text.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import io.reactivex.ObservableEmitter;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$6 implements ActionCallback<Subscription> {
    final ConferenceClient conferenceClient;
    final ConferenceClient.SubscribeObj obj;
    final ObservableEmitter emitter;

    ConferenceClient$6(final ConferenceClient conferenceClient,
        final ConferenceClient.SubscribeObj subscribeObj, final ObservableEmitter observableEmitter) {
      this.conferenceClient = conferenceClient;
      this.obj = subscribeObj;
      this.emitter = observableEmitter;
    }

    @Override
    public void onSuccess(final Subscription subscription) {
      this.conferenceClient.trackAddedPublishs.remove(this.obj.remoteStream.id());
      this.conferenceClient.triggerCallback(this.obj.callback, subscription);
      Logger.info("OWT-Client", "firstSubscribeObservable onSuccess streamId:" + this.obj.id);
      if (!this.emitter.isDisposed()) {
        this.emitter.onNext(subscription);
        this.emitter.onComplete();
      }
    }

    @Override
    public void onFailure(final OwtError owtError) {
      this.conferenceClient.trackAddedPublishs.remove(this.obj.remoteStream.id());
      if (this.conferenceClient.pcSubChannel != null) {
        this.conferenceClient.onError(this.conferenceClient.pcSubChannel.key,
            owtError.toString(), false);
      }
      this.obj.callback.onFailure(owtError);
      Logger.info("OWT-Client", "firstSubscribeObservable onFailure:" + owtError + ",streamId:"
          + this.obj.id);
      // Checked first because RxJava 2 sends an onError on a disposed emitter to its global
      // undeliverable-error handler.
      if (!this.emitter.isDisposed()) {
        this.emitter.onError(new Throwable(owtError.toString()));
      }
    }
  }
