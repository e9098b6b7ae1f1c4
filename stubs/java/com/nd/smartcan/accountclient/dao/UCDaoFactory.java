// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the factory of its data access objects,
// which an account adapter supplies (NewDao).
package com.nd.smartcan.accountclient.dao;

public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    private UCDaoFactory() {
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The user access object: it answers from the account cache, which holds the signed-in user; get asks the
     * account SDK (the UC server) for another user of the organisation; the other calls that need the account
     * server answer nothing.
     */
    public UserDao newUserDao() {
        return (UserDao) java.lang.reflect.Proxy.newProxyInstance(UserDao.class.getClassLoader(), new Class<?>[]{UserDao.class},
                (proxy, method, args) -> {
                    if ((method.getName().equals("get") || method.getName().equals("getUserDetailFromCache")) && args[0] instanceof Long) {
                        com.nd.smartcan.accountclient.core.User cached =
                                com.nd.smartcan.accountclient.core.User.getUserInfoFromCache((Long) args[0]);
                        if (cached == null && method.getName().equals("get")) {
                            return orgUser((Long) args[0]);
                        }
                        return cached;
                    }
                    if (method.getName().equals("getUserInfo") && args[0] instanceof long[]) {
                        return com.nd.smartcan.accountclient.core.User.getUserInfoDetailCacheList((long[]) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    /**
     * The organisation's user as the UC server gives it (through the account SDK), in the account adapter's form (its
     * code and real name among the organisation fields); null for one that it does not know.
     */
    private static com.nd.smartcan.accountclient.core.User orgUser(long uid) {
        try {
            return com.nd.sdp.uc.adapter.auth.AuthUtil.convertOrgUserToUcUser(
                    com.nd.uc.account.NdUc.getIOrgManager().getUserInfo(uid, null), null);
        } catch (com.nd.uc.account.NdUcSdkException e) {
            return null;
        }
    }

    /** Makes the user and organisation-node access objects; isCoverCache asks for ones that bypass the cache. */
    public interface NewDao {
        UserDao newUserDao(boolean isCoverCache);

        OrgNodeDao newOrgNodeDao(boolean isCoverCache);
    }
}
