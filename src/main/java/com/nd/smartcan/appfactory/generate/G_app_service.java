/*
 * Builds, on each call, a new ordered list of component configuration entries, one map per
 * component, each holding a "component" map (namespace and name) and a "properties" map of string
 * settings. createList calls the fill methods in a fixed sequence and stores each returned map at
 * the next list index, so the list order is exactly the call order. Every fill method keeps its
 * own local Stack whose top is the map being written: a put whose value is a push links a new
 * child map under its parent and makes that child the write target, and a pop returns to the
 * parent. No state is shared between calls or between fill methods.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the service configuration list. Each fill method puts a nested map into the map on top of
 * the stack and pushes it in the same statement, so the following puts go into the nested map.
 */
public class G_app_service implements IJsonListCreator {


    /**
     * Returns a new 112-entry list on every call. Each statement creates an empty two-slot root
     * map, hands it to one fill method and inserts the returned map at a literal index.
     * ArrayList.add(index, element) accepts an index only up to the current size, so the literals
     * must run 0, 1, 2 and so on in statement order. Moving a line without renumbering, for
     * example adding at index 5 while the list holds 3 entries, throws IndexOutOfBoundsException.
     * Adding a component in the middle means raising every later literal by one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<Object> createList() {
        // The stack only ever holds the list. It follows the same top-is-the-container pattern as
        // the fill methods, and every add below reaches the list through peek and an unchecked
        // cast from Object.
        Stack<Object> elementStack = new Stack<>();
        // Capacity 112 equals the number of add calls below (indexes 0 to 111), so the backing
        // array is not regrown while filling. The value is only a sizing hint, and the list still
        // grows if more entries are added.
        elementStack.push(new ArrayList<Object>(112));
        ((ArrayList<Object>)elementStack.peek()).add(0, fillUcComponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(1, fillMainComponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(2, fillIm(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(3, fillWeibo(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(4, fillAppsetting(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(5, fillAppbox(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(6, fillElearning(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(7, fillNetdisk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(8, fillCollection(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(9, fillCloudalbum(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(10, fillPblcomponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(11, fillFlower(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(12, fillLottery(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(13, fillBackpack(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(14, fillElearningConfigs(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(15, fillH5Notice(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(16, fillJssdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(17, fillQrCode(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(18, fillTrain(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(19, fillExamCenter(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(20, fillElearnEnroll(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(21, fillElearningCourse(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(22, fillEleMyStudy(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(23, fillEleCompulsoryLearningBusiness(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(24, fillEmotionmall(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(25, fillAggregationSearchComponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(26, fillVideo(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(27, fillCscom(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(28, fillEleChannel(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(29, fillElearningExamPlayer(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(30, fillEleNote(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(31, fillStartupAlertComponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(32, fillUserinfoViewSingleApp(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(33, fillSocialshop(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(34, fillWallet(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(35, fillPayment(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(36, fillEleQa(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(37, fillVideolive(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(38, fillEleSubscription(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(39, fillEleWomenFed(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(40, fillAuction(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(41, fillAddressManage(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(42, fillModelApp(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(43, fillUiEmotionPanel(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(44, fillGroupshareplugIn(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(45, fillReader(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(46, fillElearningShare(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(47, fillSocialShare(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(48, fillMixGatewayBiz(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(49, fillImCoresdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(50, fillRbaccmp(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(51, fillEleSearch(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(52, fillOrgs(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(53, fillSensitivewordfilter(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(54, fillOrgserveradapter(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(55, fillElearningBusinesscourse(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(56, fillEExerciseCourse(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(57, fillE101Collection(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(58, fillEleResourcesActivity(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(59, fillCustomForm(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(60, fillElearningBarrier(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(61, fillLbs(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(62, fillMypagesdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(63, fillCmtirtSdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(64, fillRewardcenter(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(65, fillBackpackSdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(66, fillNdpush(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(67, fillCoursewareExerciseMaster(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(68, fillCoursewareExerciseWeaver(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(69, fillVideolivepush(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(70, fillLectureManagement2(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(71, fillReportsdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(72, fillNetworkmonitorservercomponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(73, fillJsBuildTool(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(74, fillUserlibrary(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(75, fillErp(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(76, fillTodo(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(77, fillElRouter(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(78, fillAppMarketBiz(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(79, fillAtnd(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(80, fillElRescard(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(81, fillPointpay(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(82, fillImchatroom(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(83, fillActivitypro(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(84, fillSignin(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(85, fillVoting(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(86, fillRnnews(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(87, fillConfigure(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(88, fillTagSdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(89, fillEleFullscreenVideo(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(90, fillFriend(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(91, fillEduStudycontent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(92, fillAffairpoolui(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(93, fillImRobot(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(94, fillGrouphistoryfiles(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(95, fillElearningAppraisePro(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(96, fillElSmartlink(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(97, fillExtLightappHotupdate(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(98, fillFlowControl(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(99, fillReportability(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(100, fillEleCertificate(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(101, fillCectDocumentActive(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(102, fillCectCourseV5(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(103, fillElMediaplayerSdk(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(104, fillCectVideoActive(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(105, fillPaymentAppstore(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(106, fillApplepayComponent(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(107, fillLbsShareLocation(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(108, fillNdrtcconference(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(109, fillNdvote(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(110, fillPollApp(new LinkedHashMap<String, Object>(2)));
        ((ArrayList<Object>)elementStack.peek()).add(111, fillGrouptask(new LinkedHashMap<String, Object>(2)));
        // peek returns the same list pushed at the start, now holding 112 maps. A new list and new
        // maps are built on each call, so a caller that edits the result does not affect later
        // calls.
        return (ArrayList<Object>) elementStack.peek();
    }

    /**
     * Fills the root map stored at list index 0 with a component map and a properties map of 20
     * URL and service-name strings, then returns the same map. The suppressed warnings come from
     * reading Stack<Object> elements back as Map<String, Object>. Those casts hold because this
     * method pushes only maps.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillUcComponent(Map<String, Object> rootMap) {
        // In each put below, Java evaluates the receiver elementStack.peek() before the argument
        // elementStack.push(...). The new map is therefore stored under its key in the map that
        // was on top before the push, and only afterwards becomes the top for the following puts.
        Stack<Object> elementStack = new Stack<>();
        // rootMap is the bottom element and is never popped. The stack depth never exceeds two:
        // the root plus one child map.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "uc_component");
        }
        // Pops the component map so the next put lands on rootMap. Without this pop, "properties"
        // would be stored inside the component map beside namespace and name, and rootMap would
        // end up with a single key.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(20)));
            /* ==============================================UCConfigBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCConfigBaseUrl", "https://uc-config.portal.example/v1.0/");
            /* ==============================================UCAdminBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCAdminBaseUrl", "https://admin-gateway.portal.example/v1.1");
            /* ==============================================UCVORGBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCVORGBaseUrl", "https://ucvorg.portal.example/v0.1/");
            /* ==============================================ContentBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("ContentBaseUrl", "https://cs.portal.example/v0.1/");
            /* ==============================================UCH5BaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCH5BaseUrl", "https://uc-h5.platform.example/");
            /* ==============================================CSAvatarInstance */
            ((Map<String, Object>) elementStack.peek()).put("CSAvatarInstance", "cscommon");
            /* ==============================================CSSessionUrl */
            ((Map<String, Object>) elementStack.peek()).put("CSSessionUrl", "https://cscommon.portal.example/v0.1/");
            /* ==============================================ContentDownBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("ContentDownBaseUrl", "https://cdncs.portal.example/v0.1/");
            /* ==============================================UCCloudConfigBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCCloudConfigBaseUrl", "https://uc-configuration.platform.example/v1.1");
            /* ==============================================UCThirdAuth */
            ((Map<String, Object>) elementStack.peek()).put("UCThirdAuth", "https://auth-third.portal.example/v0.93/");
            /* ==============================================UCWechatTransfer */
            ((Map<String, Object>) elementStack.peek()).put("UCWechatTransfer", "https://auth-third.portal.example/");
            /* ==============================================UCSecurityBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCSecurityBaseUrl", "https://uc-aq-product.k8s.portal.example");
            /* ==============================================CaptchaBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("CaptchaBaseUrl", "https://captcha.portal.example/v0.1/");
            /* ==============================================CSFileInstance */
            ((Map<String, Object>) elementStack.peek()).put("CSFileInstance", "prod_content_uc_gateway");
            /* ==============================================UCNewVersionBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCNewVersionBaseUrl", "https://uc-gateway.portal.example/v1.1/");
            /* ==============================================ProtocolUpdateUrl */
            ((Map<String, Object>) elementStack.peek()).put("ProtocolUpdateUrl", "https://uc-gateway.portal.example");
            /* ==============================================UCBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCBaseUrl", "https://aqapi.portal.example/v0.93/");
            /* ==============================================UCSecurityDeviceUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCSecurityDeviceUrl", "https://uc-security-login-h5-web.platform.example/?type=dev&_maf_menu_ids=none");
            /* ==============================================UCOmsSearch */
            ((Map<String, Object>) elementStack.peek()).put("UCOmsSearch", "https://oms-search.platform.example/v1.1");
            /* ==============================================UCSecurityRecordUrl */
            ((Map<String, Object>) elementStack.peek()).put("UCSecurityRecordUrl", "https://uc-security-login-h5-web.platform.example/?type=log&_maf_menu_ids=none");
        }
        // Returns the caller's own map, now holding "component" then "properties" in that order,
        // because LinkedHashMap iterates in insertion order. The properties map is still on the
        // stack; the stack is local and goes away on return.
        return rootMap;
    }

    /**
     * Fills list entry 1 with a component map and a properties map holding one host string under
     * domain_maintenance_host. The properties map is sized 1 for its single put. The size only
     * sets the initial table and does not limit the map. The same host string is written again by
     * the entry at index 97 under portal_app_server_host, as a separate copy.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillMainComponent(Map<String, Object> rootMap) {
        // A new stack per call keeps this method independent of the others, so the fill methods
        // give the same maps in whatever order they run.
        Stack<Object> elementStack = new Stack<>();
        // The map supplied by createList becomes the base of the stack, and the two top-level keys
        // are written into it.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.smartcan.appfactory");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "main_component");
        }
        // Makes rootMap the write target again. The component map stays reachable through
        // rootMap's "component" key, so popping it loses nothing.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================domain_maintenance_host */
            ((Map<String, Object>) elementStack.peek()).put("domain_maintenance_host", "https://portal-app-config.platform.example");
        }
        // Returns rootMap itself, which createList stores at index 1. The properties map left on
        // the stack is already linked under "properties".
        return rootMap;
    }

    /**
     * Fills list entry 2 with a component map and 29 property strings: URLs, service names and the
     * port value held as the text "443", not as a number. IM_KEEP_ALIVE_URL keeps its {brand},
     * {type} and {version} placeholders as literal text, since nothing here substitutes them. Nine
     * of these pairs are repeated with equal values by entry 49, and FRIEND_URL by entry 90. Each
     * map holds its own copy, so editing one leaves the others unchanged.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillIm(Map<String, Object> rootMap) {
        // Starts empty on each call; the two pushes below are the only way maps enter it.
        Stack<Object> elementStack = new Stack<>();
        // The caller's map sits at the bottom and receives only the two top-level keys.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "im");
        }
        // Returns to rootMap before the properties block. The component block comes first, so
        // "component" precedes "properties" in iteration order.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(29)));
            /* ==============================================GROUP_AVATAR_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("GROUP_AVATAR_SERVICE", "im_group_file");
            /* ==============================================HISTORY_MSG_URL */
            ((Map<String, Object>) elementStack.peek()).put("HISTORY_MSG_URL", "https://im-message-search.platform.example/v2.0/");
            /* ==============================================APP_MENU_URL */
            ((Map<String, Object>) elementStack.peek()).put("APP_MENU_URL", "https://im-tools.platform.example/v0.1");
            /* ==============================================IM_KEEP_ALIVE_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_KEEP_ALIVE_URL", "https://im-h5-pages.platform.example/phone/?brand={brand}&type={type}&version={version}");
            /* ==============================================DEPARTMENT_GROUP_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("DEPARTMENT_GROUP_SERVICE", "orgnode_disk");
            /* ==============================================IM_RECOMMEND_GROUP_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_RECOMMEND_GROUP_URL", "https://auto-group.platform.example/v0.1/api");
            /* ==============================================IM_GROUP_FILE_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_GROUP_FILE_URL", "https://im-group-file.platform.example/v0.3");
            /* ==============================================IM_OFFICIAL_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("IM_OFFICIAL_SERVER_NAME", "psp");
            /* ==============================================MEETING_URL */
            ((Map<String, Object>) elementStack.peek()).put("MEETING_URL", "https://im-conference.platform.example");
            /* ==============================================CHAT_BACKGROUND_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("CHAT_BACKGROUND_SERVICE", "imconfig");
            /* ==============================================PSP_URL */
            ((Map<String, Object>) elementStack.peek()).put("PSP_URL", "https://imoa.portal.example/v1.8");
            /* ==============================================AGENT_AVATAR_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
            /* ==============================================IM_GROUP_ROLE_SYSTEM_H5_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://im-h5-pages.platform.example");
            /* ==============================================QRCODE_LOGIN_URL */
            ((Map<String, Object>) elementStack.peek()).put("QRCODE_LOGIN_URL", "https://qrcode.portal.example/v2.0");
            /* ==============================================IM_CHAT_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("IM_CHAT_SERVICE", "im_conversation_file");
            /* ==============================================IM_LBS_HOST */
            ((Map<String, Object>) elementStack.peek()).put("IM_LBS_HOST", "lbsim.platform.example");
            /* ==============================================ALARM_CONFIG_API_BASE_URL_API */
            ((Map<String, Object>) elementStack.peek()).put("ALARM_CONFIG_API_BASE_URL_API", "https://im-notify.platform.example");
            /* ==============================================FRIEND_URL */
            ((Map<String, Object>) elementStack.peek()).put("FRIEND_URL", "https://im-friend.platform.example/v0.1");
            /* ==============================================GROUP_URL */
            ((Map<String, Object>) elementStack.peek()).put("GROUP_URL", "https://im-group.platform.example/v0.2");
            /* ==============================================IM_LBS_HOST_PORT */
            ((Map<String, Object>) elementStack.peek()).put("IM_LBS_HOST_PORT", "443");
            /* ==============================================ENTITY_GROUP_URL */
            ((Map<String, Object>) elementStack.peek()).put("ENTITY_GROUP_URL", "https://imcore.platform.example/v0.2/api");
            /* ==============================================AGENT_URL */
            ((Map<String, Object>) elementStack.peek()).put("AGENT_URL", "https://im-agent.platform.example/v0.2/api");
            /* ==============================================IM_GROUP_CONFIG_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_GROUP_CONFIG_URL", "https://im-group-ext.platform.example/v0.1");
            /* ==============================================IM_GROUP_FILE_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("IM_GROUP_FILE_SERVICE", "im_group_file");
            /* ==============================================CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("CS_SERVER_NAME", "chatroom");
            /* ==============================================IM_CONFIG_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_CONFIG_URL", "https://im-config.platform.example");
            /* ==============================================CHAT_BACKGROUND_URL */
            ((Map<String, Object>) elementStack.peek()).put("CHAT_BACKGROUND_URL", "https://imconfig.platform.example/v1.0/api");
            /* ==============================================IM_GROUP_LEVEL_H5_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_GROUP_LEVEL_H5_URL", "https://im-group-grade.platform.example");
            /* ==============================================IM_CONV_FILE_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_CONV_FILE_URL", "https://im-conv-file.platform.example/v0.2");
        }
        // rootMap now holds both keys, and the 29-entry properties map is reached through it. The
        // capacity passed for properties is only a sizing hint, so content and key order do not
        // depend on how far the table grew.
        return rootMap;
    }

    /**
     * Fills list entry 3 with a component map and six properties: three microblog settings and
     * three mypage and interaction URLs. The mypage_url and interaction_url strings equal those of
     * entry 5 under the same keys, and interaction_url also equals entries 63 and 86. These are
     * independent copies.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillWeibo(Map<String, Object> rootMap) {
        // A local stack per invocation holds no leftover maps from earlier calls.
        Stack<Object> elementStack = new Stack<>();
        // The root pushed here stays at depth one for the whole method.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "weibo");
        }
        // Pops the two-key component map. Without the pop, the next put would nest "properties"
        // under it.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================microblog_host */
            ((Map<String, Object>) elementStack.peek()).put("microblog_host", "https://microblog.platform.example");
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
            /* ==============================================microblog_url */
            ((Map<String, Object>) elementStack.peek()).put("microblog_url", "https://microblog.platform.example/v0.2/");
            /* ==============================================weibo_cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("weibo_cs_service_name", "microblog");
            /* ==============================================interaction_url */
            ((Map<String, Object>) elementStack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
            /* ==============================================interaction_host */
            ((Map<String, Object>) elementStack.peek()).put("interaction_host", "https://interaction.platform.example");
        }
        // Returns the filled caller map, which createList places at index 3.
        return rootMap;
    }

    /**
     * Fills list entry 4 with five properties: a mypage host URL under host_url, two service-name
     * strings, a log-collection URL and an env key. The host_url value equals the mypage_url
     * string written by entries 3, 5, 54, 62 and 86, but each entry stores its own reference, so a
     * change here affects only this entry.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAppsetting(Map<String, Object> rootMap) {
        // Stack used only within this call, with maximum depth two.
        Stack<Object> elementStack = new Stack<>();
        // The caller-supplied map goes to the bottom so that later pops always return to it.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "appsetting");
        }
        // After this pop the top is rootMap again, ready to receive the "properties" key.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================host_url */
            ((Map<String, Object>) elementStack.peek()).put("host_url", "https://mypage.platform.example/v0.1/");
            /* ==============================================cs_mypage_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_mypage_service_name", "mypage");
            /* ==============================================cs_uploadlog_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_uploadlog_service_name", "maflogcollection");
            /* ==============================================maflogcollection_url */
            ((Map<String, Object>) elementStack.peek()).put("maflogcollection_url", "https://log-collector.platform.example/v0.1");
            /* ==============================================env */
            ((Map<String, Object>) elementStack.peek()).put("env", "");
        }
        // Hands back the same map object createList passed in, now complete.
        return rootMap;
    }

    /**
     * Fills list entry 5 with four properties: a service name for the app list, the app-list URL,
     * and the mypage and interaction URLs shared in value with entry 3. The properties map is
     * sized 4 for its four puts.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAppbox(Map<String, Object> rootMap) {
        // Each fill method owns its stack, so a fault thrown midway in one method leaves no state
        // for the next.
        Stack<Object> elementStack = new Stack<>();
        // rootMap is the base frame of the stack.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "appbox");
        }
        // Discards the component frame. rootMap remains, and the component map stays linked under
        // "component".
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================applist_cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("applist_cs_service_name", "applist");
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
            /* ==============================================applist_url */
            ((Map<String, Object>) elementStack.peek()).put("applist_url", "https://applist.platform.example/v0.1");
            /* ==============================================interaction_url */
            ((Map<String, Object>) elementStack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
        }
        // The returned object is the argument itself, so the list slot at index 5 refers to this
        // map.
        return rootMap;
    }

    /**
     * Fills list entry 6 with 28 host strings for learning services. Many keys here also appear in
     * entry 14, often with different values. For example, eassessment_host and evideo_host point
     * to other hosts there, while eforcelearn2_host, erecommend_host and eappkey_host match. Entry
     * 19 copies this entry's eassessment_host, not entry 14's, so check both places before
     * changing a value.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearning(Map<String, Object> rootMap) {
        // A new stack is created for this call, so the maps built below are not shared with any
        // other entry.
        Stack<Object> elementStack = new Stack<>();
        // The root map given by createList is the first and lowest frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.hy");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning");
        }
        // Returns to the root frame; skipping it would place the 28 properties under the component
        // map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(28)));
            /* ==============================================eassessment_host */
            ((Map<String, Object>) elementStack.peek()).put("eassessment_host", "https://auxo-exam-center-gateway.edu.web.platform.example");
            /* ==============================================ecoupon_host */
            ((Map<String, Object>) elementStack.peek()).put("ecoupon_host", "https://coin-certificate-gateway.edu.web.platform.example");
            /* ==============================================evideo_91open */
            ((Map<String, Object>) elementStack.peek()).put("evideo_91open", "https://cloud.e.portal.example");
            /* ==============================================eappkey_host */
            ((Map<String, Object>) elementStack.peek()).put("eappkey_host", "https://elearning-gateway.platform.example");
            /* ==============================================elearning2_log */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_log", "https://elearning-log.edu.web.platform.example");
            /* ==============================================eqa_host_mystudy */
            ((Map<String, Object>) elementStack.peek()).put("eqa_host_mystudy", "https://auxo-my-study-gateway.edu.web.platform.example");
            /* ==============================================eforcelearn2_host */
            ((Map<String, Object>) elementStack.peek()).put("eforcelearn2_host", "https://auxo-forcestudy2-gateway.edu.web.platform.example");
            /* ==============================================community_gateway */
            ((Map<String, Object>) elementStack.peek()).put("community_gateway", "https://learning-community-gateway.platform.example");
            /* ==============================================evideo_host */
            ((Map<String, Object>) elementStack.peek()).put("evideo_host", "https://auxo-gateway.edu.web.platform.example");
            /* ==============================================train2_host */
            ((Map<String, Object>) elementStack.peek()).put("train2_host", "https://elearning-train-gateway.edu.web.platform.example");
            /* ==============================================ecourse_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_host", "https://auxo-gateway.edu.web.platform.example");
            /* ==============================================elearning2_gateway */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_gateway", "https://elearning-gateway.edu.web.platform.example");
            /* ==============================================eqa_host */
            ((Map<String, Object>) elementStack.peek()).put("eqa_host", "https://auxo-qa-gateway.edu.web.platform.example");
            /* ==============================================eevaluation_host */
            ((Map<String, Object>) elementStack.peek()).put("eevaluation_host", "https://auxo-appraise-gateway.edu.web.platform.example");
            /* ==============================================echannel_host */
            ((Map<String, Object>) elementStack.peek()).put("echannel_host", "https://api.p.portal.example");
            /* ==============================================erecommend_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_gateway_host", "https://auxo-recommend-gateway.platform.example");
            /* ==============================================etag_host */
            ((Map<String, Object>) elementStack.peek()).put("etag_host", "https://elearning-tag-gateway.edu.web.platform.example");
            /* ==============================================eopencourses_host */
            ((Map<String, Object>) elementStack.peek()).put("eopencourses_host", "https://auxo-open-course-gateway.edu.web.platform.example");
            /* ==============================================eexam_host_log */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host_log", "https://elearning-gateway.edu.web.platform.example");
            /* ==============================================einteract_host */
            ((Map<String, Object>) elementStack.peek()).put("einteract_host", "https://auxo-share-gateway.edu.web.platform.example");
            /* ==============================================eexam_host */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host", "https://auxo-exam-service.edu.web.platform.example");
            /* ==============================================erecommend_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_host", "https://auxo-recommand-gateway.platform.example");
            /* ==============================================eexam_host_resource */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host_resource", "https://resource-gateway.dev.example");
            /* ==============================================emylearn_host */
            ((Map<String, Object>) elementStack.peek()).put("emylearn_host", "https://auxo-my-study-gateway.edu.web.platform.example");
            /* ==============================================eforcelearn_host */
            ((Map<String, Object>) elementStack.peek()).put("eforcelearn_host", "https://auxo-forcestudy-gateway.edu.web.platform.example");
            /* ==============================================elearning2_net */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_net", "https://api.e.portal.example");
            /* ==============================================elearning2_base */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_base", "https://cloud.e.portal.example");
            /* ==============================================edocument_host */
            ((Map<String, Object>) elementStack.peek()).put("edocument_host", "https://auxo-gateway.edu.web.platform.example");
        }
        // Returns rootMap holding "component" then "properties", in insertion order.
        return rootMap;
    }

    /**
     * Fills list entry 7 with three properties: the history group-file host, the disk URL under
     * NETDISK_ENVKEY and its service name. History_Group_File_Host holds the same string as entry
     * 94's key of that name, entry 2's IM_GROUP_FILE_URL and entry 44's PROPERTY_BASE_URL.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillNetdisk(Map<String, Object> rootMap) {
        // A private stack for this invocation.
        Stack<Object> elementStack = new Stack<>();
        // Base frame: the map that will be returned.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "netdisk");
        }
        // Pop to the root frame before writing the properties block.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================History_Group_File_Host */
            ((Map<String, Object>) elementStack.peek()).put("History_Group_File_Host", "https://im-group-file.platform.example/v0.3");
            /* ==============================================NETDISK_ENVKEY */
            ((Map<String, Object>) elementStack.peek()).put("NETDISK_ENVKEY", "https://im-cloud-disk.platform.example/v2.0");
            /* ==============================================NETDISK_KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("NETDISK_KEY_CS_SERVER_NAME", "im_disk");
        }
        // Returns the argument map after both top-level keys are set.
        return rootMap;
    }

    /**
     * Fills list entry 8 with three properties: a service name under KEY_CS_SERVER_NAME, a URL
     * under COLLECTIONS_ENVKEY and an h5_host page URL. KEY_CS_SERVER_NAME is also used by entries
     * 9, 24 and 43 with other values. Each lives in its own properties map, so the names never
     * clash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCollection(Map<String, Object> rootMap) {
        // Local stack; maps pushed here are reachable afterwards only through rootMap.
        Stack<Object> elementStack = new Stack<>();
        // rootMap becomes the first frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "collection");
        }
        // The component map is finished once its two puts are done, so it is popped.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("KEY_CS_SERVER_NAME", "im_favorite");
            /* ==============================================COLLECTIONS_ENVKEY */
            ((Map<String, Object>) elementStack.peek()).put("COLLECTIONS_ENVKEY", "https://im-favorite.platform.example/v0.1");
            /* ==============================================h5_host */
            ((Map<String, Object>) elementStack.peek()).put("h5_host", "https://jetspeed.platform.example/portal/m/favorite");
        }
        // Returns the caller's map, now the value at list index 8.
        return rootMap;
    }

    /**
     * Fills list entry 9 with three properties, where KEY_CS_SERVER_NAME and
     * KEY_SENSITIVE_SCOPE_CODE hold the same string. They are separate entries, so changing one
     * leaves the other as it is.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCloudalbum(Map<String, Object> rootMap) {
        // Stack scoped to this call.
        Stack<Object> elementStack = new Stack<>();
        // Pushes the root so peek() returns it for the first put.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cloudalbum");
        }
        // Back to rootMap; the next push hangs "properties" beside "component".
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("KEY_CS_SERVER_NAME", "im_album");
            /* ==============================================KEY_SENSITIVE_SCOPE_CODE */
            ((Map<String, Object>) elementStack.peek()).put("KEY_SENSITIVE_SCOPE_CODE", "im_album");
            /* ==============================================CLOUDALBUM_ENVKEY */
            ((Map<String, Object>) elementStack.peek()).put("CLOUDALBUM_ENVKEY", "https://im-album.platform.example/v0.1");
        }
        // Returns rootMap; the properties frame still on the stack is discarded with it.
        return rootMap;
    }

    /**
     * Fills list entry 10 with eleven properties: host URLs, a page URL whose query string and
     * fragment are kept whole in one string, and envInt held as the text "8", not as an int. A
     * reader that needs a number must parse it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillPblcomponent(Map<String, Object> rootMap) {
        // Each call gets an empty stack.
        Stack<Object> elementStack = new Stack<>();
        // The root frame receives "component" and "properties".
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.pbl");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "pblcomponent");
        }
        // Without this pop, all eleven properties would land inside the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(11)));
            /* ==============================================h5Host */
            ((Map<String, Object>) elementStack.peek()).put("h5Host", "https://pbl-h5-page.platform.example");
            /* ==============================================dailyHost */
            ((Map<String, Object>) elementStack.peek()).put("dailyHost", "https://sign-daily-completion.platform.example");
            /* ==============================================signOutHost */
            ((Map<String, Object>) elementStack.peek()).put("signOutHost", "https://sign-out.platform.example");
            /* ==============================================taskHost */
            ((Map<String, Object>) elementStack.peek()).put("taskHost", "https://pbl4task.platform.example");
            /* ==============================================guardHost */
            ((Map<String, Object>) elementStack.peek()).put("guardHost", "https://pbl4guard.platform.example");
            /* ==============================================pblHost */
            ((Map<String, Object>) elementStack.peek()).put("pblHost", "https://pbl4personal.platform.example");
            /* ==============================================userHost */
            ((Map<String, Object>) elementStack.peek()).put("userHost", "https://pbl4user.platform.example");
            /* ==============================================envInt */
            ((Map<String, Object>) elementStack.peek()).put("envInt", "8");
            /* ==============================================signHost */
            ((Map<String, Object>) elementStack.peek()).put("signHost", "https://im-sign.platform.example");
            /* ==============================================dailyPage */
            ((Map<String, Object>) elementStack.peek()).put("dailyPage", "https://sign-daily-completion.platform.example/?_maf_menu_ids=none#/daily");
            /* ==============================================levelHost */
            ((Map<String, Object>) elementStack.peek()).put("levelHost", "https://level4culture.platform.example");
        }
        // Returns the argument, filled in place.
        return rootMap;
    }

    /**
     * Fills list entry 11 with three properties. send_flower_im_agent is a 15-digit string; read
     * as a number it exceeds the int range (about 2.1 billion), so a consumer that parses it needs
     * a long. backpack_url equals the value used by entries 12, 13 and 33, and entry 65's
     * pack_url.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillFlower(Map<String, Object> rootMap) {
        // Stack local to this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame first.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "flower");
        }
        // Restores rootMap as the target for the properties push.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================send_flower_im_agent */
            ((Map<String, Object>) elementStack.peek()).put("send_flower_im_agent", "281474976720166");
            /* ==============================================backpack_url */
            ((Map<String, Object>) elementStack.peek()).put("backpack_url", "https://pack2.platform.example/v0.3");
            /* ==============================================cs_flower_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_flower_service_name", "pack");
        }
        // createList stores this map at index 11.
        return rootMap;
    }

    /**
     * Fills list entry 12 with four properties: a trade URL, a lottery URL, the shared backpack
     * URL and a service name. trade_url carries the same string as entry 33's trade_url.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillLottery(Map<String, Object> rootMap) {
        // New stack per call.
        Stack<Object> elementStack = new Stack<>();
        // Push the caller's map as the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "lottery");
        }
        // Pop to the root before adding properties.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================trade_url */
            ((Map<String, Object>) elementStack.peek()).put("trade_url", "https://trading.portal.example");
            /* ==============================================lottery_url */
            ((Map<String, Object>) elementStack.peek()).put("lottery_url", "https://lottery.platform.example/v0.2");
            /* ==============================================backpack_url */
            ((Map<String, Object>) elementStack.peek()).put("backpack_url", "https://pack2.platform.example/v0.3");
            /* ==============================================lottery_cs_servicename */
            ((Map<String, Object>) elementStack.peek()).put("lottery_cs_servicename", "lottery");
        }
        // Returns the caller's map with its two keys.
        return rootMap;
    }

    /**
     * Fills list entry 13 with two properties: a service name and the backpack URL shared with
     * entries 11, 12 and 33. The service name equals entry 11's cs_flower_service_name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillBackpack(Map<String, Object> rootMap) {
        // A stack confined to this invocation.
        Stack<Object> elementStack = new Stack<>();
        // The root map goes to the bottom of the stack.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "backpack");
        }
        // Frees the component frame so the next put targets the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================cs_backpack_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_backpack_service_name", "pack");
            /* ==============================================backpack_url */
            ((Map<String, Object>) elementStack.peek()).put("backpack_url", "https://pack2.platform.example/v0.3");
        }
        // Returns the same map passed in.
        return rootMap;
    }

    /**
     * Fills list entry 14 with the largest properties map in this class, sized 68, holding
     * learning, exam and course host strings. Several keys also appear in entries 6, 18, 19, 29
     * and 56, sometimes with different values. For example, examplayer_markApiHost ends with a
     * slash here but not in entry 29. ecourse_play_error holds a full path, not just a host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningConfigs(Map<String, Object> rootMap) {
        // Stack scoped to this call; depth stays at most two even for this large entry.
        Stack<Object> elementStack = new Stack<>();
        // The root frame supplied by createList.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-configs");
        }
        // Pops the component map. The 68 puts that follow must reach a map linked from rootMap,
        // not from "component".
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(68)));
            /* ==============================================examplayer_abilityApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_abilityApiHost", "https://ability-exam-api.platform.example/");
            /* ==============================================ecoupon_host */
            ((Map<String, Object>) elementStack.peek()).put("ecoupon_host", "https://coin-certificate-gateway.edu.web.platform.example");
            /* ==============================================business_course_exam_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_exam_host", "https://auxo-exam-service.platform.example");
            /* ==============================================eappkey_host */
            ((Map<String, Object>) elementStack.peek()).put("eappkey_host", "https://elearning-gateway.platform.example");
            /* ==============================================elearning2_log */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_log", "https://elearning-log.platform.example");
            /* ==============================================examplayer_markApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_markApiHost", "https://elearning-mark-api.platform.example/");
            /* ==============================================examplayer_onlineExamHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_onlineExamHost", "https://elearning-onlineexam-api.platform.example");
            /* ==============================================examplayer_answerApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_answerApiHost", "https://elearning-answer-api.platform.example/");
            /* ==============================================eqa_web_host */
            ((Map<String, Object>) elementStack.peek()).put("eqa_web_host", "https://assist.platform.example");
            /* ==============================================examplayer_elearningGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_elearningGatewayHost", "https://elearning-gateway.platform.example");
            /* ==============================================eqa_host */
            ((Map<String, Object>) elementStack.peek()).put("eqa_host", "https://assist-gw.platform.example");
            /* ==============================================exercise_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("exercise_gateway_host", "https://elearning-course-exercise-gateway.platform.example");
            /* ==============================================business_course_attendence_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_attendence_gateway_host", "https://e-attendence-gateway.platform.example");
            /* ==============================================elearning_service_host */
            ((Map<String, Object>) elementStack.peek()).put("elearning_service_host", "https://elearning-service.platform.example");
            /* ==============================================erecommend_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_gateway_host", "https://auxo-recommend-gateway.platform.example");
            /* ==============================================WrongBookApiHost */
            ((Map<String, Object>) elementStack.peek()).put("WrongBookApiHost", "https://wrong-question-gateway.platform.example");
            /* ==============================================ecourse_ndvideo-key */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_ndvideo-key", "https://video-key.platform.example");
            /* ==============================================ecourse_note_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_note_host", "https://elearning-note-api.platform.example");
            /* ==============================================e_rn_tag_host */
            ((Map<String, Object>) elementStack.peek()).put("e_rn_tag_host", "https://auxo-tag.platform.example");
            /* ==============================================business_course_progress_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_progress_host", "https://elearning-learning-progress-api.platform.example");
            /* ==============================================einteract_host */
            ((Map<String, Object>) elementStack.peek()).put("einteract_host", "https://assist-gw.platform.example");
            /* ==============================================eexam_host */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host", "https://auxo-exam-service.platform.example");
            /* ==============================================examplayer_wqGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_wqGatewayHost", "https://wrong-question-gateway.platform.example");
            /* ==============================================business_course_exam_new_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_exam_new_host", "https://elearning-exam-api.platform.example/");
            /* ==============================================exercise_api_host */
            ((Map<String, Object>) elementStack.peek()).put("exercise_api_host", "https://elearning-course-exercise-api.platform.example");
            /* ==============================================emylearn_host */
            ((Map<String, Object>) elementStack.peek()).put("emylearn_host", "https://auxo-my-study-gateway.platform.example");
            /* ==============================================assist_host */
            ((Map<String, Object>) elementStack.peek()).put("assist_host", "https://assist-gw.platform.example");
            /* ==============================================eforcelearn_host */
            ((Map<String, Object>) elementStack.peek()).put("eforcelearn_host", "https://auxo-forcestudy-gateway.edu.web.platform.example");
            /* ==============================================elearning2_base */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_base", "https://e-cloud.portal.example");
            /* ==============================================examplayer_perodicExamApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_perodicExamApiHost", "https://elearning-periodicexam-api.platform.example/");
            /* ==============================================examplayer_abilityGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_abilityGatewayHost", "https://ability-exam-gateway.platform.example/");
            /* ==============================================eassessment_host */
            ((Map<String, Object>) elementStack.peek()).put("eassessment_host", "https://auxo-exam-center-gateway.platform.example");
            /* ==============================================userdata_host */
            ((Map<String, Object>) elementStack.peek()).put("userdata_host", "https://auxo-userdata-service.platform.example");
            /* ==============================================ecourse_play_error */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_play_error", "https://elearning-log.platform.example/v1/log/play/error");
            /* ==============================================evideo_91open */
            ((Map<String, Object>) elementStack.peek()).put("evideo_91open", "https://e-cloud.portal.example");
            /* ==============================================eqa_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("eqa_gateway_host", "https://assist-gw.platform.example");
            /* ==============================================examplayer_exerciseCourseApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_exerciseCourseApiHost", "https://elearning-course-exercise-api.platform.example");
            /* ==============================================elearning_tenant_api */
            ((Map<String, Object>) elementStack.peek()).put("elearning_tenant_api", "https://elearning-tenant-api.platform.example");
            /* ==============================================eopencourses_2gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("eopencourses_2gateway_host", "https://opencourse2-gateway.platform.example");
            /* ==============================================examplayer_pkApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_pkApiHost", "https://elearning-pk-api.platform.example/");
            /* ==============================================eqa_host_mystudy */
            ((Map<String, Object>) elementStack.peek()).put("eqa_host_mystudy", "https://auxo-my-study-gateway.platform.example");
            /* ==============================================business_course_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_gateway_host", "https://business-course-gateway.platform.example");
            /* ==============================================eforcelearn2_host */
            ((Map<String, Object>) elementStack.peek()).put("eforcelearn2_host", "https://auxo-forcestudy2-gateway.edu.web.platform.example");
            /* ==============================================examplayer_pkHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_pkHost", "https://elearning-pk-gateway.platform.example/");
            /* ==============================================evideo_host */
            ((Map<String, Object>) elementStack.peek()).put("evideo_host", "https://auxo-gateway.platform.example");
            /* ==============================================train2_host */
            ((Map<String, Object>) elementStack.peek()).put("train2_host", "https://elearning-train-gateway.platform.example");
            /* ==============================================ecourse_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_host", "https://auxo-gateway.platform.example");
            /* ==============================================elearning2_gateway */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_gateway", "https://elearning-gateway.platform.example");
            /* ==============================================eenroll_voucher_h5_host */
            ((Map<String, Object>) elementStack.peek()).put("eenroll_voucher_h5_host", "https://elearning-enroll-gateway.platform.example");
            /* ==============================================eevaluation_host */
            ((Map<String, Object>) elementStack.peek()).put("eevaluation_host", "https://assist-gw.platform.example");
            /* ==============================================eqa_mystudy_host */
            ((Map<String, Object>) elementStack.peek()).put("eqa_mystudy_host", "https://auxo-my-study-gateway.platform.example");
            /* ==============================================etag_host */
            ((Map<String, Object>) elementStack.peek()).put("etag_host", "https://elearning-tag-gateway.platform.example");
            /* ==============================================business_course_service_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_service_host", "https://business-course-service.platform.example");
            /* ==============================================eopencourses_host */
            ((Map<String, Object>) elementStack.peek()).put("eopencourses_host", "https://auxo-open-course-gateway.platform.example");
            /* ==============================================examplayer_wqApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_wqApiHost", "https://wrong-question-api.platform.example");
            /* ==============================================admin_host */
            ((Map<String, Object>) elementStack.peek()).put("admin_host", "https://admin-new.platform.example");
            /* ==============================================examplayer_onlineExamGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_onlineExamGatewayHost", "https://elearning-onlineexam-gateway.platform.example");
            /* ==============================================eexam_host_log */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host_log", "https://elearning-gateway.platform.example");
            /* ==============================================examplayer_answerGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_answerGatewayHost", "https://elearning-answer-gateway.platform.example");
            /* ==============================================examplayer_resourceGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_resourceGatewayHost", "https://resource-gateway.platform.example");
            /* ==============================================erecommend_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_host", "https://auxo-recommand-gateway.platform.example");
            /* ==============================================eexam_host_resource */
            ((Map<String, Object>) elementStack.peek()).put("eexam_host_resource", "https://resource-gateway.platform.example");
            /* ==============================================elearning2_net */
            ((Map<String, Object>) elementStack.peek()).put("elearning2_net", "https://api.e.portal.example");
            /* ==============================================examplayer_examHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_examHost", "https://elearning-exam-api.platform.example/");
            /* ==============================================erec_course_host */
            ((Map<String, Object>) elementStack.peek()).put("erec_course_host", "https://auxo-recommend.platform.example");
            /* ==============================================examplayer_perodicExamGateawayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_perodicExamGateawayHost", "https://elearning-periodicexam-gateway.platform.example");
            /* ==============================================train2_api_host */
            ((Map<String, Object>) elementStack.peek()).put("train2_api_host", "https://elearning-train-api.platform.example");
            /* ==============================================edocument_host */
            ((Map<String, Object>) elementStack.peek()).put("edocument_host", "https://auxo-gateway.platform.example");
        }
        // Returns rootMap. The large properties map is reachable only through its "properties"
        // key.
        return rootMap;
    }

    /**
     * Fills list entry 15 with nine URL properties. The host value keeps its fragment as part of
     * one string, and uc_url equals entry 52's org_host. cs_url here has no trailing slash, while
     * entry 86's cs_url has one, so the two strings are not equal.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillH5Notice(Map<String, Object> rootMap) {
        // A new stack for each call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame pushed first.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "h5-notice");
        }
        // Returns to the root frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(9)));
            /* ==============================================cs_url */
            ((Map<String, Object>) elementStack.peek()).put("cs_url", "https://cs.portal.example/v0.1");
            /* ==============================================vorg_url */
            ((Map<String, Object>) elementStack.peek()).put("vorg_url", "https://ucvorg.portal.example/v0.1");
            /* ==============================================inst_url */
            ((Map<String, Object>) elementStack.peek()).put("inst_url", "https://organization-proxy.platform.example/v0.3");
            /* ==============================================notice_url */
            ((Map<String, Object>) elementStack.peek()).put("notice_url", "https://notice.platform.example/v0.2");
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1");
            /* ==============================================share_url */
            ((Map<String, Object>) elementStack.peek()).put("share_url", "https://elearning-notice-gateway.platform.example");
            /* ==============================================host */
            ((Map<String, Object>) elementStack.peek()).put("host", "https://notice2.platform.example/#!/");
            /* ==============================================uc_url */
            ((Map<String, Object>) elementStack.peek()).put("uc_url", "https://uc-gateway.portal.example/v1.1");
            /* ==============================================cps_url */
            ((Map<String, Object>) elementStack.peek()).put("cps_url", "https://cps.portal.example/v0.1");
        }
        // The filled root map is returned to createList for index 15.
        return rootMap;
    }

    /**
     * Fills list entry 16 with a single property, js_interface_sample_host. The properties map is
     * sized 1 for its one put.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillJssdk(Map<String, Object> rootMap) {
        // Private stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Bottom frame is the caller's map.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.appfactory");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "jssdk");
        }
        // Pops the component frame before the properties block.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================js_interface_sample_host */
            ((Map<String, Object>) elementStack.peek()).put("js_interface_sample_host", "https://js-interface-sample.beta.portal.example/");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 17 with two QR-code URLs. QRCODE_SCAN_BASE ends with a slash and
     * QRCODE_BASE_URL does not, so a consumer appending paths gets different joins.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillQrCode(Map<String, Object> rootMap) {
        // Stack local to the method.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "qr-code");
        }
        // The root becomes the write target again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================QRCODE_BASE_URL */
            ((Map<String, Object>) elementStack.peek()).put("QRCODE_BASE_URL", "https://im-qrcode-redirect.platform.example/v1.0");
            /* ==============================================QRCODE_SCAN_BASE */
            ((Map<String, Object>) elementStack.peek()).put("QRCODE_SCAN_BASE", "https://im-h5-pages.platform.example/qrcode/");
        }
        // Returns rootMap for index 17.
        return rootMap;
    }

    /**
     * Fills list entry 18 with two properties, train2_host and train2_api_host, whose values match
     * entry 14's keys of the same names. Entry 6's train2_host holds a different host, and entry
     * 60's ele_barrier_train_gateway equals the train2_host here.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillTrain(Map<String, Object> rootMap) {
        // New stack per invocation.
        Stack<Object> elementStack = new Stack<>();
        // Base frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.elearning");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "train");
        }
        // Pop back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================train2_host */
            ((Map<String, Object>) elementStack.peek()).put("train2_host", "https://elearning-train-gateway.platform.example");
            /* ==============================================train2_api_host */
            ((Map<String, Object>) elementStack.peek()).put("train2_api_host", "https://elearning-train-api.platform.example");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 19 with one property, eassessment_host, equal to entry 6's value rather
     * than entry 14's. Changing entry 6 does not carry over here, because each put stores its own
     * string reference.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillExamCenter(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.elearning");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "exam-center");
        }
        // The root frame is on top again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================eassessment_host */
            ((Map<String, Object>) elementStack.peek()).put("eassessment_host", "https://auxo-exam-center-gateway.edu.web.platform.example");
        }
        // Returns rootMap for index 19.
        return rootMap;
    }

    /**
     * Fills list entry 20 with three properties: a statistics host, an enroll gateway and an
     * enroll API. eenroll_gateway holds the same string as entry 14's eenroll_voucher_h5_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearnEnroll(Map<String, Object> rootMap) {
        // Stack exists only during this call.
        Stack<Object> elementStack = new Stack<>();
        // Caller's map at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearn-enroll");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================eenroll_statistic */
            ((Map<String, Object>) elementStack.peek()).put("eenroll_statistic", "https://data-statistics-new.platform.example");
            /* ==============================================eenroll_gateway */
            ((Map<String, Object>) elementStack.peek()).put("eenroll_gateway", "https://elearning-enroll-gateway.platform.example");
            /* ==============================================eenroll_api */
            ((Map<String, Object>) elementStack.peek()).put("eenroll_api", "https://elearning-enroll-api.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 21 with ten course-related properties. ecourse_static_cdn and
     * ecourse_share_doc_icon_host carry full paths, the latter down to a file name, not bare
     * hosts. ecourse_note_host and ecourse_host match entry 14's values for those keys.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningCourse(Map<String, Object> rootMap) {
        // New stack per call.
        Stack<Object> elementStack = new Stack<>();
        // Root map pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-course");
        }
        // Return to the root before writing properties.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(10)));
            /* ==============================================ecourse_resource_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_resource_gateway_host", "https://resource-gateway.platform.example");
            /* ==============================================ecourse_static_cdn */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_static_cdn", "https://gcdncs.portal.example/v0.1/static/prod_content_course_s_g");
            /* ==============================================ecourse_web_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_web_host", "https://webfront-course.platform.example");
            /* ==============================================ecourse_note_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_note_host", "https://elearning-note-api.platform.example");
            /* ==============================================ecourse_share_doc_icon_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_share_doc_icon_host", "http://gcdncs.portal.example/v0.1/static/edu_exam/e_course_icon_share_doc.png");
            /* ==============================================ecourse_web_exam_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_web_exam_host", "https://elearning-onlineexam-gateway.platform.example");
            /* ==============================================ecourse_biz_data_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_biz_data_host", "https://auxo-course.platform.example");
            /* ==============================================ecourse_calendar_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_calendar_host", "https://schedule-web.platform.example");
            /* ==============================================ecourse_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_host", "https://auxo-gateway.platform.example");
            /* ==============================================ecourse_timer_host */
            ((Map<String, Object>) elementStack.peek()).put("ecourse_timer_host", "https://timermgr.k8s.portal.example");
        }
        // Returns rootMap at index 21 of the list.
        return rootMap;
    }

    /**
     * Fills list entry 22 with four study-related hosts. emylearn_host equals entry 14's value,
     * and emylearn_live_gateway_host holds the same string as entry 14's elearning2_gateway.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleMyStudy(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-my-study");
        }
        // Top reverts to rootMap.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================task_host */
            ((Map<String, Object>) elementStack.peek()).put("task_host", "https://elearning-task-api.platform.example/");
            /* ==============================================emylearn_host */
            ((Map<String, Object>) elementStack.peek()).put("emylearn_host", "https://auxo-my-study-gateway.platform.example");
            /* ==============================================emylearnservice_host */
            ((Map<String, Object>) elementStack.peek()).put("emylearnservice_host", "https://auxo-my-study-service.platform.example");
            /* ==============================================emylearn_live_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("emylearn_live_gateway_host", "https://elearning-gateway.platform.example");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 23 with four properties. eforcelearn2_host repeats the value that entries 6
     * and 14 use, and elemytask_host is entry 22's task_host without the trailing slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleCompulsoryLearningBusiness(Map<String, Object> rootMap) {
        // Stack private to this call.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-compulsory-learning-business");
        }
        // Pop the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================eforcelearn2_host */
            ((Map<String, Object>) elementStack.peek()).put("eforcelearn2_host", "https://auxo-forcestudy2-gateway.edu.web.platform.example");
            /* ==============================================eoms_host */
            ((Map<String, Object>) elementStack.peek()).put("eoms_host", "https://eoms-api.platform.example");
            /* ==============================================h5_host */
            ((Map<String, Object>) elementStack.peek()).put("h5_host", "https://study-task-webapp.platform.example");
            /* ==============================================elemytask_host */
            ((Map<String, Object>) elementStack.peek()).put("elemytask_host", "https://elearning-task-api.platform.example");
        }
        // Returns the same map object.
        return rootMap;
    }

    /**
     * Fills list entry 24 with two properties, EMOTIONMALL_ENVKEY and KEY_CS_SERVER_NAME. Entry 43
     * writes the identical two pairs into its own map, so the two entries must be changed
     * separately to stay equal.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEmotionmall(Map<String, Object> rootMap) {
        // New stack each call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "emotionmall");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================EMOTIONMALL_ENVKEY */
            ((Map<String, Object>) elementStack.peek()).put("EMOTIONMALL_ENVKEY", "https://imemotion.portal.example/v0.3");
            /* ==============================================KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("KEY_CS_SERVER_NAME", "im_emotion");
        }
        // Returns rootMap at index 24.
        return rootMap;
    }

    /**
     * Fills list entry 25 with one property, PORTAL_URL, holding a versioned URL string.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAggregationSearchComponent(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "aggregationsearchcomponent");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================PORTAL_URL */
            ((Map<String, Object>) elementStack.peek()).put("PORTAL_URL", "https://search-config.platform.example/v1.0");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 26 with five video properties. resouceKey_host and resouceKey carry the
     * same string, and evideo_91open, evideo_host and evideo_log equal entry 14's evideo_91open,
     * evideo_host and elearning2_log.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillVideo(Map<String, Object> rootMap) {
        // Stack used only here.
        Stack<Object> elementStack = new Stack<>();
        // Root frame first.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.hy.android.video");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "video");
        }
        // Pops the component frame so properties attach to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================evideo_91open */
            ((Map<String, Object>) elementStack.peek()).put("evideo_91open", "https://e-cloud.portal.example");
            /* ==============================================evideo_host */
            ((Map<String, Object>) elementStack.peek()).put("evideo_host", "https://auxo-gateway.platform.example");
            /* ==============================================resouceKey_host */
            ((Map<String, Object>) elementStack.peek()).put("resouceKey_host", "https://video-key.platform.example");
            /* ==============================================evideo_log */
            ((Map<String, Object>) elementStack.peek()).put("evideo_log", "https://elearning-log.platform.example");
            /* ==============================================resouceKey */
            ((Map<String, Object>) elementStack.peek()).put("resouceKey", "https://video-key.platform.example");
        }
        // Returns the filled root map.
        return rootMap;
    }

    /**
     * Fills list entry 27 with four content-service properties. ContentImageHost is one
     * comma-separated string of four host names, and splitting it is left to whoever reads it.
     * ContentBaseUrl and ContentGlobalUrl hold the same string, and ContentBaseUrl and
     * ContentDownBaseUrl equal entry 0's keys of those names.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCscom(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Caller's map is the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.library");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cscom");
        }
        // Top is rootMap again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================ContentBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("ContentBaseUrl", "https://cs.portal.example/v0.1/");
            /* ==============================================ContentImageHost */
            ((Map<String, Object>) elementStack.peek()).put("ContentImageHost", "cs.portal.example,cl-cs.portal.example,fz-cs.portal.example,cdncs.portal.example");
            /* ==============================================ContentDownBaseUrl */
            ((Map<String, Object>) elementStack.peek()).put("ContentDownBaseUrl", "https://cdncs.portal.example/v0.1/");
            /* ==============================================ContentGlobalUrl */
            ((Map<String, Object>) elementStack.peek()).put("ContentGlobalUrl", "https://cs.portal.example/v0.1/");
        }
        // Returns rootMap for index 27.
        return rootMap;
    }

    /**
     * Fills list entry 28 with twelve channel-related properties. limit_host holds the same string
     * as entries 77 and 98, and erecommend_host equals entry 14's erecommend_gateway_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleChannel(Map<String, Object> rootMap) {
        // Stack local to the call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-channel");
        }
        // Pop to the root so the twelve properties get their own map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(12)));
            /* ==============================================echannel_new_host */
            ((Map<String, Object>) elementStack.peek()).put("echannel_new_host", "https://elearning-channel-gateway.platform.example");
            /* ==============================================resmall_host */
            ((Map<String, Object>) elementStack.peek()).put("resmall_host", "https://elearning-market-gateway.platform.example");
            /* ==============================================econtent_host */
            ((Map<String, Object>) elementStack.peek()).put("econtent_host", "https://elearning-library-gateway.platform.example");
            /* ==============================================x_proxy_host */
            ((Map<String, Object>) elementStack.peek()).put("x_proxy_host", "");
            /* ==============================================limit_host */
            ((Map<String, Object>) elementStack.peek()).put("limit_host", "https://sg-service-access-limit.platform.example");
            /* ==============================================area_cs_service_host */
            ((Map<String, Object>) elementStack.peek()).put("area_cs_service_host", "");
            /* ==============================================cdn_echannel_new_host */
            ((Map<String, Object>) elementStack.peek()).put("cdn_echannel_new_host", "https://cdncs.portal.example/v0.1/static");
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "pro_content_staticize");
            /* ==============================================x_area_edu_h5_host */
            ((Map<String, Object>) elementStack.peek()).put("x_area_edu_h5_host", "");
            /* ==============================================preview_host */
            ((Map<String, Object>) elementStack.peek()).put("preview_host", "https://preview-gateway.platform.example");
            /* ==============================================area_cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("area_cs_service_name", "");
            /* ==============================================erecommend_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_host", "https://auxo-recommend-gateway.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 29 with exam-player settings in a properties map sized 26. Most keys carry
     * the examplayer_ prefix used in entry 14, sometimes with different values;
     * examplayer_markApiHost, for example, has no trailing slash here. examplayer_CsCdnPath is a
     * relative path, not a host, meant to be joined with examplayer_CsCdnHost.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningExamPlayer(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-exam-player");
        }
        // The component frame is removed.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(26)));
            /* ==============================================examplayer_channelApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_channelApiHost", "https://auxo-channel-api.platform.example");
            /* ==============================================examplayer_localExamCsServiceName */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_localExamCsServiceName", "local_exam");
            /* ==============================================examplayer_offlineExamGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_offlineExamGatewayHost", "https://elearning-offline-exam-gateway.platform.example");
            /* ==============================================examplayer_localExamCsServiceId */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_localExamCsServiceId", "YOUR_LOCAL_EXAM_CS_SERVICE_ID");
            /* ==============================================examplayer_CsCdnHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_CsCdnHost", "https://cdncs.portal.example");
            /* ==============================================examplayer_onlineExamGatewayCdnHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_onlineExamGatewayCdnHost", "https://elearning-onlineexam-gateway.platform.example");
            /* ==============================================examplayer_CsCdnPath */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_CsCdnPath", "v0.1/static/pro_content_staticize");
            /* ==============================================examplayer_ExamApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_ExamApiHost", "https://elearning-exam-api.platform.example");
            /* ==============================================examplayer_pkApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_pkApiHost", "https://elearning-pk-api.platform.example/");
            /* ==============================================examplayer_certificateApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_certificateApiHost", "https://auxo-certificate-gateway.platform.example");
            /* ==============================================examplayer_markApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_markApiHost", "https://elearning-mark-api.platform.example");
            /* ==============================================examplayer_onlineExamHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_onlineExamHost", "https://elearning-onlineexam-api.platform.example");
            /* ==============================================examplayer_LocalExamApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_LocalExamApiHost", "https://local-exam.platform.example");
            /* ==============================================examplayer_answerApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_answerApiHost", "https://elearning-answer-api.platform.example");
            /* ==============================================examplayer_pkHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_pkHost", "https://elearning-pk-gateway.platform.example/");
            /* ==============================================examplayer_questionnaireGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_questionnaireGatewayHost", "https://questionnaire-gateway.platform.example/");
            /* ==============================================examplayer_onlineExamGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_onlineExamGatewayHost", "https://elearning-onlineexam-gateway.platform.example");
            /* ==============================================examplayer_answerGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_answerGatewayHost", "");
            /* ==============================================examplayer_CsHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_CsHost", "https://cs.portal.example");
            /* ==============================================examplayer_resourceGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_resourceGatewayHost", "https://resource-gateway.platform.example");
            /* ==============================================examplayer_questionnaireServiceHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_questionnaireServiceHost", "https://questionnaire-service.platform.example");
            /* ==============================================examplayer_businesscourseGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_businesscourseGatewayHost", "https://business-course-gateway.platform.example");
            /* ==============================================examplayer_perodicExamApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_perodicExamApiHost", "https://elearning-periodicexam-api.platform.example/");
            /* ==============================================examplayer_perodicExamGateawayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_perodicExamGateawayHost", "https://elearning-periodicexam-gateway.platform.example");
            /* ==============================================examplayer_offlineExamApiHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_offlineExamApiHost", "https://elearning-offline-exam-api.platform.example");
            /* ==============================================examplayer_attendenceGatewayHost */
            ((Map<String, Object>) elementStack.peek()).put("examplayer_attendenceGatewayHost", "https://e-attendence-gateway.platform.example");
        }
        // Returns the caller's map at index 29.
        return rootMap;
    }

    /**
     * Fills list entry 30 with three properties: a note gateway host, a note API host and a
     * sensitive-scope code. ele_note_api_host equals entry 14's ecourse_note_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleNote(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-note");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================ele_note_gate_way_host */
            ((Map<String, Object>) elementStack.peek()).put("ele_note_gate_way_host", "https://elearning-note-gateway.platform.example");
            /* ==============================================KEY_SENSITIVE_SCOPE_CODE */
            ((Map<String, Object>) elementStack.peek()).put("KEY_SENSITIVE_SCOPE_CODE", "ELEARNING-NOTE");
            /* ==============================================ele_note_api_host */
            ((Map<String, Object>) elementStack.peek()).put("ele_note_api_host", "https://elearning-note-api.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 31 with two host properties, baseHost and messageService.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillStartupAlertComponent(Map<String, Object> rootMap) {
        // Stack scoped to this call.
        Stack<Object> elementStack = new Stack<>();
        // Push the caller's map.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.pbl");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "startup-alert-component");
        }
        // Pop the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================baseHost */
            ((Map<String, Object>) elementStack.peek()).put("baseHost", "https://pbl4push.platform.example");
            /* ==============================================messageService */
            ((Map<String, Object>) elementStack.peek()).put("messageService", "https://message-service.platform.example");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 32 with four properties: a user-info URL, a page URL under my_page_url, a
     * service name and a model URL. my_page_url points to a different host string than the
     * mypage_url used by entries 3, 5 and 54.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillUserinfoViewSingleApp(Map<String, Object> rootMap) {
        // New stack per call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "userinfo-view-single-app");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================host */
            ((Map<String, Object>) elementStack.peek()).put("host", "https://userinfo.platform.example/v0.1");
            /* ==============================================my_page_url */
            ((Map<String, Object>) elementStack.peek()).put("my_page_url", "https://mypage.social.web.platform.example/v0.1");
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "userinfo");
            /* ==============================================model_host */
            ((Map<String, Object>) elementStack.peek()).put("model_host", "https://model.platform.example/v0.1");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 33 with eight shop-related URLs. backpack_url and trade_url equal entry
     * 12's values, cmtIrt_host_url holds the same string as interaction_url in entries 3 and 5,
     * and me_host_url equals their mypage_url.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillSocialshop(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "socialshop");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(8)));
            /* ==============================================after_sale_host_url */
            ((Map<String, Object>) elementStack.peek()).put("after_sale_host_url", "https://aftersale.platform.example/v0.1");
            /* ==============================================backpack_url */
            ((Map<String, Object>) elementStack.peek()).put("backpack_url", "https://pack2.platform.example/v0.3");
            /* ==============================================cmtIrt_host_url */
            ((Map<String, Object>) elementStack.peek()).put("cmtIrt_host_url", "https://interaction.platform.example/v0.1/");
            /* ==============================================logistics_url */
            ((Map<String, Object>) elementStack.peek()).put("logistics_url", "https://logistics.platform.example/v0.1");
            /* ==============================================me_host_url */
            ((Map<String, Object>) elementStack.peek()).put("me_host_url", "https://mypage.platform.example/v0.1/");
            /* ==============================================seckill_host_url */
            ((Map<String, Object>) elementStack.peek()).put("seckill_host_url", "https://seckill.platform.example/v0.1/");
            /* ==============================================socialshop_host_url */
            ((Map<String, Object>) elementStack.peek()).put("socialshop_host_url", "https://shop2.portal.example/v0.3");
            /* ==============================================trade_url */
            ((Map<String, Object>) elementStack.peek()).put("trade_url", "https://trading.portal.example");
        }
        // Returns rootMap at index 33.
        return rootMap;
    }

    /**
     * Fills list entry 34 with six wallet properties, including wallet_env held as the text "8".
     * wallet_protocol_host, wallet_cert and wallet_host equal the values in entries 35 and 81, and
     * the last two also match entry 106.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillWallet(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "wallet");
        }
        // Back to rootMap.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================wallet_protocol_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_protocol_host", "https://pbl-h5-page.platform.example/");
            /* ==============================================wallet_cert */
            ((Map<String, Object>) elementStack.peek()).put("wallet_cert", "https://zhifu-res.portal.example");
            /* ==============================================uc_host */
            ((Map<String, Object>) elementStack.peek()).put("uc_host", "https://aqapi.portal.example");
            /* ==============================================wallet_env */
            ((Map<String, Object>) elementStack.peek()).put("wallet_env", "8");
            /* ==============================================wallet_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_host", "https://zhifu.portal.example");
            /* ==============================================loveFund_host */
            ((Map<String, Object>) elementStack.peek()).put("loveFund_host", "https://accountancy.portal.example");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 35 with five payment properties. wallet_h5_channel_url keeps its ${...}
     * placeholders as literal text, since no substitution happens here. Entry 81 writes exactly
     * the same five pairs, and entry 105 repeats wallet_h5_channel_url.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillPayment(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "payment");
        }
        // Pop to the root frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================payment_env */
            ((Map<String, Object>) elementStack.peek()).put("payment_env", "8");
            /* ==============================================wallet_h5_channel_url */
            ((Map<String, Object>) elementStack.peek()).put("wallet_h5_channel_url", "https://wallet-h5.platform.example/?_maf_menu_ids=none&_maf_left_button=back&lang=${language}&source=${source}&orderId=${order_id}&mode=self&uckey=${uckey}&sdp-app-id=${sdp-app-id}&payment_channel=${channel}&theme=${theme}#/");
            /* ==============================================wallet_protocol_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_protocol_host", "https://pbl-h5-page.platform.example/");
            /* ==============================================wallet_cert */
            ((Map<String, Object>) elementStack.peek()).put("wallet_cert", "https://zhifu-res.portal.example");
            /* ==============================================wallet_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_host", "https://zhifu.portal.example");
        }
        // Returns rootMap for index 35.
        return rootMap;
    }

    /**
     * Fills list entry 36 with six properties. The CDN keys hold the same strings as their plain
     * counterparts: HOST_EQA_CDN_GATEWAY equals HOST_EQA_GATEWAY, and HOST_EQA_CDN_API equals
     * HOST_EQA_API. They are separate entries, so each must be edited on its own.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleQa(Map<String, Object> rootMap) {
        // Stack for this call only.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-qa");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================HOST_EQA_CDN_GATEWAY */
            ((Map<String, Object>) elementStack.peek()).put("HOST_EQA_CDN_GATEWAY", "https://elearning-qa-gateway.platform.example");
            /* ==============================================HOST_EQA_CDN_API */
            ((Map<String, Object>) elementStack.peek()).put("HOST_EQA_CDN_API", "https://elearning-qa-api.platform.example");
            /* ==============================================HOST_EQA_GATEWAY */
            ((Map<String, Object>) elementStack.peek()).put("HOST_EQA_GATEWAY", "https://elearning-qa-gateway.platform.example");
            /* ==============================================KEY_SENSITIVE_SCOPE_CODE */
            ((Map<String, Object>) elementStack.peek()).put("KEY_SENSITIVE_SCOPE_CODE", "ASSIST_QA");
            /* ==============================================HOST_EQA_API */
            ((Map<String, Object>) elementStack.peek()).put("HOST_EQA_API", "https://elearning-qa-api.platform.example");
            /* ==============================================CS_SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("CS_SERVICE_NAME", "");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 37 with 14 live-video properties. VIDEO_CHARGE_SER_URL,
     * VIDEO_REPLAY_SER_URL and VIDEO_LIVE_SER_URL share one string. Six of these pairs are
     * repeated unchanged by entry 69, and the CS_SERVICE_NAME value equals entry 2's
     * CS_SERVER_NAME.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillVideolive(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "videolive");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(14)));
            /* ==============================================VIDEO_LIVE_CORE_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_LIVE_CORE_URL", "https://im-broadcast-core.platform.example/v2");
            /* ==============================================VIDEO_CHARGE_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_CHARGE_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================VIDEO_SHOP_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_SHOP_SER_URL", "https://shop2.platform.example/v0.3");
            /* ==============================================CS_SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("CS_SERVICE_NAME", "chatroom");
            /* ==============================================VIDEO_QUESTION_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_QUESTION_URL", "https://icr-live-exercise.platform.example");
            /* ==============================================SEARCH_SOURCE_KEY */
            ((Map<String, Object>) elementStack.peek()).put("SEARCH_SOURCE_KEY", "");
            /* ==============================================VIDEO_USER_CONSUME_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_USER_CONSUME_SER_URL", "https://guard-gift-order.platform.example/v0.1");
            /* ==============================================VIDEO_LIVE_SHARE_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_LIVE_SHARE_URL", "https://mobile-live.platform.example");
            /* ==============================================SEARCH_PROTAL_KEY */
            ((Map<String, Object>) elementStack.peek()).put("SEARCH_PROTAL_KEY", "");
            /* ==============================================VIDEO_CHATROOM_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_CHATROOM_SER_URL", "https://im-chatroom.platform.example/v2");
            /* ==============================================VIDEO_REPLAY_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_REPLAY_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================VIDEO_USER_PROFIT_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_USER_PROFIT_SER_URL", "https://guard-gift-reward.platform.example/v0.1");
            /* ==============================================VIDEO_LIVE_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_LIVE_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================LIVE_CS_STATIC_URL */
            ((Map<String, Object>) elementStack.peek()).put("LIVE_CS_STATIC_URL", "");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 38 with two host properties, channel_host and my_study_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleSubscription(Map<String, Object> rootMap) {
        // New stack per call.
        Stack<Object> elementStack = new Stack<>();
        // Caller's map at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-subscription");
        }
        // Pop the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================channel_host */
            ((Map<String, Object>) elementStack.peek()).put("channel_host", "http://auxo-channel-api.edu.web.platform.example");
            /* ==============================================my_study_host */
            ((Map<String, Object>) elementStack.peek()).put("my_study_host", "http://auxo-my-study-service.edu.web.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 39 with a single host property.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleWomenFed(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-women-fed");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================ele_wm_fed_host */
            ((Map<String, Object>) elementStack.peek()).put("ele_wm_fed_host", "http://women-union-api.platform.example");
        }
        // Returns rootMap at index 39.
        return rootMap;
    }

    /**
     * Fills list entry 40 with two properties. trade_api_host holds the same string as both
     * properties of entry 41.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAuction(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "auction");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================auction_api_host */
            ((Map<String, Object>) elementStack.peek()).put("auction_api_host", "https://auction-server.platform.example");
            /* ==============================================trade_api_host */
            ((Map<String, Object>) elementStack.peek()).put("trade_api_host", "https://trade.platform.example");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 41 with two properties, address_api_host and trade_host_url, which carry
     * the same string. Entry 40's trade_api_host is equal too.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAddressManage(Map<String, Object> rootMap) {
        // Stack scoped to this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame first.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "address-manage");
        }
        // The root becomes the target again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================address_api_host */
            ((Map<String, Object>) elementStack.peek()).put("address_api_host", "https://trade.platform.example");
            /* ==============================================trade_host_url */
            ((Map<String, Object>) elementStack.peek()).put("trade_host_url", "https://trade.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 42 with one property, MD_ENV, set to the text "product". The same text is
     * stored by entries 87, 108 and 110 under their own keys.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillModelApp(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "model-app");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================MD_ENV */
            ((Map<String, Object>) elementStack.peek()).put("MD_ENV", "product");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 43 with the same two key/value pairs as entry 24. Because each entry holds
     * its own map, editing one of them does not change the other.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillUiEmotionPanel(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Base frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ui-emotion-panel");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================EMOTIONMALL_ENVKEY */
            ((Map<String, Object>) elementStack.peek()).put("EMOTIONMALL_ENVKEY", "https://imemotion.portal.example/v0.3");
            /* ==============================================KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("KEY_CS_SERVER_NAME", "im_emotion");
        }
        // Returns rootMap at index 43.
        return rootMap;
    }

    /**
     * Fills list entry 44 with three properties. PROPERTY_SERVICE_NAME_NORMAL_GROUP and
     * PROPERTY_SERVICE_NAME_DEPT_GROUP equal entry 2's IM_GROUP_FILE_SERVICE and
     * DEPARTMENT_GROUP_SERVICE, and PROPERTY_BASE_URL equals entry 2's IM_GROUP_FILE_URL.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillGroupshareplugIn(Map<String, Object> rootMap) {
        // Stack private to the call.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "groupshareplug-in");
        }
        // Back to rootMap.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================PROPERTY_SERVICE_NAME_NORMAL_GROUP */
            ((Map<String, Object>) elementStack.peek()).put("PROPERTY_SERVICE_NAME_NORMAL_GROUP", "im_group_file");
            /* ==============================================PROPERTY_BASE_URL */
            ((Map<String, Object>) elementStack.peek()).put("PROPERTY_BASE_URL", "https://im-group-file.platform.example/v0.3");
            /* ==============================================PROPERTY_SERVICE_NAME_DEPT_GROUP */
            ((Map<String, Object>) elementStack.peek()).put("PROPERTY_SERVICE_NAME_DEPT_GROUP", "orgnode_disk");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 45 with one property, edocument_host. Its value equals entry 14's
     * edocument_host, not entry 6's, which points elsewhere.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillReader(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.hy.android");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "reader");
        }
        // Pop the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================edocument_host */
            ((Map<String, Object>) elementStack.peek()).put("edocument_host", "https://auxo-gateway.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 46 with a component map and an empty properties map built with capacity 0.
     * The "properties" key is still present, so a reader looking it up finds an empty map rather
     * than no entry.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningShare(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-share");
        }
        // Pops the component frame so the empty properties map still attaches to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(0)));
            /*************************什么也没有******************************/
        }
        // Returns rootMap with both keys, even though "properties" is empty.
        return rootMap;
    }

    /**
     * Fills list entry 47 with two properties, a short-URL host and a download service name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillSocialShare(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "socialShare");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================shorturl_url */
            ((Map<String, Object>) elementStack.peek()).put("shorturl_url", "https://shorturl.platform.example/");
            /* ==============================================cs_download_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_download_service_name", "fake_share");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 48 with two properties. MIX_GATEWAY_SDK_URL is the host value followed by a
     * path, so the two must stay consistent when the host changes.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillMixGatewayBiz(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "mix-gateway-biz");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================MIX_GATEWAY_SDK_URL */
            ((Map<String, Object>) elementStack.peek()).put("MIX_GATEWAY_SDK_URL", "https://combine-agent-api.platform.example/v1/agent");
            /* ==============================================host */
            ((Map<String, Object>) elementStack.peek()).put("host", "https://combine-agent-api.platform.example");
        }
        // Returns rootMap at index 48.
        return rootMap;
    }

    /**
     * Fills list entry 49 with ten properties. Nine of them repeat entry 2's pairs with equal
     * values, and IM_CORE_API appears only here. IM_LBS_HOST_PORT is the text "443", and
     * IM_LBS_HOST is a bare host with no scheme.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillImCoresdk(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component.im");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "im-coresdk");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(10)));
            /* ==============================================ENTITY_GROUP_URL */
            ((Map<String, Object>) elementStack.peek()).put("ENTITY_GROUP_URL", "https://imcore.platform.example/v0.2/api");
            /* ==============================================IM_CORE_API */
            ((Map<String, Object>) elementStack.peek()).put("IM_CORE_API", "https://imcoreapis.portal.example/v1.0/api");
            /* ==============================================AGENT_URL */
            ((Map<String, Object>) elementStack.peek()).put("AGENT_URL", "https://im-agent.platform.example/v0.2/api");
            /* ==============================================HISTORY_MSG_URL */
            ((Map<String, Object>) elementStack.peek()).put("HISTORY_MSG_URL", "https://im-message-search.platform.example/v2.0/");
            /* ==============================================IM_LBS_HOST */
            ((Map<String, Object>) elementStack.peek()).put("IM_LBS_HOST", "lbsim.platform.example");
            /* ==============================================APP_MENU_URL */
            ((Map<String, Object>) elementStack.peek()).put("APP_MENU_URL", "https://im-tools.platform.example/v0.1");
            /* ==============================================AGENT_AVATAR_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
            /* ==============================================IM_CHAT_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("IM_CHAT_SERVICE", "im_conversation_file");
            /* ==============================================IM_LBS_HOST_PORT */
            ((Map<String, Object>) elementStack.peek()).put("IM_LBS_HOST_PORT", "443");
            /* ==============================================IM_CONV_FILE_URL */
            ((Map<String, Object>) elementStack.peek()).put("IM_CONV_FILE_URL", "https://im-conv-file.platform.example/v0.2");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 50 with three properties: a URL, an environment key and a service name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillRbaccmp(Map<String, Object> rootMap) {
        // Stack scoped to this call.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "rbaccmp");
        }
        // Pop the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================RBAC_URL */
            ((Map<String, Object>) elementStack.peek()).put("RBAC_URL", "https://rbac.platform.example/v0.1");
            /* ==============================================RBAC_ENV */
            ((Map<String, Object>) elementStack.peek()).put("RBAC_ENV", "");
            /* ==============================================RBAC_CS_SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("RBAC_CS_SERVICE_NAME", "rbac");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 51 with seven search-related hosts. echannel_host equals entry 6's value,
     * erecommend_host equals entries 6 and 14, and echannelgateway_host equals entry 28's
     * echannel_new_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleSearch(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component.elsearch");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-search");
        }
        // Return to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(7)));
            /* ==============================================echannelgateway_host */
            ((Map<String, Object>) elementStack.peek()).put("echannelgateway_host", "https://elearning-channel-gateway.platform.example");
            /* ==============================================search_static_library_file_host */
            ((Map<String, Object>) elementStack.peek()).put("search_static_library_file_host", "");
            /* ==============================================erecommendkeyword_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommendkeyword_host", "https://auxo-recommend.platform.example");
            /* ==============================================ecounter_host */
            ((Map<String, Object>) elementStack.peek()).put("ecounter_host", "https://elearning-counter-api.platform.example");
            /* ==============================================echannel_host */
            ((Map<String, Object>) elementStack.peek()).put("echannel_host", "https://api.p.portal.example");
            /* ==============================================erecommend_host */
            ((Map<String, Object>) elementStack.peek()).put("erecommend_host", "https://auxo-recommand-gateway.platform.example");
            /* ==============================================elibrary_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("elibrary_gateway_host", "https://elearning-library-gateway.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 52 with two properties. org_host equals entry 15's uc_url, and
     * cs_service_name equals entry 0's CSFileInstance.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillOrgs(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social3");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "orgs");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================org_host */
            ((Map<String, Object>) elementStack.peek()).put("org_host", "https://uc-gateway.portal.example/v1.1");
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "prod_content_uc_gateway");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 53 with three properties: a service name and two censor URLs kept under
     * separate keys.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillSensitivewordfilter(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.sensitivewordfilter");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "sensitivewordfilter");
        }
        // Top returns to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================censor_cs_server_name */
            ((Map<String, Object>) elementStack.peek()).put("censor_cs_server_name", "censor");
            /* ==============================================censor_url */
            ((Map<String, Object>) elementStack.peek()).put("censor_url", "https://censor.platform.example/v0.1");
            /* ==============================================new_censor_url */
            ((Map<String, Object>) elementStack.peek()).put("new_censor_url", "https://censor2.platform.example/v0.1");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 54 with one property, mypage_url, whose value is shared with entries 3, 5
     * and 62.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillOrgserveradapter(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.android.org.server.adapter");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "orgserveradapter");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
        }
        // Returns rootMap at index 54.
        return rootMap;
    }

    /**
     * Fills list entry 55 with two properties that hold the same host string under different keys,
     * one of them hyphenated. They are separate entries, so each must be changed on its own.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningBusinesscourse(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-businesscourse");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================business_course_offline_course_host */
            ((Map<String, Object>) elementStack.peek()).put("business_course_offline_course_host", "https://offline-course-service.platform.example");
            /* ==============================================offline-course-service_host */
            ((Map<String, Object>) elementStack.peek()).put("offline-course-service_host", "https://offline-course-service.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 56 with exercise_api_host and exercise_gateway_host, equal to entry 14's
     * keys of the same names.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEExerciseCourse(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "e-exercise-course");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================exercise_api_host */
            ((Map<String, Object>) elementStack.peek()).put("exercise_api_host", "https://elearning-course-exercise-api.platform.example");
            /* ==============================================exercise_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("exercise_gateway_host", "https://elearning-course-exercise-gateway.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 57 with one property, assist_host. Entry 14 uses the same key for a
     * different host; the two never collide because each sits in its own properties map.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillE101Collection(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "e101-collection");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================assist_host */
            ((Map<String, Object>) elementStack.peek()).put("assist_host", "https://elearning-favorite-api.platform.example");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 58 with six properties. progress2_host equals entry 14's userdata_host,
     * gateway_host equals its examplayer_resourceGatewayHost, and videokey_host equals entry 26's
     * resouceKey_host. progress_host and resplay_host end with a slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleResourcesActivity(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-resources-activity");
        }
        // Return to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================activity_host */
            ((Map<String, Object>) elementStack.peek()).put("activity_host", "https://learning-activity-service.platform.example");
            /* ==============================================progress_host */
            ((Map<String, Object>) elementStack.peek()).put("progress_host", "https://elearning-learning-progress-api.platform.example/");
            /* ==============================================progress2_host */
            ((Map<String, Object>) elementStack.peek()).put("progress2_host", "https://auxo-userdata-service.platform.example");
            /* ==============================================gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("gateway_host", "https://resource-gateway.platform.example");
            /* ==============================================videokey_host */
            ((Map<String, Object>) elementStack.peek()).put("videokey_host", "https://video-key.platform.example");
            /* ==============================================resplay_host */
            ((Map<String, Object>) elementStack.peek()).put("resplay_host", "https://elearning-resplay-api.platform.example/");
        }
        // Returns rootMap at index 58.
        return rootMap;
    }

    /**
     * Fills list entry 59 with one property, custom_form_host, a versioned URL string.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCustomForm(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "custom-form");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================custom_form_host */
            ((Map<String, Object>) elementStack.peek()).put("custom_form_host", "https://diyform-api.platform.example/v1");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 60 with three gateway hosts. The business-course gateway equals entry 14's
     * business_course_gateway_host, and the train gateway equals entry 18's train2_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningBarrier(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-barrier");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================ele_barrier_business_course_gateway */
            ((Map<String, Object>) elementStack.peek()).put("ele_barrier_business_course_gateway", "https://business-course-gateway.platform.example");
            /* ==============================================ele_barrier_level_game_gateway */
            ((Map<String, Object>) elementStack.peek()).put("ele_barrier_level_game_gateway", "https://levelgame-gateway.platform.example");
            /* ==============================================ele_barrier_train_gateway */
            ((Map<String, Object>) elementStack.peek()).put("ele_barrier_train_gateway", "https://elearning-train-gateway.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 61 with lbs_url. Entry 107 writes the identical key and value.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillLbs(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "lbs");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================lbs_url */
            ((Map<String, Object>) elementStack.peek()).put("lbs_url", "https://slbs.platform.example/v0.1");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 62 with one property, mypage_url, with the same value as entries 3, 5 and
     * 54.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillMypagesdk(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "mypagesdk");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 63 with interaction_url, equal to the interaction_url of entries 3, 5 and
     * 86.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCmtirtSdk(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cmtirt-sdk");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================interaction_url */
            ((Map<String, Object>) elementStack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
        }
        // Returns rootMap at index 63.
        return rootMap;
    }

    /**
     * Fills list entry 64 with one reward-center URL.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillRewardcenter(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "rewardcenter");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================rewardcenter_url */
            ((Map<String, Object>) elementStack.peek()).put("rewardcenter_url", "https://social-reward-center.platform.example/v1.0");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 65 with pack_url, which holds the string that entries 11, 12, 13 and 33
     * store under backpack_url. The key name differs, so a search by key alone misses this copy.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillBackpackSdk(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "backpack-sdk");
        }
        // Return to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================pack_url */
            ((Map<String, Object>) elementStack.peek()).put("pack_url", "https://pack2.platform.example/v0.3");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 66 with four push settings. PUSH_SERVER_PORT is the text "1730", and
     * PUSH_SERVER_URL is a bare host without a scheme, unlike the two other URLs, which begin with
     * a scheme.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillNdpush(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component.im");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ndpush");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================PUSH_LBS_URL */
            ((Map<String, Object>) elementStack.peek()).put("PUSH_LBS_URL", "https://push-admin.platform.example/v3/sdk/access");
            /* ==============================================PUSH_SERVER_PORT */
            ((Map<String, Object>) elementStack.peek()).put("PUSH_SERVER_PORT", "1730");
            /* ==============================================PUSH_SERVER_URL */
            ((Map<String, Object>) elementStack.peek()).put("PUSH_SERVER_URL", "push-access.platform.example");
            /* ==============================================KEY_PUSH_SERVICE_URL */
            ((Map<String, Object>) elementStack.peek()).put("KEY_PUSH_SERVICE_URL", "https://push-admin.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 67 with nine properties. SCOPE, VERSION, EXERCISE_VERSION and
     * SESSION_VERSION are all strings, not numbers, and REMOTE_PATH is a relative name. VERSION
     * and HOST are repeated by entry 68.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCoursewareExerciseMaster(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.courseware");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "courseware-exercise-master");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(9)));
            /* ==============================================SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("SERVICE_NAME", "esp_developer");
            /* ==============================================EXERCISE_VERSION */
            ((Map<String, Object>) elementStack.peek()).put("EXERCISE_VERSION", "v2.0");
            /* ==============================================EXERCISE_HOST */
            ((Map<String, Object>) elementStack.peek()).put("EXERCISE_HOST", "https://esp-exercises-gateway.k8s.portal.example");
            /* ==============================================SESSION_HOST */
            ((Map<String, Object>) elementStack.peek()).put("SESSION_HOST", "https://esp-developer-service.platform.example");
            /* ==============================================SCOPE */
            ((Map<String, Object>) elementStack.peek()).put("SCOPE", "1");
            /* ==============================================REMOTE_PATH */
            ((Map<String, Object>) elementStack.peek()).put("REMOTE_PATH", "answer_attachments");
            /* ==============================================SESSION_VERSION */
            ((Map<String, Object>) elementStack.peek()).put("SESSION_VERSION", "v0.1");
            /* ==============================================VERSION */
            ((Map<String, Object>) elementStack.peek()).put("VERSION", "1.9.2");
            /* ==============================================HOST */
            ((Map<String, Object>) elementStack.peek()).put("HOST", "https://cdncs.portal.example/v0.1/static/esp_developer");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 68 with two properties, VERSION and HOST, that equal entry 67's values. The
     * two entries must be updated together to stay in step.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCoursewareExerciseWeaver(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.courseware");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "courseware-exercise-weaver");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================VERSION */
            ((Map<String, Object>) elementStack.peek()).put("VERSION", "1.9.2");
            /* ==============================================HOST */
            ((Map<String, Object>) elementStack.peek()).put("HOST", "https://cdncs.portal.example/v0.1/static/esp_developer");
        }
        // Returns rootMap at index 68.
        return rootMap;
    }

    /**
     * Fills list entry 69 with six properties, each equal to entry 37's pair of the same key.
     * Three of them share one URL string.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillVideolivepush(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "videolivepush");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================VIDEO_LIVE_SHARE_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_LIVE_SHARE_URL", "https://mobile-live.platform.example");
            /* ==============================================VIDEO_CHATROOM_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_CHATROOM_SER_URL", "https://im-chatroom.platform.example/v2");
            /* ==============================================VIDEO_REPLAY_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_REPLAY_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================VIDEO_CHARGE_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_CHARGE_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================VIDEO_LIVE_SER_URL */
            ((Map<String, Object>) elementStack.peek()).put("VIDEO_LIVE_SER_URL", "https://im-broadcasts.platform.example/v2");
            /* ==============================================CS_SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("CS_SERVICE_NAME", "chatroom");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 70 with three URLs; the two versioned ones end with a slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillLectureManagement2(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "lecture-management2");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================lectureH5_url */
            ((Map<String, Object>) elementStack.peek()).put("lectureH5_url", "https://lecturer-webapp.platform.example");
            /* ==============================================sonarV2_url */
            ((Map<String, Object>) elementStack.peek()).put("sonarV2_url", "https://lecturer2-gateway.platform.example/v2/");
            /* ==============================================lectureV2_url */
            ((Map<String, Object>) elementStack.peek()).put("lectureV2_url", "https://lecturer2-api.platform.example/v2/");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 71 with three reporting URLs. QUALITY_REPORT_SERVICE_URL carries a full
     * endpoint path, not just a host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillReportsdk(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "reportsdk");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================qc_maf_server */
            ((Map<String, Object>) elementStack.peek()).put("qc_maf_server", "https://qc-report-collection.platform.example/v1");
            /* ==============================================QUALITY_REPORT_SERVICE_URL */
            ((Map<String, Object>) elementStack.peek()).put("QUALITY_REPORT_SERVICE_URL", "https://qc-report-api.platform.example/v1/api/collect");
            /* ==============================================exception_collection_host */
            ((Map<String, Object>) elementStack.peek()).put("exception_collection_host", "http://rlogger.oth.web.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 72 with a component map and an empty properties map of capacity 0. The key
     * is still present, so lookups of "properties" find an empty map.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillNetworkmonitorservercomponent(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "networkmonitorservercomponent");
        }
        // Return to the root so the empty map attaches there.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(0)));
            /*************************什么也没有******************************/
        }
        // Returns the caller's map at index 72.
        return rootMap;
    }

    /**
     * Fills list entry 73 the same way: a component map and an empty properties map, built with
     * capacity 0.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillJsBuildTool(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "js-build-tool");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(0)));
            /*************************什么也没有******************************/
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 74 with 13 properties, several of them hyphenated keys. Some pairs hold
     * equal strings: workdebug2 and work, ioadebug2 and ioa, jwork and jworkdebug2. cs-path is a
     * path starting with a slash, not a URL, and cs-servicename repeats its name without the
     * slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillUserlibrary(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.erp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "userlibrary");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(13)));
            /* ==============================================workdebug2 */
            ((Map<String, Object>) elementStack.peek()).put("workdebug2", "https://work.office.example/");
            /* ==============================================work */
            ((Map<String, Object>) elementStack.peek()).put("work", "https://work.office.example/");
            /* ==============================================ioadebug2 */
            ((Map<String, Object>) elementStack.peek()).put("ioadebug2", "https://ioa.office.example/");
            /* ==============================================erp-api-service */
            ((Map<String, Object>) elementStack.peek()).put("erp-api-service", "https://erp-api-service.platform.example");
            /* ==============================================mobileioa */
            ((Map<String, Object>) elementStack.peek()).put("mobileioa", "https://mobileioa.office.example/");
            /* ==============================================cs-path */
            ((Map<String, Object>) elementStack.peek()).put("cs-path", "/cocs3");
            /* ==============================================cs-serviceid */
            ((Map<String, Object>) elementStack.peek()).put("cs-serviceid", "YOUR_CS_SERVICE_ID");
            /* ==============================================cs-servicename */
            ((Map<String, Object>) elementStack.peek()).put("cs-servicename", "cocs3");
            /* ==============================================jwork */
            ((Map<String, Object>) elementStack.peek()).put("jwork", "https://jwork.office.example/");
            /* ==============================================ioa */
            ((Map<String, Object>) elementStack.peek()).put("ioa", "https://ioa.office.example/");
            /* ==============================================rwork */
            ((Map<String, Object>) elementStack.peek()).put("rwork", "https://rwork.office.example/");
            /* ==============================================jworkdebug2 */
            ((Map<String, Object>) elementStack.peek()).put("jworkdebug2", "https://jwork.office.example/");
            /* ==============================================transaction */
            ((Map<String, Object>) elementStack.peek()).put("transaction", "https://transaction-process-tool.platform.example/");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 75 with one host property, AIManagerHost.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillErp(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ERP");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================AIManagerHost */
            ((Map<String, Object>) elementStack.peek()).put("AIManagerHost", "https://ioa-ai-reportruleeditor.platform.example");
        }
        // Returns rootMap at index 75.
        return rootMap;
    }

    /**
     * Fills list entry 76 with five properties. affair_host equals entry 92's affair_host, and
     * project_affair_cs_service_name is a service name, not a URL.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillTodo(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.erp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "todo");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================affair_host */
            ((Map<String, Object>) elementStack.peek()).put("affair_host", "https://ioa.office.example/");
            /* ==============================================cloud_office_affairs_host */
            ((Map<String, Object>) elementStack.peek()).put("cloud_office_affairs_host", "https://cloud-office-affairs-api-product.k8s.portal.example/");
            /* ==============================================cloud_office_post_affairs_host */
            ((Map<String, Object>) elementStack.peek()).put("cloud_office_post_affairs_host", "https://cloud-office-post-affairs-api-product.k8s.portal.example/");
            /* ==============================================project_affair_cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("project_affair_cs_service_name", "affair_pool");
            /* ==============================================project_transaction_pool_host */
            ((Map<String, Object>) elementStack.peek()).put("project_transaction_pool_host", "https://affair-pool-server.platform.example/");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 77 with limit_host, equal to the value in entries 28 and 98.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElRouter(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.edu.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "el-router");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================limit_host */
            ((Map<String, Object>) elementStack.peek()).put("limit_host", "https://sg-service-access-limit.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 78 with seven properties. appraise_gateway_host equals entry 95's
     * GATEWAY_API_URL, collection equals entry 14's eqa_web_host, and pic_ref_path is a base path,
     * not a host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAppMarketBiz(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "app-market-biz");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(7)));
            /* ==============================================app_market_host */
            ((Map<String, Object>) elementStack.peek()).put("app_market_host", "http://global-market-gateway.platform.example");
            /* ==============================================host */
            ((Map<String, Object>) elementStack.peek()).put("host", "https://esp-resource-service.platform.example");
            /* ==============================================recommend */
            ((Map<String, Object>) elementStack.peek()).put("recommend", "https://auxo-recommand-service.platform.example");
            /* ==============================================appraise_gateway_host */
            ((Map<String, Object>) elementStack.peek()).put("appraise_gateway_host", "https://elearning-assessment-gateway.platform.example");
            /* ==============================================collection */
            ((Map<String, Object>) elementStack.peek()).put("collection", "https://assist.platform.example");
            /* ==============================================pic_ref_path */
            ((Map<String, Object>) elementStack.peek()).put("pic_ref_path", "https://cs.portal.example/v0.1/static");
            /* ==============================================open_platform_host */
            ((Map<String, Object>) elementStack.peek()).put("open_platform_host", "https://openplatform-manage.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 79 with four properties. oldServerUrl is erpUrl with a path appended, so
     * changing one host means changing both strings.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAtnd(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.erp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "atnd");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================serverUrl */
            ((Map<String, Object>) elementStack.peek()).put("serverUrl", "https://mobileioa.office.example");
            /* ==============================================erpUrl */
            ((Map<String, Object>) elementStack.peek()).put("erpUrl", "https://ioa.office.example");
            /* ==============================================oldServerUrl */
            ((Map<String, Object>) elementStack.peek()).put("oldServerUrl", "https://ioa.office.example/Ajax");
            /* ==============================================tipUrl */
            ((Map<String, Object>) elementStack.peek()).put("tipUrl", "https://article.portal.example/MFfaYU0f");
        }
        // Returns rootMap at index 79.
        return rootMap;
    }

    /**
     * Fills list entry 80 with one resource-config host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElRescard(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "el-rescard");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================resource_config_host */
            ((Map<String, Object>) elementStack.peek()).put("resource_config_host", "https://resource-config-service.platform.example");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 81 with five payment properties, identical pair for pair to entry 35,
     * placeholders included. They are separate maps, so an edit to one leaves the other unchanged.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillPointpay(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "pointpay");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================payment_env */
            ((Map<String, Object>) elementStack.peek()).put("payment_env", "8");
            /* ==============================================wallet_h5_channel_url */
            ((Map<String, Object>) elementStack.peek()).put("wallet_h5_channel_url", "https://wallet-h5.platform.example/?_maf_menu_ids=none&_maf_left_button=back&lang=${language}&source=${source}&orderId=${order_id}&mode=self&uckey=${uckey}&sdp-app-id=${sdp-app-id}&payment_channel=${channel}&theme=${theme}#/");
            /* ==============================================wallet_protocol_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_protocol_host", "https://pbl-h5-page.platform.example/");
            /* ==============================================wallet_cert */
            ((Map<String, Object>) elementStack.peek()).put("wallet_cert", "https://zhifu-res.portal.example");
            /* ==============================================wallet_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_host", "https://zhifu.portal.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 82 with two properties. CHAT_ROOM_CS_SERVER_NAME holds the same text as
     * entry 2's CS_SERVER_NAME and the CS_SERVICE_NAME of entries 37 and 69.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillImchatroom(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "imchatroom");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================CHAT_ROOM_URL */
            ((Map<String, Object>) elementStack.peek()).put("CHAT_ROOM_URL", "https://im-chatroom.platform.example");
            /* ==============================================CHAT_ROOM_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 83 with twelve properties. env_is_product is the text "true", not a
     * boolean, and pblrankinglist_host keeps its ${_ctx_appid} placeholder unexpanded.
     * cfgcenter_url, env_is_product, portal_dispatch_env and portal_host match entry 84, and
     * sign_url equals its signin_host_url.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillActivitypro(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "activitypro");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(12)));
            /* ==============================================activitypro_host_url */
            ((Map<String, Object>) elementStack.peek()).put("activitypro_host_url", "https://activity2.platform.example/v0.1");
            /* ==============================================apply_url */
            ((Map<String, Object>) elementStack.peek()).put("apply_url", "https://apply.platform.example/v0.1");
            /* ==============================================area_url */
            ((Map<String, Object>) elementStack.peek()).put("area_url", "https://mapshow.platform.example/v0.1");
            /* ==============================================cfgcenter_url */
            ((Map<String, Object>) elementStack.peek()).put("cfgcenter_url", "https://config-cfgcenter.platform.example/v1.0");
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "activity01");
            /* ==============================================env_is_product */
            ((Map<String, Object>) elementStack.peek()).put("env_is_product", "true");
            /* ==============================================interaction_url */
            ((Map<String, Object>) elementStack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
            /* ==============================================pblrankinglist_host */
            ((Map<String, Object>) elementStack.peek()).put("pblrankinglist_host", "https://jetspeed.platform.example/portal/m/rank/activityDuration?_maf_menu_ids=none&_ctx_appid=${_ctx_appid}");
            /* ==============================================portal_dispatch_env */
            ((Map<String, Object>) elementStack.peek()).put("portal_dispatch_env", "");
            /* ==============================================portal_host */
            ((Map<String, Object>) elementStack.peek()).put("portal_host", "https://portal-service-gateway.platform.example/v0.1");
            /* ==============================================sign_url */
            ((Map<String, Object>) elementStack.peek()).put("sign_url", "https://social-sign.platform.example/v0.1");
            /* ==============================================voting_url */
            ((Map<String, Object>) elementStack.peek()).put("voting_url", "https://voting.platform.example/v0.1");
        }
        // Returns rootMap at index 83.
        return rootMap;
    }

    /**
     * Fills list entry 84 with six properties, four of them shared in value with entry 83.
     * signin_host_url equals entry 83's sign_url, and cs_service_name differs from it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillSignin(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "signin");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(6)));
            /* ==============================================cfgcenter_url */
            ((Map<String, Object>) elementStack.peek()).put("cfgcenter_url", "https://config-cfgcenter.platform.example/v1.0");
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "sign_clock");
            /* ==============================================env_is_product */
            ((Map<String, Object>) elementStack.peek()).put("env_is_product", "true");
            /* ==============================================portal_dispatch_env */
            ((Map<String, Object>) elementStack.peek()).put("portal_dispatch_env", "");
            /* ==============================================portal_host */
            ((Map<String, Object>) elementStack.peek()).put("portal_host", "https://portal-service-gateway.platform.example/v0.1");
            /* ==============================================signin_host_url */
            ((Map<String, Object>) elementStack.peek()).put("signin_host_url", "https://social-sign.platform.example/v0.1");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 85 with VOTING_ENV, held as the text "4" rather than an int.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillVoting(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "voting");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================VOTING_ENV */
            ((Map<String, Object>) elementStack.peek()).put("VOTING_ENV", "4");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 86 with five properties. mypage_url and interaction_url match entries 3 and
     * 5, and cs_url carries a trailing slash that entry 15's cs_url lacks.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillRnnews(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "rnnews");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================cs_url */
            ((Map<String, Object>) elementStack.peek()).put("cs_url", "https://cs.portal.example/v0.1/");
            /* ==============================================mypage_url */
            ((Map<String, Object>) elementStack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
            /* ==============================================news_url */
            ((Map<String, Object>) elementStack.peek()).put("news_url", "https://news.platform.example/v0.2/");
            /* ==============================================interaction_url */
            ((Map<String, Object>) elementStack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
            /* ==============================================new_cs_server_name */
            ((Map<String, Object>) elementStack.peek()).put("new_cs_server_name", "news");
        }
        // Returns the caller's map at index 86.
        return rootMap;
    }

    /**
     * Fills list entry 87 with five configuration-center properties: two hosts, a directory name,
     * an environment text and a service name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillConfigure(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "configure");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================configuration_center_host */
            ((Map<String, Object>) elementStack.peek()).put("configuration_center_host", "https://config-cfgcenter.platform.example");
            /* ==============================================configuration_center_cs_host */
            ((Map<String, Object>) elementStack.peek()).put("configuration_center_cs_host", "https://gcdncs.portal.example");
            /* ==============================================configuration_center_dir */
            ((Map<String, Object>) elementStack.peek()).put("configuration_center_dir", "high_avl");
            /* ==============================================configuration_center_env */
            ((Map<String, Object>) elementStack.peek()).put("configuration_center_env", "product");
            /* ==============================================configuration_center_service_name */
            ((Map<String, Object>) elementStack.peek()).put("configuration_center_service_name", "config_cfgcenter");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 88 with five properties. The three dimension and group identifiers are
     * digit strings stored as String, so comparisons on them are textual unless a reader parses
     * them. TAG_TENANT_ID is a plain word.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillTagSdk(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "tag-sdk");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================TAG_DIMENSION_GROUP_ID */
            ((Map<String, Object>) elementStack.peek()).put("TAG_DIMENSION_GROUP_ID", "293258");
            /* ==============================================TAG_NODE_DIMENSION_ID */
            ((Map<String, Object>) elementStack.peek()).put("TAG_NODE_DIMENSION_ID", "293259");
            /* ==============================================TAG_SERVER_URL */
            ((Map<String, Object>) elementStack.peek()).put("TAG_SERVER_URL", "https://esp-tag.platform.example/v1.0");
            /* ==============================================TAG_TENANT_ID */
            ((Map<String, Object>) elementStack.peek()).put("TAG_TENANT_ID", "oms");
            /* ==============================================TAG_USER_DIMENSION_ID */
            ((Map<String, Object>) elementStack.peek()).put("TAG_USER_DIMENSION_ID", "293260");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 89 with four hosts. bizCourseApi_host, bizCourseGateway_host and
     * activityFrameWeb_host equal entry 102's keys of those names, and
     * elFullscreenVideo_resourceGateway equals entry 58's gateway_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleFullscreenVideo(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-fullscreen-video");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================bizCourseApi_host */
            ((Map<String, Object>) elementStack.peek()).put("bizCourseApi_host", "https://biz-course-api.platform.example");
            /* ==============================================elFullscreenVideo_resourceGateway */
            ((Map<String, Object>) elementStack.peek()).put("elFullscreenVideo_resourceGateway", "https://resource-gateway.platform.example");
            /* ==============================================activityFrameWeb_host */
            ((Map<String, Object>) elementStack.peek()).put("activityFrameWeb_host", "https://ele-activity-frame-web.platform.example");
            /* ==============================================bizCourseGateway_host */
            ((Map<String, Object>) elementStack.peek()).put("bizCourseGateway_host", "https://biz-course-gateway.platform.example");
        }
        // Returns rootMap at index 89.
        return rootMap;
    }

    /**
     * Fills list entry 90 with FRIEND_URL, equal to entry 2's value.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillFriend(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "friend");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================FRIEND_URL */
            ((Map<String, Object>) elementStack.peek()).put("FRIEND_URL", "https://im-friend.platform.example/v0.1");
        }
        // Returns the argument.
        return rootMap;
    }

    /**
     * Fills list entry 91 with three properties. cs_host is a static-content path, and it equals
     * entry 28's cdn_echannel_new_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEduStudycontent(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "edu-studycontent");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================library_business_host */
            ((Map<String, Object>) elementStack.peek()).put("library_business_host", "https://elearning-library-business-service.platform.example");
            /* ==============================================cs_host */
            ((Map<String, Object>) elementStack.peek()).put("cs_host", "https://cdncs.portal.example/v0.1/static");
            /* ==============================================library_host */
            ((Map<String, Object>) elementStack.peek()).put("library_host", "https://elearning-study-library-gateway.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 92 with affair_host, whose string equals entry 76's affair_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillAffairpoolui(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.brametra");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "affairpoolui");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================affair_host */
            ((Map<String, Object>) elementStack.peek()).put("affair_host", "https://ioa.office.example/");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 93 with one robot service URL.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillImRobot(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "im-robot");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================ROBOT_SERVICE */
            ((Map<String, Object>) elementStack.peek()).put("ROBOT_SERVICE", "https://ai-robot.platform.example");
        }
        // Returns rootMap at index 93.
        return rootMap;
    }

    /**
     * Fills list entry 94 with two properties. History_Group_File_Host equals entry 7's key of
     * that name, and GROUP_HIST_FILE_KEY_CS_SERVER_NAME equals entry 44's normal-group service
     * name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillGrouphistoryfiles(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "grouphistoryfiles");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================History_Group_File_Host */
            ((Map<String, Object>) elementStack.peek()).put("History_Group_File_Host", "https://im-group-file.platform.example/v0.3");
            /* ==============================================GROUP_HIST_FILE_KEY_CS_SERVER_NAME */
            ((Map<String, Object>) elementStack.peek()).put("GROUP_HIST_FILE_KEY_CS_SERVER_NAME", "im_group_file");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 95 with an API URL, a gateway URL and a sensitive-scope code.
     * GATEWAY_API_URL equals entry 78's appraise_gateway_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElearningAppraisePro(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "elearning-appraise-pro");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================API_URL */
            ((Map<String, Object>) elementStack.peek()).put("API_URL", "https://elearning-assessment-api.platform.example");
            /* ==============================================GATEWAY_API_URL */
            ((Map<String, Object>) elementStack.peek()).put("GATEWAY_API_URL", "https://elearning-assessment-gateway.platform.example");
            /* ==============================================KEY_SENSITIVE_SCOPE_CODE */
            ((Map<String, Object>) elementStack.peek()).put("KEY_SENSITIVE_SCOPE_CODE", "ELEARNING_ASSESSMENT");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 96 with one host, which ends with a slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElSmartlink(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "el-smartlink");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================smart_link_host */
            ((Map<String, Object>) elementStack.peek()).put("smart_link_host", "https://elearning-smart-link.platform.example/");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 97 with three hosts. portal_app_server_host equals entry 1's
     * domain_maintenance_host, and JsBridgeAllowedList holds a single host string under a
     * list-like name.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillExtLightappHotupdate(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ext-lightapp-hotupdate");
        }
        // Pop to the root frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(3)));
            /* ==============================================lite_app_service */
            ((Map<String, Object>) elementStack.peek()).put("lite_app_service", "https://lite-app-service.platform.example");
            /* ==============================================portal_app_server_host */
            ((Map<String, Object>) elementStack.peek()).put("portal_app_server_host", "https://portal-app-config.platform.example");
            /* ==============================================JsBridgeAllowedList */
            ((Map<String, Object>) elementStack.peek()).put("JsBridgeAllowedList", "https://portal-web-domain-manage.platform.example");
        }
        // Returns rootMap at index 97.
        return rootMap;
    }

    /**
     * Fills list entry 98 with limit_host, equal to the string in entries 28 and 77.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillFlowControl(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.common");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "flow-control");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================limit_host */
            ((Map<String, Object>) elementStack.peek()).put("limit_host", "https://sg-service-access-limit.platform.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 99 with one report URL, ending with a slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillReportability(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "reportability");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================REPORT_URL */
            ((Map<String, Object>) elementStack.peek()).put("REPORT_URL", "https://im-tip.platform.example/");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 100 with one hyphenated key, whose value equals entry 29's
     * examplayer_certificateApiHost.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillEleCertificate(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ele-certificate");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================ele-certificate_host */
            ((Map<String, Object>) elementStack.peek()).put("ele-certificate_host", "https://auxo-certificate-gateway.platform.example");
        }
        // Returns the caller's map.
        return rootMap;
    }

    /**
     * Fills list entry 101 with four properties; entry 104 repeats all four with equal values.
     * cdn_host is a deep static path, not a host, and it is also used by entry 102.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCectDocumentActive(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cect-document-active");
        }
        // Back to the root map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(4)));
            /* ==============================================activity_host */
            ((Map<String, Object>) elementStack.peek()).put("activity_host", "https://ele-activity-frame-api.platform.example");
            /* ==============================================userdata-service_host */
            ((Map<String, Object>) elementStack.peek()).put("userdata-service_host", "https://auxo-userdata-service.platform.example");
            /* ==============================================activity-frame-web_host */
            ((Map<String, Object>) elementStack.peek()).put("activity-frame-web_host", "https://ele-activity-frame-web.platform.example");
            /* ==============================================cdn_host */
            ((Map<String, Object>) elementStack.peek()).put("cdn_host", "https://gcdncs.portal.example/v0.1/static/prod_content_course5_s_g/s_course");
        }
        // Returns rootMap at index 101.
        return rootMap;
    }

    /**
     * Fills list entry 102 with seven hosts. businessCourseService_host equals entry 14's
     * business_course_service_host, and three keys match entry 89.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCectCourseV5(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cect-course-v5");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(7)));
            /* ==============================================bizCourseApi_host */
            ((Map<String, Object>) elementStack.peek()).put("bizCourseApi_host", "https://biz-course-api.platform.example");
            /* ==============================================activityFrameWeb_host */
            ((Map<String, Object>) elementStack.peek()).put("activityFrameWeb_host", "https://ele-activity-frame-web.platform.example");
            /* ==============================================frameApiSync_host */
            ((Map<String, Object>) elementStack.peek()).put("frameApiSync_host", "https://ele-activity-frame-api-sync.platform.example");
            /* ==============================================bizCourseGateway_host */
            ((Map<String, Object>) elementStack.peek()).put("bizCourseGateway_host", "https://biz-course-gateway.platform.example");
            /* ==============================================activityFrameApi_host */
            ((Map<String, Object>) elementStack.peek()).put("activityFrameApi_host", "https://ele-activity-frame-api.platform.example");
            /* ==============================================businessCourseService_host */
            ((Map<String, Object>) elementStack.peek()).put("businessCourseService_host", "https://business-course-service.platform.example");
            /* ==============================================cdn_host */
            ((Map<String, Object>) elementStack.peek()).put("cdn_host", "https://gcdncs.portal.example/v0.1/static/prod_content_course5_s_g/s_course");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 103 with ndvideo-key_host, the same string as entry 26's resouceKey and
     * entry 104's ndvideo-key_host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillElMediaplayerSdk(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "el-mediaplayer-sdk");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================ndvideo-key_host */
            ((Map<String, Object>) elementStack.peek()).put("ndvideo-key_host", "https://video-key.platform.example");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 104 with five properties: entry 101's four pairs plus ndvideo-key_host.
     * Changing a value shared by the two entries means editing both methods.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillCectVideoActive(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root at the bottom.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "cect-video-active");
        }
        // Top reverts to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(5)));
            /* ==============================================activity_host */
            ((Map<String, Object>) elementStack.peek()).put("activity_host", "https://ele-activity-frame-api.platform.example");
            /* ==============================================userdata-service_host */
            ((Map<String, Object>) elementStack.peek()).put("userdata-service_host", "https://auxo-userdata-service.platform.example");
            /* ==============================================ndvideo-key_host */
            ((Map<String, Object>) elementStack.peek()).put("ndvideo-key_host", "https://video-key.platform.example");
            /* ==============================================activity-frame-web_host */
            ((Map<String, Object>) elementStack.peek()).put("activity-frame-web_host", "https://ele-activity-frame-web.platform.example");
            /* ==============================================cdn_host */
            ((Map<String, Object>) elementStack.peek()).put("cdn_host", "https://gcdncs.portal.example/v0.1/static/prod_content_course5_s_g/s_course");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills list entry 105 with one property, wallet_h5_channel_url, whose placeholder-bearing
     * string equals entry 35's.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillPaymentAppstore(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "payment-appstore");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================wallet_h5_channel_url */
            ((Map<String, Object>) elementStack.peek()).put("wallet_h5_channel_url", "https://wallet-h5.platform.example/?_maf_menu_ids=none&_maf_left_button=back&lang=${language}&source=${source}&orderId=${order_id}&mode=self&uckey=${uckey}&sdp-app-id=${sdp-app-id}&payment_channel=${channel}&theme=${theme}#/");
        }
        // Returns rootMap at index 105.
        return rootMap;
    }

    /**
     * Fills list entry 106 with wallet_cert and wallet_host, equal to the values in entries 34, 35
     * and 81.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillApplepayComponent(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "applepay-component");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================wallet_cert */
            ((Map<String, Object>) elementStack.peek()).put("wallet_cert", "https://zhifu-res.portal.example");
            /* ==============================================wallet_host */
            ((Map<String, Object>) elementStack.peek()).put("wallet_host", "https://zhifu.portal.example");
        }
        // Returns the filled map.
        return rootMap;
    }

    /**
     * Fills list entry 107 with lbs_url, matching entry 61.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillLbsShareLocation(Map<String, Object> rootMap) {
        // Private stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "lbs-share-location");
        }
        // Pop to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================lbs_url */
            ((Map<String, Object>) elementStack.peek()).put("lbs_url", "https://slbs.platform.example/v0.1");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 108 with eight properties. The two icon URLs carry query strings, the
     * portal URLs carry a query parameter, and server_could points to a data file with its own
     * query. All are stored whole as single strings, and env is the text "product".
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillNdrtcconference(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root at the base.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.rtc");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ndrtcconference");
        }
        // Pops the component frame.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(8)));
            /* ==============================================SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("SERVICE_NAME", "nd_meet");
            /* ==============================================BOX_ICON_AUDIO_URL */
            ((Map<String, Object>) elementStack.peek()).put("BOX_ICON_AUDIO_URL", "https://cs.portal.example/v0.1/download?dentryId=611c53f0-cf0b-44ba-84a8-86de693e3221");
            /* ==============================================BOX_ICON_VIDEO_URL */
            ((Map<String, Object>) elementStack.peek()).put("BOX_ICON_VIDEO_URL", "https://cs.portal.example/v0.1/download?dentryId=5a4f4322-7f1a-40c9-a46f-104db27e8349");
            /* ==============================================portal */
            ((Map<String, Object>) elementStack.peek()).put("portal", "https://meeting-portal.platform.example?v=9.1");
            /* ==============================================env */
            ((Map<String, Object>) elementStack.peek()).put("env", "product");
            /* ==============================================meeting */
            ((Map<String, Object>) elementStack.peek()).put("meeting", "https://meeting-login.platform.example");
            /* ==============================================pad_portal */
            ((Map<String, Object>) elementStack.peek()).put("pad_portal", "https://meeting-pc.platform.example?v=9.1");
            /* ==============================================server_could */
            ((Map<String, Object>) elementStack.peek()).put("server_could", "http://gcdncs.portal.example/v0.1/static/nd_meet/data/data.json?serviceName=nd_meet");
        }
        // Returns the caller's map at index 108.
        return rootMap;
    }

    /**
     * Fills list entry 109 with a service name and a service host.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillNdvote(Map<String, Object> rootMap) {
        // Local stack.
        Stack<Object> elementStack = new Stack<>();
        // Push the root.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "ndvote");
        }
        // Top is the root again.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================cs_service_name */
            ((Map<String, Object>) elementStack.peek()).put("cs_service_name", "vote");
            /* ==============================================ndvote_service_host */
            ((Map<String, Object>) elementStack.peek()).put("ndvote_service_host", "https://new-vote.platform.example/v0.1");
        }
        // Returns rootMap.
        return rootMap;
    }

    /**
     * Fills list entry 110 with POLL_ENV set to the text "product", the same text as entry 42's
     * MD_ENV.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillPollApp(Map<String, Object> rootMap) {
        // Stack for this call.
        Stack<Object> elementStack = new Stack<>();
        // Root frame.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.social.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "poll-app");
        }
        // Pops the component map.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(1)));
            /* ==============================================POLL_ENV */
            ((Map<String, Object>) elementStack.peek()).put("POLL_ENV", "product");
        }
        // Returns the argument map.
        return rootMap;
    }

    /**
     * Fills the last list entry, index 111, which makes the list's 112th element. It holds a
     * service name and a URL ending with a slash.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fillGrouptask(Map<String, Object> rootMap) {
        // New stack.
        Stack<Object> elementStack = new Stack<>();
        // Root pushed.
        elementStack.push(rootMap);
        /* ==============================================component */
        {
            ((Map<String, Object>) elementStack.peek()).put("component", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================namespace */
            ((Map<String, Object>) elementStack.peek()).put("namespace", "com.nd.sdp.component");
            /* ==============================================name */
            ((Map<String, Object>) elementStack.peek()).put("name", "grouptask");
        }
        // Back to the root.
        elementStack.pop();
        /* ==============================================properties */
        {
            ((Map<String, Object>) elementStack.peek()).put("properties", elementStack.push(new LinkedHashMap<String, Object>(2)));
            /* ==============================================GROUPTASK_CS_SERVICE_NAME */
            ((Map<String, Object>) elementStack.peek()).put("GROUPTASK_CS_SERVICE_NAME", "imtodo");
            /* ==============================================GROUPTASK_URL */
            ((Map<String, Object>) elementStack.peek()).put("GROUPTASK_URL", "https://imtodo.portal.example/");
        }
        // Returns rootMap, completing the final slot that createList adds before returning the
        // list.
        return rootMap;
    }
}
