/*
 * Shared string and number constants for the org component: its namespace and page names, keys for
 * passing selection options, request header names, a success code, and the codes for member state
 * and assignment.
 */
package com.nd.cloud.org;

public class OrgConstant {
    /**
     * The namespace together with COMPONENT_NAME identifies the component; the COMPONENT_ values
     * that follow are page names within it.
     */
    public static final String NAME_SPACE = "com.nd.brametra";

    public static final String COMPONENT_NAME = "org";

    public static final String COMPONENT_ENTRANCE = "entrance";
    public static final String COMPONENT_ENTERPRISE_PAGE = "enterprisePage";
    public static final String COMPONENT_MGR_ENTERPRISE_PAGE = "mgrEnterprisePage";
    public static final String COMPONENT_CHOICE_PEOPLE = "choicePeople";
    public static final String COMPONENT_CHOICE_DEPARTMENT = "choiceDepartment";
    public static final String COMPONENT_CHOICE_DATE = "choiceDate";
    public static final String COMPONENT_CHOICE_TIME = "choiceTime";
    public static final String COMPONENT_CHOICE_DATETIME = "choiceDateTime";
    public static final String COMPONENT_DISPLAY_COMPANY = "displayCompanyById";
    public static final String COMPONENT_DISPLAY_PEOPLE = "displayPeopleById";

    /**
     * Option keys are matched by their exact text, so changing a value breaks any caller or stored
     * data that still uses the old string.
     */
    public static final String KEY_SYNC_BEFORE_LOAD_ORGANIZATION = "sync_before_load_organization";
    //选择公司,参数:long
    public static final String KEY_COMPANY = "org_company";
    //选择公司ID列表
    public static final String KEY_COMPANY_ID = "org_company_id";
    //选择人,参数:long
    public static final String KEY_PEOPLE = "org_people";
    //查询人员信息字段
    public static final String KEY_QUERY_PEOPLE_COLUMNS = "org_people_columns";
    //选择人员ID列表
    public static final String KEY_PEOPLE_ID = "org_people_id";
    //包含人员
    public static final String KEY_INCLUDE_PEOPLE = "include_org_people_id";
    //包含所有人员
    public static final String KEY_INCLUDE_ALL_PEOPLE = "include_org_people_all";
    //排除人员
    public static final String KEY_EXCLUDE_PEOPLE = "exclude_org_people_id";
    //仅显示用户管理的部门
    public static final String KEY_ONLY_MGR_DEPARTMENT = "only_mgr_departments";
    //显示顶级部门
    public static final String KEY_DISPLAY_TOP_DEPARTMENT = "display_top_department";
    //部门IDs
    public static final String KEY_ENABLE_DEPARTMENT_IDS = "enable_department_ids";
    //是否显示"所有"可选按钮，默认不显示
    public static final String KEY_DISPLAY_ALL_BTN = "org_display_all";

    //请求头参数
    public static final String KEY_HEADER_PERSON_ID = "PersonId";
    /**
     * Three of the four header names carry the Nd- prefix; KEY_HEADER_PERSON_ID does not.
     */
    public static final String KEY_HEADER_ORG_ID = "Nd-CompanyOrgId";
    public static final String KEY_HEADER_UC_ID = "Nd-UcUid";
    public static final String KEY_HEADER_COM_ID = "Nd-CompanyId";

    /**
     * SUCCESS_CODE shares the value 1 with MEMBER_STATE_WORKING and MEMBER_DISTRIBUTED_YES, so a
     * bare 1 cannot show which of them is meant.
     */
    public static final int SUCCESS_CODE = 1;

    //员工状态: 工作
    public static final int MEMBER_STATE_WORKING = 1;
    //离职
    public static final int MEMBER_STATE_TURNOVER = 2;
    //操作失败
    public static final int MEMBER_STATE_REFUSED = 3;
    //不可用
    public static final int MEMBER_STATE_UNAVAILABLE = 0;
    //未审核
    public static final int MEMBER_STATE_UNDISTRIBUTED = 10;


    //员工是否被分配: 已分配
    public static final int MEMBER_DISTRIBUTED_YES = 1;
    //待分配
    public static final int MEMBER_DISTRIBUTED_NO = 2;
}
