/*
 * Adapts a Void-result action to an Rx ObservableEmitter. Success emits the constant 0, since a
 * Void result has no value, and completes. Failure signals an error carrying the OwtError's text.
 * Each path logs first.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import io.reactivex.ObservableEmitter;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$7 implements ActionCallback<Void> {
    final ConferenceClient conferenceClient;
    final ObservableEmitter emitter;

    ConferenceClient$7(final ConferenceClient conferenceClient,
        final ObservableEmitter observableEmitter) {
      this.conferenceClient = conferenceClient;
      this.emitter = observableEmitter;
    }

    @Override
    public void onSuccess(final Void obj) {
      Logger.info("OWT-Client", "addSubscribeStreamObservable subscribeObjQueue onSuccess");
      if (!this.emitter.isDisposed()) {
        this.emitter.onNext(0);
        this.emitter.onComplete();
      }
    }

    @Override
    public void onFailure(final OwtError owtError) {
      Logger.info("OWT-Client",
          "addSubscribeStreamObservable subscribeObjQueue onFailure:" + owtError);
      // Skipped when disposed, because RxJava 2 would pass an onError on a disposed emitter to its
      // global error handler.
      if (!this.emitter.isDisposed()) {
        this.emitter.onError(new Throwable(owtError.toString()));
      }
    }
  }
