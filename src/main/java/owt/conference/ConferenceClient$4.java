/*
 * Publication callback for one publish request, with no latch or logging. Both outcomes first
 * remove localStreamId from trackAddedPublishs, then report to the request's callback: success
 * through triggerCallback and failure through onFailure directly.
 */
package owt.conference;

import owt.base.ActionCallback;
import owt.base.OwtError;

  class ConferenceClient$4 implements ActionCallback<Publication> {
    final ConferenceClient conferenceClient;
    final String localStreamId;
    final ConferenceClient.PublishObj obj;

    ConferenceClient$4(final ConferenceClient conferenceClient, final String s,
        final ConferenceClient.PublishObj obj) {
      this.conferenceClient = conferenceClient;
      this.localStreamId = s;
      this.obj = obj;
    }

    @Override
    public void onSuccess(final Publication publication) {
      // Removal comes before the callback, so the callback runs with the entry already cleared.
      this.conferenceClient.trackAddedPublishs.remove(this.localStreamId);
      this.conferenceClient.triggerCallback(this.obj.callback, publication);
    }

    @Override
    public void onFailure(final OwtError owtError) {
      this.conferenceClient.trackAddedPublishs.remove(this.localStreamId);
      this.obj.callback.onFailure(owtError);
    }
  }
