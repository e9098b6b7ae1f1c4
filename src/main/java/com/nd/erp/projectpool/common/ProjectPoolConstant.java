/*
 * String constants for the upload folder, component ID, configuration property keys and a log tag.
 */
package com.nd.erp.projectpool.common;

public class ProjectPoolConstant {

	/**
	 * Ends with a slash, so a file name appended to it lands inside the folder.
	 */
	public final static String REMOTE_FOLDER_NAME = "erp_todo_project_pool_upload/";
	/**
	 * Same value as EventConstants.CPM_ID.
	 */
	public final static String COMPONENT_ID = "com.nd.erp.todo";

	public final static String PROPERTY_KEY_PROJECT_SERVICE_NAME = "project_affair_cs_service_name";
	/**
	 * Default service name for the property key on the line above.
	 */
	public final static String PROPERTY_DEFAULT_SERVICE_NAME = "affair_pool";
	public final static String PROPERTY_KEY_PROJECT_HTTP = "project_transaction_pool_host";
    public static final String CLOUD_OFFICE_POST_AFFAIRS_HOST = "cloud_office_post_affairs_host";
    public static final String CLOUD_OFFICE_AFFAIRS_HOST = "cloud_office_affairs_host";
	public final static String HISTORY_OBJECT_CACHE = "history_object_cache";
	
	public final static String TAG = "ProjectTool";
}
