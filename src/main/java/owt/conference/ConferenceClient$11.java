/*
 * Socket.IO acknowledgement that forwards the ack's whole argument array to an Rx emitter as one
 * item, then completes the emitter.
 */
package owt.conference;

import io.reactivex.ObservableEmitter;
import io.socket.client.Ack;

  class ConferenceClient$11 implements Ack {
    final ConferenceClient conferenceClient;
    final ObservableEmitter emitter;

    ConferenceClient$11(final ConferenceClient conferenceClient,
        final ObservableEmitter observableEmitter) {
      this.conferenceClient = conferenceClient;
      this.emitter = observableEmitter;
    }

    @Override
    public void call(final Object... args) {
      this.emitter.onNext(args);
      this.emitter.onComplete();
    }
  }
