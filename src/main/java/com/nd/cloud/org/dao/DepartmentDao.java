/*
 * Declares no members; implementing LockDao only brings in its shared date format.
 */
package com.nd.cloud.org.dao;

public class DepartmentDao implements LockDao {

}
