// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): access to the organisation's nodes
// (no member is called by the built code).
package com.nd.smartcan.accountclient.dao;

public interface OrgNodeDao {
}
