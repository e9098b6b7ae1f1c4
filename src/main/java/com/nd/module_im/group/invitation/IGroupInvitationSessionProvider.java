package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Gives the invitation's tiles the content-service session that their pictures and videos are uploaded with.
 */
public interface IGroupInvitationSessionProvider {
    Observable<CSSession> getInvitationSessionObservable();
}
