// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the factory of its data access objects,
// which an account adapter supplies (NewDao).
package com.nd.smartcan.accountclient.dao;

public final class UCDaoFactory {

    private UCDaoFactory() {
    }

    /** Makes the user and organisation-node access objects; isCoverCache asks for ones that bypass the cache. */
    public interface NewDao {
        UserDao newUserDao(boolean isCoverCache);

        OrgNodeDao newOrgNodeDao(boolean isCoverCache);
    }
}
