package com.nd.sdp.android.xcloud_assemble.sdk.config;

/**
 * XCloud常量定义
 *
 */
public class XCloudConstants {
	
	//云支撑组件全称
	public static final String XCLOUD_COMPONENT_ID = "com.nd.sdp.component.x-cloud-assemble";
	//云支撑组件公共服务组件
	public static final String XCLOUD_COMMONS_COMPONENT_ID = "com.nd.xst.xs-commons";
	
	//用于区分TAG
	public static final String TAG = "xcloud";

    //环境设置
	public static final String ENV_HOST_XCLOUD = "";
	
	//班级列表
	public static final String URI_CLASS_LIST = "classlist";
	//班级详情页面
	public static final String URI_CLASS_DETAIL = "classdetail";
	//加入班级通过班级码
	public static final String URI_JOIN_GROUP_CLASS_BY_CODE = "joinclassbycode";
	//创建班级
	public static final String URI_CREATE_GROUP_CLASS = "createclass";
	//加入已有的班级
	public static final String URI_JOIN_GROUP_CLASS = "joinclass";
	//创建研究组
	public static final String URI_CREATE_GROUP_RESEARCH = "create_research_group";
	//创建组
	public static final String URI_CREATE_GROUP = "creategroup";
	//搜索组
	public static final String URI_SEARCH_GROUP = "searchgroup";	
	//组详情
	public static final String URI_GROUP_DETAIL = "groupdetail";
	//课程
	public static final String URI_OFFLINE_COURSE = "offlinecourse";
	//组学习活动
	public static final String URI_GROUP_STUDYACT = "groupstudyact";
	//学习活动详情model
	public static final String URI_STUDYACT = "studyact";
	//签到
	public static final String URI_PUNCHCARD = "punchcard";
	//签到详情model
	public static final String URI_GROUP_PUNCHCARD = "grouppunchcard";
	// 其他备注
	public static final String URI_OTHER_REMARK = "other_remark";
	//上课直播
	public static final String URI_CLASS_LIVE = "class_live";

    //研究活动
    public static final String URI_RESEARCH_ACTIVITIES = "research_activities";
	//二维码扫描
	public static final String URI_QRCODE_SCAN = "qrcodescan";
	//上课直播详情      大班直播
	public static final String URI_GROUP_CLASS_LIVE = "group_class_live";
	//通知
	public static final String URI_NOTICE = "notice";
	//组通告
	public static final String URI_GROUP_NOTICE = "groupnotice";

}
