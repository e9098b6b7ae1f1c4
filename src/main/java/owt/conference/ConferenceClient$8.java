/*
 * Signals an Rx ObservableEmitter from a Void action result. Success sends one item, 0, and
 * completes; failure sends an error whose message is the OwtError string. Every path logs before
 * signaling.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import io.reactivex.ObservableEmitter;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$8 implements ActionCallback<Void> {
    final ConferenceClient conferenceClient;
    final ObservableEmitter emitter;

    ConferenceClient$8(final ConferenceClient conferenceClient,
        final ObservableEmitter observableEmitter) {
      this.conferenceClient = conferenceClient;
      this.emitter = observableEmitter;
    }

    @Override
    public void onSuccess(final Void obj) {
      Logger.info("OWT-Client", "removeSubscribeStream subscribeObjQueue onSuccess");
      // The disposed check drops signals once the subscriber has gone; for onError, this keeps
      // RxJava 2 from reporting it as undeliverable.
      if (!this.emitter.isDisposed()) {
        this.emitter.onNext(0);
        this.emitter.onComplete();
      }
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.info("OWT-Client", "removeSubscribeStream subscribeObjQueue onFailure: " + owtError);
      if (!this.emitter.isDisposed()) {
        this.emitter.onError(new Throwable(owtError.toString()));
      }
    }
  }
