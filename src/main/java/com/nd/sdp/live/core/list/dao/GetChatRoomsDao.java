package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.Map;

import rx.Observable;

/**
 * A broadcast's chat room by its group id (GET /api/chatrooms/{gid}), with its pinned messages.
 */
public class GetChatRoomsDao extends BaseDao<ChatRoomEntity> {
    private final String groupId;

    public GetChatRoomsDao(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/chatrooms/" + groupId;
    }

    /** The room on the subscribing thread; the query takes no parameters yet. */
    public Observable<ChatRoomEntity> getObservable(Map<String, Object> param) {
        return getObservable();
    }
}
