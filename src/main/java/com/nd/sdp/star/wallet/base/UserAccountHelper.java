/*
 * Static helpers around the current user-center account and organisation data. Each asynchronous
 * operation wraps a single account, session or org call in a StarRequest and passes it, with the
 * caller's callback, to StarCommandHelper.doCommand, so results reach that callback instead of
 * being returned. getCurrentUserId is the only direct call and yields 0 when nobody is signed in.
 * The organisation lookup feeds WalletComponent, which stores the returned name at login.
 */
package com.nd.sdp.star.wallet.base;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.List;

public class UserAccountHelper {

    /**
     * WalletComponent re-triggers a red-bag payment result under the event name held here.
     */
    public static String lastValue = "";
    public static long getCurrentUserId() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser != null) {
            return currentUser.getCurrentUserId();
        }
        // 0 stands for no signed-in user and is passed on unchanged to getUserOrgName by
        // WalletComponent.
        return 0;
    }

    public static void getMobile2(StarCallBack<String> callBack) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
                if (currentUser != null) {
                    return currentUser.getCurrentUserInfo().getMobile();
                }
                // With no signed-in user the callback receives an empty string rather than an
                // error.
                return "";
            }
        }, callBack);
    }

    public static void isMobileVerified(StarCallBack<Boolean> callBack) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
                if (currentUser != null) {
                    // True only when the mobile status equals exactly 1; with no signed-in user
                    // the result is false.
                    return currentUser.getCurrentUserInfo().getMobileStatus() == 1;
                }
                return false;
            }
        }, callBack);
    }

    public static void sendSmsToMobile(final String mobile, StarCallBack<Void> callback) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                NdUc.getIAuthenticationManager().getCurrentUser().sendSmsCodeToMobile(mobile);
                return null;
            }
        }, callback);
    }

    public static void verifyMobile(final String code, StarCallBack<Void> callback) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                NdUc.getIAuthenticationManager().getCurrentUser().checkMobile(code);
                return null;
            }
        }, callback);
    }

    public static void sendSmsCode2(final int type, final String teRea, final String via, final String countryCode, StarCallBack<Void> callback) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                // The country code travels inside the extra-params builder rather than as a direct
                // argument.
                NdUc.getISessionManager().sendSmsCode(type, teRea, via,
                        OtherParamsBuilder.create().withCountryCode(countryCode).build());
                return null;
            }
        }, callback);
    }

    public static void updateMobile2(final String mobile, final String code, final String securityMark,
                                     StarCallBack<Void> callback) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                // mobile, code and securityMark are passed straight through, and the fourth
                // argument is always an empty string.
                NdUc.getIAuthenticationManager().getCurrentUser().updateMobile(mobile, code, securityMark, "");
                return null;
            }
        }, callback);
    }

    public static void getIdentifyCodeUri2(StarCallBack<String> callback) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                return NdUc.getISessionManager().getIdentifyCodeUri();
            }
        }, callback);
    }

    public static void refreshSession2(StarCallBack<Void> back) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                NdUc.getISessionManager().refreshSession();
                return null;
            }
        }, back);
    }

    @Deprecated
    public static void getUserOrgName(final long id, StarCallBack<String> back) {
        StarCommandHelper.doCommand(new StarRequest() {
            @Override
            public Object execute() throws Exception {
                // The first argument is fixed at 0L; only the user id varies.
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(0L, id);
                NodeInfo org = findOrgNode(userInfo);
                // An empty string, not null, reaches the callback when no organisation node is
                // found.
                return org == null ? "" : org.getNodeAlias();
            }
        }, back);
    }

    @Deprecated
    private static NodeInfo findOrgNode(UserInfo userInfo) {
        NodeInfo org = null;

        if (userInfo == null)
            return null;

        List<NodeItem> nodes = userInfo.getNodeItems();
        if (nodes != null && nodes.size() > 0) {
            try {
                NodeInfo node = Org.getIOrgManager().getNode(nodes.get(0).getNodeId());
                // A null type code simply fails this comparison instead of throwing.
                if ("ORG".equals(node.getTypeCode())) {
                    org = node;
                } else {
                    List<Long> nodeIds = Org.getIOrgManager().getParentNodes(node.getNodeId());
                    // Parents are checked in the order getParentNodes returns them.
                    for (Long nodeId : nodeIds) {
                        NodeInfo node1 = Org.getIOrgManager().getNode(nodeId);
                        if (StringUtils.equals("ORG", node1.getTypeCode())) {
                            return node1;
                        }
                    }
                }
            } catch (OrgException | DaoException e) {
                throw new RuntimeException(e);
            }
        }
        return org;
    }


}
