package com.nd.pbl.pblcomponent.base.uc;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.User;

/**
 * The account calls of the life component.
 */
public class UcCmd {
    /** The user of that id from the account service (0: the signed-in user). */
    public static void getUserById(StarCallBack<UcUserInfo> callBack, final long uid) {
        BaseCmd.doCommand(new StarRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                long id = uid > 0 ? uid : URLParam.getUserId();
                User user = NdUc.getIOrgManager().getUserInfo(id, null);
                return user == null ? null : new UcUserInfo(user.getUid(), user.getNickName());
            }
        }, callBack);
    }
}
